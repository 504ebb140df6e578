/*
 * Gives SingleCarDataArray TYPE_CAR_OIL as the entry type and "fuel" as the value name.
 */
package com.lorvatix.castel_test.returnValuesModel;

public class SingleCarOilSpendArray extends SingleCarDataArray {

	@Override
	public int getType() {
		return TYPE_CAR_OIL;
	}

	@Override
	public String getValueName() {
		return "fuel";
	}

}
