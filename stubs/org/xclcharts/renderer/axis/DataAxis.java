/*
 * Stand-in for XCL-Charts' data axis: keeps its range, its step and its label formatter.
 */
package org.xclcharts.renderer.axis;

import org.xclcharts.common.IFormatterTextCallBack;

public class DataAxis extends Axis {

	private double mAxisMin;
	private double mAxisMax;
	private double mAxisSteps;
	private IFormatterTextCallBack mLabelFormatter;

	public void setAxisMin(double min) {
		mAxisMin = min;
	}

	public double getAxisMin() {
		return mAxisMin;
	}

	public void setAxisMax(double max) {
		mAxisMax = max;
	}

	public double getAxisMax() {
		return mAxisMax;
	}

	public void setAxisSteps(double steps) {
		mAxisSteps = steps;
	}

	public void setLabelFormatter(IFormatterTextCallBack formatter) {
		mLabelFormatter = formatter;
	}
}
