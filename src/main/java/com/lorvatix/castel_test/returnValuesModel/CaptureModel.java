/*
 * Holds one rectangle's four edges, written together by set and read singly; each edge is 0 until
 * set is called.
 */
package com.lorvatix.castel_test.returnValuesModel;

/**
 * 电子围栏选框的四条边，单位为像素，坐标与其下的地图视图一致
 */
public class CaptureModel {

	private int left;
	private int top;
	private int right;
	private int bottom;

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	/**
	 * Nothing is checked, so left may exceed right and top may exceed bottom.
	 */
	public void set(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
