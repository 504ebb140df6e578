package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.lorvatix.castel_obd_cn.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a fence request. mType holds one of the TYPE_FENCE_* values given at construction.
 */
public class ReturnValues {
	public static final int TYPE_FENCE_MODIFY=0;
	public static final int TYPE_FENCE_ADD=1;
	public static final int TYPE_FENCE_EDIT=2;
	public static final int TYPE_FENCE_DEL=3;
	public static final int TYPE_FENCE_STATUS_MODIFY = 4;
	private String mWhat;
	private int mCode;
	private int mType;
	public int getCode() {
		return mCode;
	}
	public void setCode(int code) {
		mCode = code;
	}
	public String getReturnString() {
		return mReturnString;
	}
	public void setReturnString(String returnString) {
		mReturnString = returnString;
	}
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		mType = type;
	}
	private String mReturnString;
	public ReturnValues(int Type) {
		mType=Type;
	}
	/**
	 * The code is always stored. The text is stored only when the code is 0; otherwise a toast
	 * is shown. A missing string resource for the toast is caught as well.
	 */
	public void setReturnValue(JSONObject obj,Context c){
		if(null!=obj){
			
			try {
				mCode = obj.getInt("code");
				if(0 != mCode){
					Toast.makeText(c, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				}  else{
					mReturnString=obj.getString("ret");
				}
				
			} catch ( JSONException| Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}
	
}
