package com.lorvatix.castel_test.returnValuesModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Car </br>
 * 定义车辆的基本数据,包含信息如下：</br>
 * 车辆ID，车辆编号及车辆运行状态</br>
 * 
 * 定义于getCarList接口
 * 
 *
 */
public class CarData {
	// Enum the car run-time status
	public static final int STATUS_ALL = 0;// 所有车辆
	public static final int STATUS_ONLINE = 1;// 在线
	public static final int STATUS_OFFLINE = 2;// 离线

	// is this car been chosen??
	private boolean isChosen = false;

	/**
	 * Status 1 matches STATUS_ONLINE. Any other value, including 0, counts as offline.
	 */
	public boolean isOnline() {
		return (mCarStatus == STATUS_ONLINE);
	}

	public boolean isChosen() {
		return isChosen;
	}

	public void setChosen(boolean isChosen) {
		this.isChosen = isChosen;
	}

	public String getCId() {
		return mCId;
	}

	public void setCId(String cId) {
		this.mCId = cId;
	}

	public String getVehicleNo() {
		return mVehicleNo;
	}

	public void setVehicleNo(String mVehicleNo) {
		this.mVehicleNo = mVehicleNo;
	}

	public int getCarStatus() {
		return mCarStatus;
	}

	public void setCarStatus(int mCarStatus) {
		this.mCarStatus = mCarStatus;
	}

	// features
	private String mCId;
	private String mVehicleNo;
	// 1 online , 2 offline
	private int mCarStatus;

	// Default Constructor
	public CarData() {

	}

	// Copy Constructor
	public CarData(CarData carData) {
		// cid and vehicle number must be set on the source, because new String throws on null. The
		// chosen flag is not copied, so every copy starts unchosen.
		this.mCarStatus = carData.mCarStatus;
		this.mCId = new String(carData.mCId);
		this.mVehicleNo = new String(carData.mVehicleNo);
	}

	/**
	 * 设置车辆数据匹配Json的数据，解析如下： </br>
	 * 车辆ID </br>
	 * 车辆编号 </br>
	 * 车辆运行状态</br>
	 * 
	 * @param obj 数据源
	 */
	public void setCarData(JSONObject obj) {
		// Fields are set in order. A missing key stops parsing and keeps the earlier fields.
		if (obj != null) {
			try {
				mCId = obj.getString("cid");
				mVehicleNo = obj.getString("vehicleNo");
				mCarStatus = obj.getInt("carStatus");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
