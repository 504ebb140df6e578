/*
 * Per-car list tagged type 4, taking each value from "malTimes".
 */
package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarBreakArray extends SingleCarDataArray{
	@Override
	public int getType(){
		return TYPE_CAR_BREAKS;
	}
	@Override
	public String getValueName() {
		return "malTimes";
	}
}
