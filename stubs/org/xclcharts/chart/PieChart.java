/*
 * Stand-in for XCL-Charts' PieChart: keeps its slices and draws only the background of XChart.
 */
package org.xclcharts.chart;

import org.xclcharts.renderer.XChart;

import java.util.List;

public class PieChart extends XChart {

	private List<PieData> mDataSource;

	public void setDataSource(List<PieData> dataSource) {
		mDataSource = dataSource;
	}

	public List<PieData> getDataSource() {
		return mDataSource;
	}
}
