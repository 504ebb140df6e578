/*
 * Stand-in for XCL-Charts' axis: keeps the axis title and the paint of its tick labels.
 */
package org.xclcharts.renderer.axis;

import android.graphics.Paint;

public class Axis {

	private String mTitle;
	private Paint mTickLabelPaint = new Paint();

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public Paint getTickLabelPaint() {
		return mTickLabelPaint;
	}
}
