/*
 * Stand-in for XCL-Charts' PieData: one labelled, coloured slice value of a pie.
 */
package org.xclcharts.chart;

public class PieData {

	private String mLabel;
	private double mValue;
	private int mColor;

	public PieData(String label, double value, int color) {
		mLabel = label;
		mValue = value;
		mColor = color;
	}

	public String getLabel() {
		return mLabel;
	}

	public double getValue() {
		return mValue;
	}

	public int getColor() {
		return mColor;
	}
}
