package com.lorvatix.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorvatix.info.ReBaseObj;

/**
 * Gson解析
 */
public class GsonParse {

	/**
	 * Reads the reply envelope's code and what. Null when the text is null, empty or not such a
	 * JSON object.
	 */
	public static ReBaseObj reBaseObjParse(String json) {
		ReBaseObj obj = null;
		try {
			obj = new Gson().fromJson(json, ReBaseObj.class);
		} catch (JsonParseException e) {
			Log.e("GsonParse", "reply is no envelope: " + json, e);
		}
		return obj;
	}
}
