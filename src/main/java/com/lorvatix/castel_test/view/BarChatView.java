/*
 * Builds an AChartEngine bar chart View from a list of integers and matching text labels. Call
 * initData first with the values, labels and title, which also tracks the largest value for the
 * top of the Y axis. getBarChartView then styles the renderer made in the constructor, adds a red
 * series renderer, puts the labels at X positions 1, 2, 3…, and asks ChartFactory for a stacked
 * bar chart over one series made from the values. The renderer is kept between calls, so each call
 * of getBarChartView adds another series renderer to it.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChatView {
	
	private ArrayList<Integer> values=new ArrayList<Integer>();
	private ArrayList<String> Soption;
	private Context mContext;
	private XYMultipleSeriesRenderer renderer;
	private String mTitle;
	/**
	 * Largest value seen so far; it starts at 0 and is never reset, so all-negative data still
	 * gives a Y maximum of 0.
	 */
	private int Max=0;
	
	private static int[] colors = new int[] { Color.RED, Color.GREEN };
	/**
	 * Margins in AChartEngine's top, left, bottom, right order.
	 */
	private static int[] margins = new int[] { 70, 70, 70, 70 };
	
	/**
	 * Max only grows across calls: data of 3 and 9, then data of 4, leaves Max at 9 and the Y axis
	 * topped at 9.
	 */
	public void initData(ArrayList<Integer> data,ArrayList<String> option,String title){	
		values=data;
		mTitle=title;
		Soption=option;
		for(int i=0;i<data.size();i++){
			if(Max<data.get(i)){
				Max=data.get(i);
			}
		}
	}
	
	public BarChatView(Context context) {
		mContext = context;
		renderer = new XYMultipleSeriesRenderer();
	}
	
	public View getBarChartView(){
		
		buildBarRenderer();
		// The X range is fixed at 0 to 5 whatever the number of values, while labels are placed at
		// 1, 2, 3…, so positions past 5 start outside the view until it is zoomed.
		setChartSettings(renderer, mTitle, "", "", 0.0, 5.0, 0.0, Max, Color.BLACK, Color.BLACK);
		// Series renderer 0 exists only because buildBarRenderer ran first, so these two steps
		// must stay in this order.
		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		int size=Soption.size();
		for(int i=0;i<size;i++){//设置X轴文字显示
        	renderer.addXTextLabel(i + 1, Soption.get(i));
        }
		renderer.setMargins(margins);// 页边距
		renderer.setMarginsColor(Color.WHITE);//设置页边距颜色为白色
		renderer.setPanEnabled(false, false);// 禁止拖动平移
		renderer.setZoomEnabled(true, true);// 允许X轴和Y轴缩放
		renderer.setZoomRate(1.0f);// 设置缩放的速度（可用来控制放大缩小）
		renderer.setInScroll(false);
		renderer.setBackgroundColor(Color.WHITE);
		// With this off the renderer's own background is not drawn; the white comes from the
		// margins color and the view background below.
		renderer.setApplyBackgroundColor(false);
		
		// With a single series, the stacked type draws plain bars.
		View view = ChartFactory.getBarChartView(mContext,
				buildBarDataset(mTitle, values), renderer,
				BarChart.Type.STACKED);
		view.setBackgroundColor(Color.WHITE);
		
        return view;
	}
	
	 /**
	  * Puts every value into one category series named by the title and converts it to an XY
	  * series.
	  */
	 private XYMultipleSeriesDataset buildBarDataset(String titles,ArrayList<Integer> values) {

	        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			
				CategorySeries series = new CategorySeries(titles);
				int k = 0,seriesLength=values.size();
				for (k = 0; k < seriesLength; k++) {
					series.add(values.get(k));
					
				}
				dataset.addSeries(series.toXYSeries());
	        
	        return dataset;
	        
	    }
	
	

	
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		// Zero numeric X labels, so only the text labels added in getBarChartView show.
		renderer.setXLabels(0);
		renderer.setYLabels(4);
		// Runs after buildBarRenderer, so this size of 25 replaces the 15 set there.
		renderer.setLabelsTextSize(25f);;
		renderer.setXLabelsColor(labelsColor);
		renderer.setYLabelsColor(0, labelsColor);
		
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		
	}
	
	/**
	 * The renderer is made in the constructor, so the null check does not skip the styling once
	 * the object exists.
	 */
	protected void buildBarRenderer() {
		
		
    	
    	if(renderer!=null){
    		
    		renderer.setBarWidth(40.0f);
    		renderer.setBarSpacing(10.0d);
    		
    		//设置文字显示尺寸，字体
			
			renderer.setAxisTitleTextSize(16.0f);
			renderer.setChartTitleTextSize(20.0f);
			renderer.setLabelsTextSize(15.0f);
			renderer.setLegendTextSize(15.0f);
			renderer.setXLabelsAngle(-25.0f);
			// Overwritten by the labels color that setChartSettings applies afterwards, black as
			// getBarChartView calls it.
			renderer.setLabelsColor(Color.BLUE);
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
	        
	        SimpleSeriesRenderer r = new SimpleSeriesRenderer();// 簡單的數據序列渲染
	        
	        r.setChartValuesTextAlign(Paint.Align.CENTER);
	        r.setChartValuesTextSize(15.0f);
	        r.setDisplayChartValues(true);
	        r.setColor(Color.RED);
	        // Each call adds another series renderer; only the one at index 0 matches the single
	        // series in the dataset.
	        renderer.addSeriesRenderer(r);
	        
    		}
    }
	
}
