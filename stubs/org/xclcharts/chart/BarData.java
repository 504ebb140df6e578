/*
 * Stand-in for XCL-Charts' BarData: one named, coloured series of bar values.
 */
package org.xclcharts.chart;

import java.util.List;

public class BarData {

	private String mKey;
	private List<Double> mDataSet;
	private int mColor;

	public BarData(String key, List<Double> dataSet, int color) {
		mKey = key;
		mDataSet = dataSet;
		mColor = color;
	}

	public String getKey() {
		return mKey;
	}

	public List<Double> getDataSet() {
		return mDataSet;
	}

	public int getColor() {
		return mColor;
	}
}
