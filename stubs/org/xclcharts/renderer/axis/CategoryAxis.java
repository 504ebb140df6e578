/*
 * Stand-in for XCL-Charts' category axis: keeps the angle its tick labels are turned by.
 */
package org.xclcharts.renderer.axis;

public class CategoryAxis extends Axis {

	private float mTickLabelRotateAngle;

	public void setTickLabelRotateAngle(float angle) {
		mTickLabelRotateAngle = angle;
	}
}
