package com.lorvatix.xclcharts.view;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * 报表柱形图
 * One bar per label, with the value at the same index. The labels and values are copied, so the
 * caller may reuse its lists.
 */
public class BarChart05View extends DemoView {

	private BarChart chart = new BarChart();
	private List<String> chartLabels = new LinkedList<String>();
	private List<BarData> chartData = new LinkedList<BarData>();

	/**
	 * labels and values must be the same length. categoryTitle may be null for no title on the
	 * category axis.
	 */
	public BarChart05View(Context context, ArrayList<String> labels, ArrayList<Integer> values,
			String categoryTitle, String dataTitle) {
		super(context);
		initView(labels, values, categoryTitle, dataTitle);
	}

	private void initView(ArrayList<String> labels, ArrayList<Integer> values,
			String categoryTitle, String dataTitle)
	{
		chartLabels.addAll(labels);
		chartDataSet(values, dataTitle);
		chartRender(values, categoryTitle, dataTitle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w, h);
	}

	/**
	 * Rounds the largest value up to a multiple of 10 with about 100 of headroom, as BarChartView
	 * does: 37 gives 130, and an empty list gives 100.
	 */
	private double getMax(ArrayList<Integer> values) {

		double max = 0;

		for(int value : values){
			if(max < value)
				max = value;
		}

		return ( (int)(max / 10) + 10 ) * 10;
	}

	private void chartRender(ArrayList<Integer> values, String categoryTitle, String dataTitle) {
		//设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
		int[] ltrb = getBarLnDefaultSpadding();
		chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

		chart.setTitleVerticalAlign(XEnum.VerticalAlign.MIDDLE);
		chart.setTitleAlign(XEnum.HorizontalAlign.LEFT);

		//显示的数据
		chart.setDataSource(chartData);
		//节点的标签
		chart.setCategories(chartLabels);
		//禁止缩放
		chart.disableScale();
		chart.getDataAxis().setAxisMax(getMax(values));
		chart.getDataAxis().setAxisMin(0);
		chart.getDataAxis().setAxisSteps(getMax(values)/4);
		chart.getDataAxis().setTitle(dataTitle);
		chart.getCategoryAxis().setTitle(categoryTitle);
		chart.getCategoryAxis().setTickLabelRotateAngle(-45f);

		chart.setChartDirection(XEnum.Direction.HORIZONTAL);

		//显示柱形上的值
		chart.getBar().setItemLabelVisible(true);
	}

	private void chartDataSet(ArrayList<Integer> values, String dataTitle) {
		List<Double> dataSeries = new LinkedList<Double>();
		for(int value : values)
			dataSeries.add((double)value);
		chartData.add(new BarData(dataTitle, dataSeries, Color.rgb(0x00, 0x00, 0xFF)));
	}

	@Override
	public List<XChart> bindChart() {
		List<XChart> lst = new ArrayList<XChart>();
		lst.add(chart);
		return lst;
	}
}
