package com.lorvatix.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Receives the reply of an HTTP request run on another thread and hands the result to the thread
 * that created the handler: a client calls sendResponseMessage on its worker thread, and the
 * messages it sends are handled on the creating thread's Looper. A handler made on a thread
 * without a Looper handles the messages at once on the sending thread.
 */
public class AsyncHttpResponseHandler {
    private static final String TAG = "AsyncHttpResponseHandler";

    private Handler mHandler;

    public AsyncHttpResponseHandler() {
        if (Looper.myLooper() != null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    AsyncHttpResponseHandler.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Called with the reply's status, body and the request url when the status is below 300.
     */
    public void onSuccess(int statusCode, byte[] responseBody, String url) {
    }

    /**
     * Called with the error and the request url when the request failed.
     */
    public void onFailure(Throwable error, String url) {
        Log.e(TAG, "request failed: " + url, error);
    }

    protected void sendFailureMessage(Throwable e, byte[] responseBody, String url) {
    }

    protected void handleMessage(Message msg) {
    }

    protected void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        if (mHandler != null) {
            return mHandler.obtainMessage(responseMessage, response);
        }
        return Message.obtain(null, responseMessage, response);
    }

    /**
     * Hands the reply on; pathOrUrl and context are for subclasses that store the body somewhere.
     */
    void sendResponseMessage(HttpResponse response, HttpUriRequest request,
                             String pathOrUrl, Context context) {
    }
}
