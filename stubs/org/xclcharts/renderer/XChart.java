/*
 * Stand-in for XCL-Charts' XChart: the base of the charts. Keeps the chart's range, padding and
 * settings; render() draws only a plain white background over the range.
 */
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class XChart {

	private float mWidth;
	private float mHeight;
	private float mPaddingLeft;
	private float mPaddingTop;
	private float mPaddingRight;
	private float mPaddingBottom;
	private XEnum.HorizontalAlign mTitleAlign;
	private XEnum.VerticalAlign mTitleVerticalAlign;
	private boolean mScaleEnabled = true;
	private boolean mListenItemClick;
	private boolean mShowClikedFocus;
	private RectF mFocusRect;
	private Paint mFocusPaint = new Paint();
	private Paint mBackgroundPaint = new Paint();

	public XChart() {
		mBackgroundPaint.setColor(Color.WHITE);
	}

	public void setChartRange(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
	}

	/**
	 * The range less the padding: where the plot lies.
	 */
	public RectF getPlotArea() {
		return new RectF(mPaddingLeft, mPaddingTop, mWidth - mPaddingRight,
				mHeight - mPaddingBottom);
	}

	public void setTitleAlign(XEnum.HorizontalAlign align) {
		mTitleAlign = align;
	}

	public void setTitleVerticalAlign(XEnum.VerticalAlign align) {
		mTitleVerticalAlign = align;
	}

	public void disableScale() {
		mScaleEnabled = false;
	}

	public void ActiveListenItemClick() {
		mListenItemClick = true;
	}

	public boolean isListenItemClick() {
		return mListenItemClick;
	}

	public void showClikedFocus() {
		mShowClikedFocus = true;
	}

	public void showFocusRectF(RectF rect) {
		mFocusRect = rect;
	}

	public Paint getFocusPaint() {
		return mFocusPaint;
	}

	public void render(Canvas canvas) {
		canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
	}
}
