/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a small replacement that wraps
 * the activity's content and lays the menu over it, beside the behind offset, hidden until
 * showMenu(). It opens and closes only through showMenu() and showContent() (no swipes), so the
 * touch mode and the fade settings are only kept.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_CONTENT = 1;

	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private FrameLayout mContent;
	private View mMenu;

	private int mMode;
	private int mTouchModeAbove;
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mFadeEnabled;

	private OnOpenedListener mOpenedListener;
	private OnCloseListener mCloseListener;
	private OnClosedListener mClosedListener;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public SlidingMenu(Context context) {
		super(context);
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Moves the views of the activity's content into this menu and puts the menu in their place
	 * (SLIDING_CONTENT, the style the app uses).
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			mContent.addView(child);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		mMenu.setVisibility(View.GONE);
		addView(mMenu, menuLayoutParams());
	}

	/**
	 * The menu fills the width but the behind offset, which stays content: on the right in RIGHT
	 * mode, otherwise on the left.
	 */
	private LayoutParams menuLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (mMode == RIGHT) {
			params.leftMargin = mBehindOffset;
		} else {
			params.rightMargin = mBehindOffset;
		}
		return params;
	}

	public void setMode(int mode) {
		mMode = mode;
		if (mMenu != null) {
			mMenu.setLayoutParams(menuLayoutParams());
		}
	}

	public void setBehindOffset(int behindOffset) {
		mBehindOffset = behindOffset;
		if (mMenu != null) {
			mMenu.setLayoutParams(menuLayoutParams());
		}
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		mFadeEnabled = fadeEnabled;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		if (isMenuShowing()) {
			return;
		}
		mMenu.setVisibility(View.VISIBLE);
		if (mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	public void showContent() {
		if (!isMenuShowing()) {
			return;
		}
		if (mCloseListener != null) {
			mCloseListener.onClose();
		}
		mMenu.setVisibility(View.GONE);
		if (mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}
}
