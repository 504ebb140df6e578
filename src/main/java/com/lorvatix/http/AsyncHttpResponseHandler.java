package com.lorvatix.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Receives the reply of an HTTP request run on another thread and hands the result to the thread
 * that created the handler: a client calls sendResponseMessage on its worker thread, and
 * onSuccess or onFailure then run on the creating thread's Looper. A handler made on a thread
 * without a Looper handles the messages at once on the sending thread.
 * <p>
 * Messages carry {status or Throwable, body bytes, url} in obj; what is 0 for success and 1 for
 * failure.
 * </p>
 */
public class AsyncHttpResponseHandler {
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;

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
        Log.i(TAG, "request succeeded: " + statusCode + " " + url);
    }

    /**
     * Called with the error and the request url when the request failed.
     */
    public void onFailure(Throwable error, String url) {
        Log.e(TAG, "request failed: " + url, error);
    }

    protected void sendFailureMessage(Throwable e, byte[] responseBody, String url) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{e, responseBody, url}));
    }

    protected void handleMessage(Message msg) {
        Object[] response = (Object[]) msg.obj;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                onSuccess(((Integer) response[0]).intValue(), (byte[]) response[1],
                        (String) response[2]);
                break;
            case FAILURE_MESSAGE:
                onFailure((Throwable) response[0], (String) response[2]);
                break;
        }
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
     * Reads the whole reply body; a status of 300 or above, or an error while reading, is a
     * failure. pathOrUrl and context are for subclasses that store the body somewhere.
     */
    public void sendResponseMessage(HttpResponse response, HttpUriRequest request,
                                    String pathOrUrl, Context context) {
        StatusLine status = response.getStatusLine();
        String url = request.getURI().toString();
        byte[] responseBody = null;
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                responseBody = EntityUtils.toByteArray(entity);
            }
        } catch (IOException e) {
            request.abort();
            sendFailureMessage(e, null, url);
            return;
        }
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(new HttpResponseException(status.getStatusCode(),
                    status.getReasonPhrase()), responseBody, url);
        } else {
            sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{status.getStatusCode(),
                    responseBody, url}));
        }
    }
}
