package com.lorvatix.util;

import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

/**
 * 底部按钮的图标与文字颜色设置
 */
public class ViewOperate {

	/**
	 * Puts the drawable above the text at its own size, as the bottom bars reset their buttons.
	 */
	public static void setRdDrawableTop(RadioButton rb, Drawable drawable) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rb.setCompoundDrawables(null, drawable, null, null);
	}

	public static void setRdTextColor(RadioButton rb, int color) {
		rb.setTextColor(color);
	}
}
