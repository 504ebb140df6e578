/*
 * Stand-in for achartengine's DefaultRenderer: keeps the series renderers and the settings of a
 * chart; the view draws only the background colour when it is to be applied.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	private List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	private String mChartTitle = "";
	private float mChartTitleTextSize;
	private boolean mClickEnabled;
	private int mSelectableBuffer;
	private boolean mShowLabels;
	private boolean mShowLegend;
	private boolean mFitLegend;
	private float mLegendTextSize;
	private int mLegendHeight;
	private float mLabelsTextSize;
	private int mLabelsColor;
	private float mAxisTitleTextSize;
	private int mAxesColor;
	private boolean mZoomEnabled;
	private boolean mZoomButtonsVisible;
	private float mZoomRate;
	private boolean mPanEnabled;
	private boolean mInScroll;
	private boolean mDisplayValues;
	private boolean mShowGrid;
	private boolean mApplyBackgroundColor;
	private int mBackgroundColor = Color.BLACK;
	private int[] mMargins;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public void setChartTitleTextSize(float textSize) {
		mChartTitleTextSize = textSize;
	}

	/**
	 * Only kept here, since the view never finds a touched point. achartengine uses this with the
	 * selectable buffer to report the series point under a touch.
	 */
	public void setClickEnabled(boolean enabled) {
		mClickEnabled = enabled;
	}

	public void setSelectableBuffer(int buffer) {
		mSelectableBuffer = buffer;
	}

	public void setShowLabels(boolean showLabels) {
		mShowLabels = showLabels;
	}

	public void setShowLegend(boolean showLegend) {
		mShowLegend = showLegend;
	}

	public void setFitLegend(boolean fit) {
		mFitLegend = fit;
	}

	public void setLegendTextSize(float textSize) {
		mLegendTextSize = textSize;
	}

	public void setLegendHeight(int height) {
		mLegendHeight = height;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public void setZoomEnabled(boolean enabled) {
		mZoomEnabled = enabled;
	}

	/**
	 * No zoom buttons appear, whatever this holds. achartengine draws them on the chart.
	 */
	public void setZoomButtonsVisible(boolean visible) {
		mZoomButtonsVisible = visible;
	}

	public void setZoomRate(float rate) {
		mZoomRate = rate;
	}

	public void setPanEnabled(boolean enabled) {
		mPanEnabled = enabled;
	}

	public void setInScroll(boolean inScroll) {
		mInScroll = inScroll;
	}

	public void setDisplayValues(boolean display) {
		mDisplayValues = display;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public void setApplyBackgroundColor(boolean apply) {
		mApplyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return mApplyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	/**
	 * The margins in the order top, left, bottom, right.
	 */
	public void setMargins(int[] margins) {
		mMargins = margins;
	}
}
