package com.lorvatix.castel_test.view.defined_elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.castel_test.returnValuesModel.CaptureModel;
import com.lorvatix.util.DensityUtils;

/**
 * 地图上的电子围栏选框。
 * Lies over the map view with the same bounds, so its own pixel coordinates are the map's screen
 * coordinates. The frame starts as the middle half of the view; dragging inside it moves it,
 * dragging one of its edges or corners resizes it, and touches outside it reach the map below.
 * The CaptureModel from getCaptureModel() always holds the current edges.
 */
public class CaptureView extends View {

	private static final int MODE_NONE = 0;
	private static final int MODE_MOVE = 1;
	private static final int MODE_RESIZE = 2;

	private CaptureModel mCaptureModel = new CaptureModel();
	private Paint mShadePaint = new Paint();
	private Paint mFramePaint = new Paint();
	// Distance from an edge within which a touch grabs that edge.
	private int mEdgeTouch;
	private int mMode = MODE_NONE;
	private boolean mLeftEdge, mTopEdge, mRightEdge, mBottomEdge;
	private float mLastX, mLastY;

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEdgeTouch = DensityUtils.dipTopx(context, 20f);
		mShadePaint.setColor(Color.argb(96, 0, 0, 0));
		mFramePaint.setColor(Color.BLUE);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(DensityUtils.dipTopx(context, 2f));
	}

	public CaptureModel getCaptureModel() {
		return mCaptureModel;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCaptureModel.set(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int l = mCaptureModel.getLeft();
		int t = mCaptureModel.getTop();
		int r = mCaptureModel.getRight();
		int b = mCaptureModel.getBottom();
		// The map outside the frame is shaded.
		canvas.drawRect(0, 0, getWidth(), t, mShadePaint);
		canvas.drawRect(0, b, getWidth(), getHeight(), mShadePaint);
		canvas.drawRect(0, t, l, b, mShadePaint);
		canvas.drawRect(r, t, getWidth(), b, mShadePaint);
		canvas.drawRect(l, t, r, b, mFramePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mMode = modeAt(x, y);
			if (mMode == MODE_NONE) {
				// Not on the frame: the map below gets the gesture.
				return false;
			}
			mLastX = x;
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MODE_MOVE) {
				moveFrame((int) (x - mLastX), (int) (y - mLastY));
			} else if (mMode == MODE_RESIZE) {
				resizeFrame((int) (x - mLastX), (int) (y - mLastY));
			}
			mLastX = x;
			mLastY = y;
			invalidate();
			return mMode != MODE_NONE;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean handled = mMode != MODE_NONE;
			mMode = MODE_NONE;
			return handled;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Picks the edges near the touch for a resize, the whole frame for a touch inside it, or
	 * nothing for a touch outside it.
	 */
	private int modeAt(float x, float y) {
		int l = mCaptureModel.getLeft();
		int t = mCaptureModel.getTop();
		int r = mCaptureModel.getRight();
		int b = mCaptureModel.getBottom();
		boolean inX = x > l - mEdgeTouch && x < r + mEdgeTouch;
		boolean inY = y > t - mEdgeTouch && y < b + mEdgeTouch;
		if (!inX || !inY) {
			return MODE_NONE;
		}
		mLeftEdge = Math.abs(x - l) < mEdgeTouch;
		mRightEdge = !mLeftEdge && Math.abs(x - r) < mEdgeTouch;
		mTopEdge = Math.abs(y - t) < mEdgeTouch;
		mBottomEdge = !mTopEdge && Math.abs(y - b) < mEdgeTouch;
		if (mLeftEdge || mRightEdge || mTopEdge || mBottomEdge) {
			return MODE_RESIZE;
		}
		return MODE_MOVE;
	}

	/**
	 * Moves the frame by (dx, dy) without letting it leave the view.
	 */
	private void moveFrame(int dx, int dy) {
		int l = mCaptureModel.getLeft();
		int t = mCaptureModel.getTop();
		int r = mCaptureModel.getRight();
		int b = mCaptureModel.getBottom();
		dx = Math.max(-l, Math.min(dx, getWidth() - r));
		dy = Math.max(-t, Math.min(dy, getHeight() - b));
		mCaptureModel.set(l + dx, t + dy, r + dx, b + dy);
	}

	/**
	 * Moves the grabbed edges by (dx, dy), keeping them inside the view and the frame at least
	 * two touch widths across.
	 */
	private void resizeFrame(int dx, int dy) {
		int l = mCaptureModel.getLeft();
		int t = mCaptureModel.getTop();
		int r = mCaptureModel.getRight();
		int b = mCaptureModel.getBottom();
		int min = mEdgeTouch * 2;
		if (mLeftEdge) {
			l = Math.max(0, Math.min(l + dx, r - min));
		}
		if (mRightEdge) {
			r = Math.min(getWidth(), Math.max(r + dx, l + min));
		}
		if (mTopEdge) {
			t = Math.max(0, Math.min(t + dy, b - min));
		}
		if (mBottomEdge) {
			b = Math.min(getHeight(), Math.max(b + dy, t + min));
		}
		mCaptureModel.set(l, t, r, b);
	}
}
