package com.lorvatix.http;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Used to intercept and handle the responses from requests when arbitrary
 * binary data is expected. Receives data as a byte array in the onSuccess
 * method.
 * <p>
 * You can also pass in an array of strings via the constructor to define which
 * mime types this handler should be allowed to handle.
 * </p>
 */
public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
    // Allow images by default
    private static String[] mAllowedContentTypes = new String[]{"image/jpeg",
            "image/png"};

    /**
     * The allowed-type list is static, so this constructor keeps whatever list was last installed;
     * it starts as JPEG and PNG only.
     */
    public BinaryHttpResponseHandler() {

    }

    /**
     * Creates a new BinaryHttpResponseHandler with a user-defined list of
     * allowed mime types.
     *
     * @param allowedContentTypes
     *            Set of allowed mime types, given as regular expressions
     */
    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        this();
        // This replaces the static list, so it changes the allowed types for every handler of this
        // class, including ones already created.
        mAllowedContentTypes = allowedContentTypes;
    }

    /**
     * Method invoked when the request was executed successfully and contains
     * response body bytes and request url.
     *
     * @param binaryData
     *            the body of the HTTP response from the server
     * @param url
     *            http request url
     */
    public void onSuccess(byte[] binaryData, String url) {

    }

    /**
     * Method invoked when the request was executed successfully and contains
     * response body bytes.
     *
     * @param statusCode
     *            the status code of the response
     * @param binaryData
     *            the body of the HTTP response from the server
     * @param url
     *            http request url
     */
    public void onSuccess(int statusCode, byte[] binaryData, String url) {
        // Routes to the two-argument form by default, so a subclass may override either overload;
        // the status code is not passed on here.
        onSuccess(binaryData, url);
    }

    @Deprecated
    public void onFailure(Throwable error, byte[] binaryData, String url) {
        // The body bytes are not passed on; only the error and the url reach the two-argument
        // callback.
        onFailure(error, url);
    }

    protected void sendSuccessMessage(int statusCode, byte[] responseBody, String url) {
        // The array order {status, body, url} must match the unpacking in handleMessage, which
        // casts each slot by position.
        sendMessage(obtainMessage(0, new Object[]{statusCode,
                responseBody, url}));
    }

    @Override
    protected void sendFailureMessage(Throwable e, byte[] responseBody, String url) {
        // Same layout as the success message, with the Throwable in slot 0.
        sendMessage(obtainMessage(1, new Object[]{e,
                responseBody, url}));
    }

    protected void handleSuccessMessage(int statusCode, byte[] responseBody, String url) {
        onSuccess(statusCode, responseBody, url);
    }

    protected void handleFailureMessage(Throwable e, byte[] responseBody, String url) {
        onFailure(e, responseBody, url);
    }

    // 0 is a success message, 1 a failure message
    @Override
    protected void handleMessage(Message msg) {
        Object[] response;

        switch (msg.what) {
            case 0:
                response = (Object[]) msg.obj;
                handleSuccessMessage(((Integer) response[0]).intValue(),
                        (byte[]) response[1], (String) response[2]);
                break;
            case 1:
                response = (Object[]) msg.obj;
                handleFailureMessage((Throwable) response[0], (byte[]) response[1], (String) response[2]);
                break;
            default:
                // Any code other than 0 or 1 is left to the base handler.
                super.handleMessage(msg);
        }
    }

    // Pre processing of messages
    @Override
    void sendResponseMessage(HttpResponse response,
                             final HttpUriRequest request, final String pathOrUrl,
                             final Context context) {
        StatusLine status = response.getStatusLine();
        Header[] contentTypeHeaders = response.getHeaders("Content-Type");
        byte[] responseBody = null;
        HttpEntity temp = null;
        HttpEntity entity = null;

        // Exactly one Content-Type header is required; none or several fail before the body is
        // read.
        if (contentTypeHeaders.length != 1) {

            // malformed/ambiguous HTTP Header, ABORT!
            request.abort();
            sendFailureMessage(new HttpResponseException(status
                            .getStatusCode(),
                            "None, or more than one, Content-Type Header found!"),
                    responseBody, request.getURI().toString());
            return;
        }

        Header contentTypeHeader = contentTypeHeaders[0];
        boolean foundAllowedContentType = false;

        for (String anAllowedContentType : mAllowedContentTypes) {

            // Pattern.matches needs the whole value to match. The pattern "image/jpeg" rejects
            // "image/jpeg; charset=binary" unless it allows a suffix, as "image/jpeg.*" does. The
            // loop does not stop at a hit; the flag only records that some pattern matched.
            if (Pattern.matches(anAllowedContentType,
                    contentTypeHeader.getValue())) {
                foundAllowedContentType = true;
            }
        }

        if (!foundAllowedContentType) {
            // Content-Type not in allowed list, ABORT!
            request.abort();
            sendFailureMessage(new HttpResponseException(status
                            .getStatusCode(), "Content-Type not allowed!"),
                    responseBody, request.getURI().toString());
            return;
        }


        try {
            temp = response.getEntity();
            if (temp != null) {
                // Buffering lets the content be read from a fresh stream even if the wrapped
                // entity can be read only once.
                entity = new BufferedHttpEntity(temp);
                // An empty path counts as no path: the whole body is then kept in memory and
                // becomes the result.
                if (pathOrUrl != null && !pathOrUrl.equals("")) {
                    byte buffer[] = new byte[1024];
                    InputStream inputStream = entity.getContent();
                    OutputStream outputStream = null;
                    if ((context == null) || (pathOrUrl.contains("/"))) {
                        File file = new File(pathOrUrl);//包含/为完整路径
                        outputStream = new FileOutputStream(file);
                    } else {
                        // A bare file name with a context goes to the app's private storage;
                        // MODE_PRIVATE replaces an existing file of that name.
                        outputStream = context.openFileOutput(pathOrUrl,
                                Context.MODE_PRIVATE);
                    }
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                    inputStream.close();
                    // When the body is saved to a file, the callback gets the path bytes in the
                    // platform default charset, not the downloaded content.
                    responseBody = pathOrUrl.getBytes();
                } else {
                    responseBody = EntityUtils.toByteArray(entity);
                }
            }
        } catch (IOException e) {
            request.abort();
            sendFailureMessage(e, null, request.getURI().toString());
            return;
        }

        // Any status of 300 or above is reported as a failure even when a body was read; that body
        // still travels with the failure.
        if (status.getStatusCode() >= 300) {
            sendFailureMessage(new HttpResponseException(status
                            .getStatusCode(), status.getReasonPhrase()),
                    responseBody, request.getURI().toString());
        } else {
            sendSuccessMessage(status.getStatusCode(), responseBody, request
                    .getURI().toString());
        }

        try {
            // Release any streamed content still open so the connection is freed. A message has
            // already been sent by this point, so an error here only aborts and logs.
            if (temp != null && temp.isStreaming()) {
                temp.consumeContent();
            }
            if (entity != null && entity.isStreaming()) {
                entity.consumeContent();

            }
        } catch (IOException ioe) {
            request.abort();
            ioe.printStackTrace();
        }
    }  // end method sendResponseMessage()

}
