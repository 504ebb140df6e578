package com.lorvatix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 资源读取
 */
public class ResourceReader {

	/**
	 * A new drawable for the resource id; the caller sets its bounds.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable readDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
