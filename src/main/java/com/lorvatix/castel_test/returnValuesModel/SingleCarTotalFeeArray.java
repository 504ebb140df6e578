/*
 * Gives SingleCarDataArray TYPE_CAR_TOTAL_FEE as the entry type and "fee" as the value name.
 */
package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarTotalFeeArray extends SingleCarDataArray {

	@Override
	public int getType() {
		return TYPE_CAR_TOTAL_FEE;
	}

	@Override
	public String getValueName() {
		return "fee";
	}

}
