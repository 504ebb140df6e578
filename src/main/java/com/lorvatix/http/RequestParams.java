package com.lorvatix.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key/value pairs of a form request, kept in the order they were first put.
 */
public class RequestParams {

    private LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

    /**
     * A key put again keeps its place and takes the new value.
     */
    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * The form body: key=value pairs joined by '&', each part URL-encoded in UTF-8, e.g.
     * class=AppInterface&function=userLogin&params=%22a%22%7C%22b%22.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(encode(entry.getKey()));
            result.append("=");
            result.append(encode(entry.getValue()));
        }
        return result.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new AssertionError(e);
        }
    }
}
