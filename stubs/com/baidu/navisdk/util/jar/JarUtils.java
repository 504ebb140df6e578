/*
 * Stand-in for the Baidu Navi SDK's JarUtils: inflates layouts from, and hands out, the
 * resources of the app (the activity last given to inflate).
 */
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {

	private static Resources sResources;

	public static View inflate(Activity activity, int layoutId, ViewGroup parent) {
		sResources = activity.getResources();
		return activity.getLayoutInflater().inflate(layoutId, parent);
	}

	public static Resources getResources() {
		return sResources;
	}
}
