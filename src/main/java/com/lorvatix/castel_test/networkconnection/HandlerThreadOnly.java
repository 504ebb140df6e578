/*
 * Runs one HTTP call on a background looper thread each time a message is queued, and passes the
 * reply to a listener on the response handler's thread. The function name and params are fixed at
 * construction, and the message code starts at 1 but can be changed. start() must run before
 * queueMessage, since mHandler is created only when the looper is prepared.
 */
package com.lorvatix.castel_test.networkconnection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class HandlerThreadOnly extends HandlerThread {
	public int getMESSAGE_TYPE() {
		return MESSAGE_TYPE;
	}
	/**
	 * Sending, matching and clearing all read this field when they run. Messages queued under an
	 * old code are therefore neither handled nor removed after a change, e.g. queued as 1, then
	 * set to 2.
	 */
	public void setMESSAGE_TYPE(int messageType) {
		MESSAGE_TYPE = messageType;
	}
	private static final String TAG = "HandlerThread";
	private Context mContext;
	volatile Handler mHandler;
	Handler mResponseHandler;
	Listener mListListener;
	private int MESSAGE_TYPE = 1;
	private String mFunctionName="";
	private String mParams="";

	public HandlerThreadOnly(Context context,Handler responseHandler,String FunctionName,String Params) {
		super(TAG);
		mContext = context;
		mResponseHandler = responseHandler;
		mFunctionName=FunctionName;
		mParams=Params;
		this.setMESSAGE_TYPE(1);
	}

	public void setListener(Listener listener) {
		mListListener = listener;
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onLooperPrepared() {
		super.onLooperPrepared();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only the current code starts a request. Any other code is ignored.
				if (msg.what == MESSAGE_TYPE) {					
					handleRequest();
				}
			}
		};
	}

	private void handleRequest() {
		String result;
		try {

			result = HttpUtil.doPost(mContext,mFunctionName,mParams);
			// a failed post (no reply read) ends the request, as an IOException does
			if(result==null)
			{
				// A null reply means doPost could not open the output stream or got a non-200
				// status. No callback is posted.
				return;
			}
			//post to UI thread
			mResponseHandler.post(new Runnable() {
				@Override
				public void run() {					
					mListListener.onMessageObtained(result);
				}
			});

		} catch (SocketTimeoutException e){	

			// A timeout shows a short toast and does not call the listener.
			Toast.makeText(mContext, R.string.time_out, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public interface Listener {
		void onMessageObtained(String msg);
	}

	public void queueMessage() {
		// Spins until the looper thread assigns the volatile mHandler.
		while(mHandler==null) {}
		mHandler.obtainMessage(MESSAGE_TYPE).sendToTarget();
	}
	public void clearQueue() {
		// Unlike queueMessage, this does not wait for mHandler, so the looper must already be
		// prepared.
		mHandler.removeMessages(MESSAGE_TYPE);
	}

}
