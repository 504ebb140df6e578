/*
 * Stand-in for the Baidu Navi SDK's route plan node: keeps where the node was picked from.
 */
package com.baidu.navisdk.model;

public class RoutePlanNode {

	private int mFrom;

	public void setFrom(int from) {
		mFrom = from;
	}

	public int getFrom() {
		return mFrom;
	}
}
