/*
 * Shared holder for the car list. ChangeDataSet parses a reply into two sorted lists, the main
 * list and a stub list, which hold the same CarData objects; dataSet parses into a caller's list
 * instead. Chosen flags on the main list are read by getSelectedCarIds, and syncStub copies them
 * onto stub entries with matching ids. getInstance lazily creates the single instance.
 */
package com.lorvatix.castel_test.returnValuesModel;

import android.content.Context;
import android.text.TextUtils;

import com.lorvatix.castel_test.networkconnection.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataArray with car
 * 
 * 此Class为车辆列表数据集抽象
 * 
 * Singleton instance
 *
 */
public class CarDataArray {
	// 车辆列表
	private ArrayList<CarData> mCarDataArray = new ArrayList<CarData>();
	// 恢复用车辆列表
	private ArrayList<CarData> mCarDtaArrayStub = new ArrayList<CarData>();
	// 单例模式
	private static CarDataArray sCarDataArray = null;

	// Constructor初始化
	private CarDataArray() {

	}

	/**
	 * 将Json解析数据导入统一的CarDataArray中
	 * 
	 * @param obj 数据源
	 * @param con
	 */
	public void ChangeDataSet(JSONObject obj, Context con) {
		int code = 0;

		try {
			code = obj.getInt("code");
			if (code == 0) {
				JSONArray jArray = obj.getJSONArray("ret");

				// 初始化
				mCarDataArray.clear();
				// Both lists are cleared only when code is 0, so a reply with any other code keeps
				// the previous cars.
				mCarDtaArrayStub.clear();

				boolean isNew = false;

				// 创建CarData
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject jArrayobj = jArray.getJSONObject(j);
					CarData carData = new CarData();
					carData.setCarData(jArrayobj);
					mCarDataArray.add(carData);
					// The same CarData object goes into both lists, so a change to one entry, such
					// as setChosen, shows in both.
					mCarDtaArrayStub.add(carData);

					isNew = true;
				}

				// isNew is true only when ret had at least one item. Each list is sorted on its
				// own by vehicle number, which must be non-null for every car.
				if (true == isNew) {
					Collections.sort(mCarDataArray, new SortByVehicleNo());
					Collections.sort(mCarDtaArrayStub, new SortByVehicleNo());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将Json解析数据导入指定的车辆列表中
	 */
	public void dataSet(JSONObject obj, ArrayList<CarData> carList, final Context context) {
		int code = 0;

		try {
			code = obj.getInt("code");
			// Code 106 starts a background thread that logs in again and then requests getCarList;
			// the passed-in list is left as it is.
			if (code == 106) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							HttpUtil.doPostLogin(LoginUser.getUser(), context);
							// For an org ID of A1 this builds "A1"||"0", quotes included.
							String mParam = "\"" + LoginUser.getUser().getOrgID() + "\"||\"0\"";
							HttpUtil.doPost(context, "getCarList", mParam);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			if (code == 0) {
				JSONArray jArray = obj.getJSONArray("ret");

				carList.clear();

				// 创建CarData
				for (int j = 0; j < jArray.length(); j++) {
					JSONObject jArrayobj = jArray.getJSONObject(j);
					CarData carData = new CarData();
					carData.setCarData(jArrayobj);
					carList.add(carData);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取恢复用车辆列表
	 * 
	 * @return
	 */
	public ArrayList<CarData> getCarDtaArrayStub() {
		return mCarDtaArrayStub;
	}

	/**
	 * 按车辆编号排序
	 */
	class SortByVehicleNo implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {

			CarData s1 = (CarData) o1;

			CarData s2 = (CarData) o2;

			// Returns -1, 0 or 1 from String.compareTo, so the order is by plain character value:
			// "B2" sorts before "a1".
			return s1.getVehicleNo().compareTo(s2.getVehicleNo()) < 0 ? -1 : (s1.getVehicleNo().compareTo(s2.getVehicleNo()) > 0 ? 1
					: 0);

		}
	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static CarDataArray getInstance() {
		if (sCarDataArray == null) {
			sCarDataArray = new CarDataArray();
		}
		return sCarDataArray;
	}

	/**
	 * 同步两个显示列表
	 */
	public void syncStub() {
		for (CarData carData1 : mCarDataArray) {
			for (CarData carData2 : mCarDtaArrayStub) {
				// TextUtils.equals treats two null ids as equal, so cars without ids match each
				// other as well.
				if (TextUtils.equals(carData1.getCId(), carData2.getCId())) {
					carData2.setChosen(carData1.isChosen());
				}
			}
		}
	}

	/**
	 * 获取车辆列表
	 * 
	 * @return
	 */
	public ArrayList<CarData> getCarDataArray() {
		return mCarDataArray;
	}

	// 通过车辆编号获取车辆数据副本
	public CarData getCarDataFromVehicleNo(String vehicleNo) {
		CarData carDataStub = null;
		for (CarData carData : mCarDataArray) {
			if (carData.getVehicleNo().equals(vehicleNo)) {
				// Returns a copy of the first match, so changes to it do not touch the list. The
				// copy's chosen flag is false, because the copy constructor does not carry it. The
				// result is null when no vehicle number matches.
				carDataStub = new CarData(carData);
				break;
			}
		}
		return carDataStub;
	}

	// 获取已选车辆ID，以逗号分隔并加引号；无已选车辆时返回空串
	public String getSelectedCarIds() {
		String carIds = new String("\"");
		for (CarData carData : getCarDataArray()) {
			if (carData.isChosen()) {
				carIds += (carData.getCId() + ",");
			}
		}
		if (carIds.equals("\"")) {
			carIds = new String();
		} else {
			// For chosen ids 11 and 12 the text is "11,12, and cutting at the last comma then
			// appending a quote gives "11,12".
			carIds = carIds.substring(0, carIds.lastIndexOf(","));
			carIds += "\"";
		}
		return carIds;
	}

}
