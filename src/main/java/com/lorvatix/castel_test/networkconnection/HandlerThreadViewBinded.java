/*
 * Sends login requests on a background looper thread, one per queued token. The server reply, or
 * "error" on any I/O failure, goes to the listener on the response handler's thread along with the
 * token. queueMessage records the current LoginUser, and the worker uses it later. Before each
 * call the static mServiceFlag is passed to ServiceIPZUtil.setServiceIp.
 */
package com.lorvatix.castel_test.networkconnection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.lorvatix.castel_test.returnValuesModel.LoginUser;
import com.lorvatix.util.ServiceIPZUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class HandlerThreadViewBinded<Token> extends HandlerThread {

  private static final String TAG = "MyHandlerThread";
  private static final int MESSAGE_DOWNLOAD = 0;

  /**
   * A single field, so every pending request uses the user stored by the most recent queueMessage
   * call.
   */
  private LoginUser user ;
  Handler mHandler;
  Handler mResponseHandler;
  // mListener 这个参数的存在将成为该线程和外部交互的唯一媒介
  Listener<Token> mListener;
  private Context mContext;
  /**
   * Static and read when the request runs, not when it is queued. A change therefore affects
   * requests already waiting in the queue.
   */
  public static int mServiceFlag = 0;

  public interface Listener<Token> {
    boolean onMessageObtained(Token token,String Response);
  }
  public void setListener(Listener<Token> listener) {
    mListener = listener;
  }

  @SuppressLint("HandlerLeak")
  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MESSAGE_DOWNLOAD) {
          @SuppressWarnings("unchecked")
          Token token = (Token)msg.obj;
          handleRequest(token); 
        }
      }
    };
  }


  public HandlerThreadViewBinded(Handler responseHandler , Context c) {
    super(TAG);
    mContext = c;
    mResponseHandler = responseHandler;
  }

  /**
   * Does not wait for mHandler, so start() must have run and the looper must be prepared.
   */
  public void queueMessage(Token token) {
    user = LoginUser.getUser();
    mHandler.obtainMessage(MESSAGE_DOWNLOAD, token).sendToTarget();
  }

  private void  handleRequest(final Token token) {
    String result;
    try {
      ServiceIPZUtil.setServiceIp(mServiceFlag);
      Log.i("svclog", "ServiceFlag:"+mServiceFlag);
      // Returns "" for a null context and null for a non-200 reply. The listener receives either
      // value unchanged.
      result = HttpUtil.doPostLogin(user, mContext);

      //post to UI thread
      mResponseHandler.post(new Runnable() {
        @Override
        public void run() {
          mListener.onMessageObtained(token,result);
        }
      });

    } catch (SocketTimeoutException e){	
      Log.i("svclog", "登陆失败1:"+mServiceFlag);
      mResponseHandler.post(new Runnable() {
        @Override
        public void run() {
          // Timeouts and other I/O failures both report the string "error". The listener cannot
          // tell them apart.
          mListener.onMessageObtained(token,"error");
        }
      });
      e.printStackTrace();
    } catch (IOException e) {
      mResponseHandler.post(new Runnable() {
        @Override
        public void run() {
          mListener.onMessageObtained(token,"error");
        }
      });
      e.printStackTrace();
    }
  }

  public void clearQueue() {
    mHandler.removeMessages(MESSAGE_DOWNLOAD);
  }
}
