/*
 * Stand-in for XCL-Charts' BarPosition: the bar under a touch, given as the index of its data
 * series, its index within the series and its rectangle.
 */
package org.xclcharts.event.click;

import android.graphics.RectF;

public class BarPosition {

	private int mDataID;
	private int mDataChildID;
	private RectF mRectF;

	public BarPosition(int dataID, int dataChildID, RectF rectF) {
		mDataID = dataID;
		mDataChildID = dataChildID;
		mRectF = rectF;
	}

	public int getDataID() {
		return mDataID;
	}

	public int getDataChildID() {
		return mDataChildID;
	}

	public RectF getRectF() {
		return mRectF;
	}
}
