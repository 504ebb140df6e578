package com.lorvatix.castel_test.bll;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出管理：记录打开过的Activity，退出时全部关闭
 */
public class ExitManager {

	private static ExitManager sExitManager;

	private List<Activity> mActivityList = new LinkedList<Activity>();

	private ExitManager() {
	}

	public static synchronized ExitManager getInstance() {
		if (null == sExitManager) {
			sExitManager = new ExitManager();
		}
		return sExitManager;
	}

	/**
	 * Keeps the activity until exit; one already held is not added twice.
	 */
	public void addActivity(Activity activity) {
		if (!mActivityList.contains(activity)) {
			mActivityList.add(activity);
		}
	}

	/**
	 * Finishes every activity kept so far and forgets them all.
	 */
	public void exit() {
		for (Activity activity : mActivityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivityList.clear();
	}
}
