package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarTotalFeeArray extends SingleCarDataArray {

	@Override
	public int getType() {
		// 3 matches TYPE_CAR_TOTAL_FEE in SingleCarMileArray.
		return 3;
	}

	@Override
	public String getValueName() {
		return "fee";
	}

}
