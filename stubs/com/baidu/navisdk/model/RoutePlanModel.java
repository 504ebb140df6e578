/*
 * Stand-in for the Baidu Navi SDK's RoutePlanModel: holds the node of the point being picked.
 */
package com.baidu.navisdk.model;

public class RoutePlanModel {

	private RoutePlanNode mPointSelectNode = new RoutePlanNode();

	public RoutePlanNode getPointSelectNode() {
		return mPointSelectNode;
	}
}
