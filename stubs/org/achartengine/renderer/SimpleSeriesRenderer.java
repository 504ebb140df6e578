/*
 * Stand-in for achartengine's SimpleSeriesRenderer: keeps how one series is to be drawn.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {

	private int mColor = Color.BLUE;
	private boolean mHighlighted;
	private boolean mDisplayChartValues;
	private boolean mShowLegendItem = true;
	private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;
	private float mChartValuesTextSize;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setHighlighted(boolean highlighted) {
		mHighlighted = highlighted;
	}

	/**
	 * Only kept. No value labels are drawn here, whereas achartengine writes each point's value.
	 */
	public void setDisplayChartValues(boolean display) {
		mDisplayChartValues = display;
	}

	public void setShowLegendItem(boolean showLegend) {
		mShowLegendItem = showLegend;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		mChartValuesTextAlign = align;
	}

	public void setChartValuesTextSize(float textSize) {
		mChartValuesTextSize = textSize;
	}
}
