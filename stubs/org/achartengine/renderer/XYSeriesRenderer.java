/*
 * Stand-in for achartengine's XYSeriesRenderer: keeps how one line series is to be drawn.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

	private float mLineWidth;
	private PointStyle mPointStyle;
	private boolean mFillPoints;
	private int mDisplayChartValuesDistance;

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public void setPointStyle(PointStyle style) {
		mPointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public void setDisplayChartValuesDistance(int distance) {
		mDisplayChartValuesDistance = distance;
	}
}
