/*
 * Draws a pie chart of named values with XCL-Charts. The constructor turns the two lists into
 * PieData slices and sets up the PieChart. onSizeChanged gives the chart the view's size.
 * DemoView's onDraw then renders the chart that bindChart returns.
 */
package com.lorvatix.xclcharts.view;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;

/**
 * 费用饼图
 * One slice per name, with the value at the same index, coloured in turn from the list below.
 */
public class PieChartView extends DemoView {

	private static final int[] COLORS = new int[] { Color.rgb(0x4F, 0x81, 0xBD),
			Color.rgb(0xC0, 0x50, 0x4D), Color.rgb(0x9B, 0xBB, 0x59) };

	private PieChart chart = new PieChart();
	private List<PieData> chartData = new LinkedList<PieData>();

	/**
	 * names and values must be the same length.
	 */
	public PieChartView(Context context, ArrayList<String> names, ArrayList<Double> values) {
		super(context);
		chartDataSet(names, values);
		chartRender();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		int padding = DensityUtil.dip2px(getContext(), 20);
		chart.setPadding(padding, padding, padding, padding);
		chart.setDataSource(chartData);
		chart.disableScale();
	}

	private void chartDataSet(ArrayList<String> names, ArrayList<Double> values) {
		// Colours wrap by i % 3, so the fourth slice (i = 3) reuses the first colour. values must
		// be at least as long as names, or values.get throws.
		for(int i=0; i<names.size(); i++)
			chartData.add(new PieData(names.get(i), values.get(i), COLORS[i % COLORS.length]));
	}

	@Override
	public List<XChart> bindChart() {
		List<XChart> lst = new ArrayList<XChart>();
		lst.add(chart);
		return lst;
	}
}
