/*
 * Stand-in for XCL-Charts' BarChart: keeps its categories, data series, axes and settings and
 * draws only the background of XChart. It answers which bar a touch falls on from where the bars
 * would lie: horizontal bars from the data axis minimum, one band of the plot area per category
 * from the top, each band shared evenly by the series.
 */
package org.xclcharts.chart;

import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.CategoryAxis;
import org.xclcharts.renderer.axis.DataAxis;
import org.xclcharts.renderer.bar.Bar;

import java.util.List;

public class BarChart extends XChart {

	private List<BarData> mDataSource;
	private List<String> mCategories;
	private DataAxis mDataAxis = new DataAxis();
	private CategoryAxis mCategoryAxis = new CategoryAxis();
	private Bar mBar = new Bar();
	private XEnum.Direction mDirection = XEnum.Direction.HORIZONTAL;
	private IFormatterDoubleCallBack mItemLabelFormatter;

	public void setDataSource(List<BarData> dataSource) {
		mDataSource = dataSource;
	}

	public List<BarData> getDataSource() {
		return mDataSource;
	}

	public void setCategories(List<String> categories) {
		mCategories = categories;
	}

	public List<String> getCategories() {
		return mCategories;
	}

	public DataAxis getDataAxis() {
		return mDataAxis;
	}

	public CategoryAxis getCategoryAxis() {
		return mCategoryAxis;
	}

	public Bar getBar() {
		return mBar;
	}

	public void setChartDirection(XEnum.Direction direction) {
		mDirection = direction;
	}

	public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
		mItemLabelFormatter = formatter;
	}

	/**
	 * The bar under (x, y), or null when item clicks are not listened to or no bar is there.
	 */
	public BarPosition getPositionRecord(float x, float y) {
		if (!isListenItemClick() || mCategories == null || mCategories.isEmpty()
				|| mDataSource == null || mDataSource.isEmpty()) {
			return null;
		}
		RectF plot = getPlotArea();
		float band = plot.height() / mCategories.size();
		float barHeight = band / mDataSource.size();
		double axisRange = mDataAxis.getAxisMax() - mDataAxis.getAxisMin();
		if (axisRange <= 0) {
			return null;
		}
		for (int i = 0; i < mDataSource.size(); i++) {
			List<Double> values = mDataSource.get(i).getDataSet();
			for (int j = 0; j < values.size() && j < mCategories.size(); j++) {
				float top = plot.top + j * band + i * barHeight;
				float length = (float) ((values.get(j) - mDataAxis.getAxisMin()) / axisRange
						* plot.width());
				RectF rect = new RectF(plot.left, top, plot.left + length, top + barHeight);
				if (rect.contains(x, y)) {
					return new BarPosition(i, j, rect);
				}
			}
		}
		return null;
	}
}
