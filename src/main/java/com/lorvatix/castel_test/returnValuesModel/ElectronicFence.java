/*
 * Represents one fence region read from JSON by setElectronicFence, with a status taken from the
 * three constants. It is Serializable with a fixed serialVersionUID, so it can be passed or stored
 * in serialized form.
 */
package com.lorvatix.castel_test.returnValuesModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicFence implements Serializable {
	private static final long serialVersionUID = 3360401371679597550L;
//	0: 无效
//	1: 有效
//	2: 已删除
	public static final int STATUS_INVALID = 0;
	public static final int STATUS_VALID = 1;
	public static final int STATUS_DELETED = 2;
	private String mRegionName;
	private String mRid;
	private int mStatus;
	
	public String getRid() {
		return mRid;
	}
	public void setRid(String rid) {
		this.mRid = rid;
	}
	public String getRegionName() {
		return mRegionName;
	}
	public void setRegionName(String regionName) {
		this.mRegionName = regionName;
	}
	public int getStatus() {
		return mStatus;
	}
	public void setStatus(int status) {
		this.mStatus = status;
	}
	
	public void setElectronicFence(JSONObject obj){
		if(obj != null){
			try {
				// The key "RegionName" is capitalized, unlike the others. A missing key leaves the
				// later fields unchanged.
				mRegionName = obj.getString("RegionName");
				mRid = obj.getString("rid");
				mStatus = obj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
