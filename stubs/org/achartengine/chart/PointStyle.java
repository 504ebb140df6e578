/*
 * Stand-in for achartengine's PointStyle: the shape of a line chart's points.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
