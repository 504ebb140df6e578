/*
 * One per-car entry from a per-car statistics response: car id, vehicle number and a double value.
 * The type code, fixed at construction, tells which statistic the value holds. The TYPE_ constants
 * use the same 0 to 5 numbering as the list classes that create these entries.
 */
package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarData {
	private int mCarId;
	private String mVehicleNo;
	private double mValue;
	public int getCarId() {
		return mCarId;
	}
	public void setCarId(int carId) {
		mCarId = carId;
	}
	public String getVehicleNo() {
		return mVehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		mVehicleNo = vehicleNo;
	}
	public double getValue() {
		return mValue;
	}
	public void setValue(double value) {
		mValue = value;
	}
	private int mType;
	public final int TYPE_CAR_DRIVE_TIME=0;
	public final int TYPE_CAR_MILE=1;
	public final int TYPE_CAR_OIL=2;
	public final int TYPE_CAR_TOTAL_FEE=3;
	public final int TYPE_CAR_BREAKS=4;
	public final int TYPE_CAR_ALARMS=5;
	public int getType() {
		return mType;
	}
	/**
	 * Type cannot change after construction, since no setter for it exists.
	 */
	public SingleCarData(int TYPE){
		mType=TYPE;
	}


}
