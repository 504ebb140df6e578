/*
 * Stand-in for achartengine's BarChart: only its bar types, which ChartFactory.getBarChartView
 * keeps with the view.
 */
package org.achartengine.chart;

public class BarChart {

	public enum Type {
		DEFAULT, STACKED
	}
}
