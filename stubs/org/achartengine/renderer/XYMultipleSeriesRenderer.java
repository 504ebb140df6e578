/*
 * Stand-in for achartengine's XYMultipleSeriesRenderer: keeps the axes, labels and bar settings
 * of an XY chart besides those of DefaultRenderer.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

	/**
	 * Only HORIZONTAL exists here. achartengine also has VERTICAL, which turns the chart.
	 */
	public enum Orientation {
		HORIZONTAL
	}

	private String mXTitle = "";
	private String mYTitle = "";
	/**
	 * The axis bounds default to 0 here and have no getters. achartengine starts them unset, so
	 * the axes fit the data until a setter is called.
	 */
	private double mXAxisMin;
	private double mXAxisMax;
	private double mYAxisMin;
	private double mYAxisMax;
	private int mXLabels;
	private int mYLabels;
	private int mXLabelsColor;
	private int mYLabelsColor;
	private float mXLabelsAngle;
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private Map<Double, String> mXTextLabels = new HashMap<Double, String>();
	private boolean mPanXEnabled;
	private boolean mPanYEnabled;
	private boolean mZoomXEnabled;
	private boolean mZoomYEnabled;
	private float mPointSize;
	private int mMarginsColor;
	private Orientation mOrientation;
	private double mBarSpacing;
	private float mBarWidth;

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	/**
	 * The number of numeric X labels; 0 leaves only the text labels.
	 */
	public void setXLabels(int xLabels) {
		mXLabels = xLabels;
	}

	public void setYLabels(int yLabels) {
		mYLabels = yLabels;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	/**
	 * The colour of the Y labels of the given scale; the stand-in keeps one scale.
	 */
	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor = color;
	}

	public void setXLabelsAngle(float angle) {
		mXLabelsAngle = angle;
	}

	public void setXLabelsAlign(Paint.Align align) {
		mXLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		mYLabelsAlign = align;
	}

	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public void addTextLabel(double x, String text) {
		addXTextLabel(x, text);
	}

	public String getXTextLabel(double x) {
		return mXTextLabels.get(x);
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		mPanXEnabled = enabledX;
		mPanYEnabled = enabledY;
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
		mZoomXEnabled = enabledX;
		mZoomYEnabled = enabledY;
	}

	public void setPointSize(float size) {
		mPointSize = size;
	}

	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	public void setOrientation(Orientation orientation) {
		mOrientation = orientation;
	}

	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public void setBarWidth(float width) {
		mBarWidth = width;
	}
}
