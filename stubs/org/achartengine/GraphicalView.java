/*
 * Stand-in for achartengine's GraphicalView: an Android view that keeps the chart's data and
 * renderer (and bar type) it was made with; it draws nothing but the renderer's background colour
 * when that is to be applied, so no series point ever lies under a touch.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private XYMultipleSeriesDataset mDataset;
	private CategorySeries mCategorySeries;
	private DefaultRenderer mRenderer;
	private BarChart.Type mBarType;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, CategorySeries series,
			DefaultRenderer renderer, BarChart.Type barType) {
		super(context);
		mDataset = dataset;
		mCategorySeries = series;
		mRenderer = renderer;
		mBarType = barType;
	}

	public XYMultipleSeriesDataset getDataset() {
		return mDataset;
	}

	public DefaultRenderer getRenderer() {
		return mRenderer;
	}

	public SeriesSelection getCurrentSeriesAndPoint() {
		// No series is drawn, so no point lies under the last touch.
		return null;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRenderer.isApplyBackgroundColor()) {
			canvas.drawColor(mRenderer.getBackgroundColor());
		}
	}
}
