/*
 * Runs one HTTP call on a background looper thread each time a message is queued, then passes the
 * reply text to a listener on the response handler's thread. The function name, params and message
 * code are all fixed when the object is built. start() must run before queueMessage, because
 * mHandler exists only after the looper is prepared. setListener must be called before a reply
 * arrives.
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

public class CommonHandlerThread extends HandlerThread {
	private Context mContext;
	volatile Handler mHandler;
	Handler mResponseHandler;
	Listener mListListener;
	private int MESSAGE_TYPE;
	private String mFunctionName="";
	private String mParams="";


	public CommonHandlerThread(String tag,int MessageType, Context context,Handler responseHandler,String FunctionName,String Params) {
		super(tag);
		mContext = context;
		mResponseHandler = responseHandler;
		mFunctionName=FunctionName;
		mParams=Params;
		MESSAGE_TYPE=MessageType;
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
				// Only messages carrying the constructor's code start a request. Any other code is
				// ignored.
				if (msg.what == MESSAGE_TYPE) {
					handleRequest();
				}
			}
		};
	}

	private void handleRequest() {
		String result;
		try {

			// doPost may first log in on this thread, and it can block for up to its 30-second
			// timeouts.
			result = HttpUtil.doPost(mContext,mFunctionName,mParams);
			// a failed post (no reply read) ends the request, as an IOException does
			if(result==null)
			{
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

			// A timeout shows a short toast and posts nothing, so the listener gets no callback
			// for it.
			Toast.makeText(mContext, R.string.time_out, Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public interface Listener {
		void onMessageObtained(String msg);
	}

	public void queueMessage() {
		// Spins until onLooperPrepared publishes mHandler. The field is volatile, so the loop sees
		// that write from the looper thread.
		while(mHandler==null) {}
		mHandler.obtainMessage(MESSAGE_TYPE).sendToTarget();
	}
	public void clearQueue() {
		// The null check lets clearQueue be called before the looper is prepared.
		if(mHandler!=null)
			mHandler.removeMessages(MESSAGE_TYPE);
	}
}
