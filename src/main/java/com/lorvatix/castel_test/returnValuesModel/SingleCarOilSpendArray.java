package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarOilSpendArray extends SingleCarDataArray {

	@Override
	public int getType() {
		// 2 matches TYPE_CAR_OIL in SingleCarMileArray.
		return 2;
	}

	@Override
	public String getValueName() {
		return "fuel";
	}

}
