/*
 * Per-car list tagged type 0, taking each value from "driveTime".
 */
package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarDriveTimeArray extends SingleCarDataArray{
	@Override
	public int getType(){
		return TYPE_CAR_DRIVE_TIME;
	}

	@Override
	public String getValueName() {
		return "driveTime";
	}
}
