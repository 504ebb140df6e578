/*
 * Stand-in for achartengine's SeriesSelection: the series point under a touch.
 */
package org.achartengine.model;

public class SeriesSelection {

	private int mPointIndex;

	public SeriesSelection(int pointIndex) {
		mPointIndex = pointIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}
}
