/*
 * Builds an AChartEngine bar chart drawn horizontally, whose five fixed values and category labels
 * are picked by comparing the chart title with two string resources. execute makes a new renderer
 * through setBarRenderer, which ends by calling setChartSettings for axis titles and ranges, then
 * a new dataset through setBarDataset. It creates the GraphicalView only on the first call; later
 * calls just repaint the view built then. The constructor swaps the x and y titles because the
 * horizontal orientation turns the axes.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.lorvatix.castel_obd_cn.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Horizontal bar chart
 */
public class HorizontalBarChart{

  private GraphicalView mChartView;
  private Context mContext;
  private XYMultipleSeriesRenderer mRender;
  private XYMultipleSeriesDataset mDataSet;
  private String mTitle;
  private String xTitle;
  private String yTitle;

  public HorizontalBarChart(Context context, String title, String xtitle, String ytitle) {
    this.mContext = context;
    this.mTitle = title;
    // 水平方向的图表，X轴和Y轴的标题互换
    this.xTitle = ytitle;
    this.yTitle = xtitle;
  }

  public  GraphicalView execute() {
      //设置表的标题
    mRender = new XYMultipleSeriesRenderer();
    setBarRenderer(mRender);

    //设置 X Y 轴数字
    mDataSet = new XYMultipleSeriesDataset();
    setBarDataset(mDataSet);

      //生成柱状图对象
    if (mChartView==null)
    mChartView = ChartFactory.getBarChartView(mContext, mDataSet, mRender, BarChart.Type.DEFAULT);
    else mChartView.repaint();
    return mChartView;
  }
  //根据用户设置的title 类型 设置图表数据
  private void setBarDataset(XYMultipleSeriesDataset dataset) {
    CategorySeries series = null;
    // The title has to equal the localized resource text exactly, since String.equals is
    // case-sensitive.
    if (mContext.getString(R.string.detail_waring_count).equals(mTitle)) {
      double[] values = new double[]{
              250.2, 848, 540 , 1120, 154
      };
      series = new CategorySeries(mTitle);
      // Each value becomes one category; toXYSeries numbers the categories from 1, so these five
      // bars sit at x = 1 to 5.
      for (int k = 0; k < values.length; k++) {
        series.add(values[k]);
      }
    }else if(mContext.getString(R.string.detail_break_down).equals(mTitle)) {
      double[] values = new double[]{
              450.2, 88, 140 , 1520, 754
      };
      series = new CategorySeries(mTitle);
      for (int k = 0; k < values.length; k++) {
        series.add(values[k]);
      }
    }

    XYSeries xySeries = series.toXYSeries();
    dataset.addSeries(xySeries);
  }

  protected void setBarRenderer(XYMultipleSeriesRenderer renderer) {
    renderer.setChartTitle(mTitle);
    // The first flag is for the X axis and the second for the Y axis, so zoom and pan work only
    // along X.
    renderer.setZoomEnabled(true, false);
    renderer.setPanEnabled(true, false);
    renderer.setLabelsTextSize(15f);
    renderer.setLabelsColor(Color.BLACK);
    renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);//这里设置条形图的方向
    renderer.setBarSpacing(-2.2);//设置柱之间的间距大小
    renderer.setLegendTextSize(17);//设置表的下方标志的字体大小
    renderer.setLabelsColor(Color.BLACK);//图表xy轴文字的显示的颜色
    renderer.setDisplayValues(true); //状条形图上显示数字
    renderer.setShowLegend(true);//是否显示表的下方标志
    renderer.setFitLegend(true);
    renderer.setApplyBackgroundColor(true);
    renderer.setBackgroundColor(Color.WHITE);
    renderer.setMarginsColor(Color.WHITE);

    SimpleSeriesRenderer r = new SimpleSeriesRenderer();
    r.setDisplayChartValues(true);
    r.setColor(0xff1a1a1a);
    r.setShowLegendItem(true);
    renderer.setXLabelsColor(0xffcc0000);
    renderer.addSeriesRenderer(r);

    Log.i("rpf", mTitle);
    // Zero automatic X labels leaves only the text labels added below on that axis.
    renderer.setXLabels(0);
    if (mContext.getString(R.string.detail_break_down).equals(mTitle)) {
      // Positions 1 to 5 match the x values that toXYSeries gives the five bars.
      for (int i =1; i <= 5; i++) {
        renderer.addXTextLabel(i,"Test");//设置图表 x轴的数据显示
      }
    }else if (mContext.getString(R.string.detail_waring_count).equals(mTitle)) {
      for (int i =1; i <= 5; i++) {
        renderer.addXTextLabel(i,"Data");
      }
    }
    setChartSettings(renderer);
  }

  //设置XY坐标轴
  protected void setChartSettings(XYMultipleSeriesRenderer renderer) {
    renderer.setXTitle(xTitle);//设置表x轴的显示说明文字
    renderer.setYTitle(yTitle);//设置表y轴的显示说明文字
    // Starting at 0.5 leaves half a slot before the first bar at x = 1. A maximum of 1600 on Y is
    // above the largest fixed value, 1520.
    renderer.setXAxisMin(0.5);//设置x轴显示起始点
    renderer.setXAxisMax(10.5);//设置x轴显示的最大值
    renderer.setYAxisMin(0);//y轴显示的最小值
    renderer.setYAxisMax(1600);//y轴最大值
  }

}
