package com.lorvatix.http;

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
     * The pairs as key=value joined by '&', as they were put (not URL-encoded), e.g.
     * class=AppInterface&function=userLogin&params="a"|"b".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }
        return result.toString();
    }
}
