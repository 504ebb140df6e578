/*
 * Stand-in for XCL-Charts' bar settings: whether the bars show their values, and the paint of
 * those labels.
 */
package org.xclcharts.renderer.bar;

import android.graphics.Paint;

public class Bar {

	private boolean mItemLabelVisible;
	private Paint mItemLabelPaint = new Paint();

	public void setItemLabelVisible(boolean visible) {
		mItemLabelVisible = visible;
	}

	public Paint getItemLabelPaint() {
		return mItemLabelPaint;
	}
}
