/*
 * Runs one HTTP call on a background looper thread each time a message is queued, and sends the
 * reply to a listener on the response handler's thread. The function name, params and isFirst flag
 * are fixed at construction. Message code 2 is used for sending, handling and clearing. A timeout
 * shows a toast only when isFirst is true and GlobalData.mIsRunningForeground is set.
 */
package com.lorvatix.castel_test.networkconnection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.data.GlobalData;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class LocationHandlerThread extends HandlerThread {
	private static final String TAG = "currentloc";
	private Context mContext;
	volatile Handler mHandler;
	Handler mResponseHandler;
	Listener mListListener;
	private final int MESSAGE_TYPE = 2;
	private int MESSAGE_TYPE_CURRENT_LOC = 2;
	private String mFunctionName="";
	private String mParams="";
	private boolean isFirst = false;
	
	public LocationHandlerThread(Context context,Handler responseHandler,String FunctionName,String Params,boolean isFirst) {
		super(TAG);
		mContext = context;
		mResponseHandler = responseHandler;
		mFunctionName=FunctionName;
		mParams=Params;
		this.isFirst = isFirst;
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
				// Only code 2 starts a request. Other messages are ignored.
				if (msg.what == MESSAGE_TYPE_CURRENT_LOC) {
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
				// No callback is posted for a null reply.
				return;
			}
			//post to UI thread
			mResponseHandler.post(new Runnable() {
				@Override
				public void run() {
					mListListener.onMessageObtained(result);
				}
			});

		}  catch (SocketTimeoutException e){

			// Otherwise the timeout is dropped without notice, and the listener is not called.
			if(isFirst&&GlobalData.mIsRunningForeground)
              Toast.makeText(mContext, R.string.time_out, Toast.LENGTH_SHORT).show();

		}  catch (IOException e) {
			e.printStackTrace();
		}
	}

	public interface Listener {
		void onMessageObtained(String msg);
	}

	/**
	 * First tries to send directly. If mHandler is still null, the NullPointerException leads to a
	 * spin until onLooperPrepared assigns the volatile field, then the message is sent. start()
	 * must have run.
	 */
	public void queueMessage() {
		try {
			mHandler.obtainMessage(MESSAGE_TYPE_CURRENT_LOC).sendToTarget();
		} catch (NullPointerException e) {
			while(mHandler==null){}
			mHandler.obtainMessage(MESSAGE_TYPE_CURRENT_LOC).sendToTarget();
		}
	}
	public void clearQueue() {
		// No null check, so the looper must already be prepared.
		mHandler.removeMessages(MESSAGE_TYPE_CURRENT_LOC);
	}

}
