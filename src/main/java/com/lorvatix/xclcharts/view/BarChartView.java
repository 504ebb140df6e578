/*
 * Draws a horizontal bar chart of alarm counts, with alarm types as categories, from a list of
 * AlarmInfoData using the xclcharts BarChart. Each constructor calls initView, which fills the
 * category labels and one value series from the same list and then configures the axes, padding
 * and label formatting. The label and value lists are built with matching positions, so slot n of
 * one belongs to slot n of the other. onSizeChanged gives the chart its drawing area, render draws
 * it, and a touch release looks up the bar under the finger and outlines it. Lists of one to five
 * entries are padded to six slots with blanks.
 */
package com.lorvatix.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.lorvatix.info.AlarmInfoData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.event.click.BarPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

/**
 * 柱形图表示例
 *  
 */
public class BarChartView extends DemoView {
	
	/**
	 * Log tag for exceptions caught in chartRender and render.
	 */
	private static final String TAG = "guoqz";
	
	/**
	 * chartLabels and chartData are filled once during construction and passed to this chart in
	 * chartRender; triggerClick later indexes chartData with the IDs the chart reports.
	 */
	private BarChart chart = new BarChart();
	private List<String> chartLabels = new LinkedList<String>();
	private List<BarData> chartData = new LinkedList<BarData>();
	

	public BarChartView(Context context, AttributeSet attrs, int defStyle, ArrayList<AlarmInfoData> alarmInfoData) {
		super(context, attrs, defStyle);
		initView(alarmInfoData);
	}

	public BarChartView(Context context, AttributeSet attrs, ArrayList<AlarmInfoData> alarmInfoData) {
		super(context, attrs);
		initView(alarmInfoData);
	}
 	
	public BarChartView(Context context, ArrayList<AlarmInfoData> alarmInfoData) { 
		super(context); 
		initView(alarmInfoData);
	}
	
	/**
	 * Labels and data must be filled before chartRender, which hands both lists to the chart and
	 * sizes the value axis from the raw list.
	 */
	private void initView(ArrayList<AlarmInfoData> alarmInfoData)
	{
		chartLabels(alarmInfoData);
		chartDataSet(alarmInfoData);
		chartRender(alarmInfoData);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh); 
		// Gives the chart the view's current size in pixels, so the drawing area follows every
		// layout change.
		chart.setChartRange(w, h);
	}
 	
	/**
	 * Scans every entry, including any beyond the six that are drawn, for the largest
	 * getAlarmTimes value and adds headroom: the value is divided by 10, truncated, increased by
	 * 10 and multiplied by 10. For example, a maximum of 37 gives (3 + 10) * 10 = 130, and an
	 * empty list or all zeros gives 100, so the axis never has a zero range.
	 */
	private double getMax(ArrayList<AlarmInfoData> alarmInfoData) {
		
		double max = 0;
		
		for(AlarmInfoData info : alarmInfoData){
			if(max < info.getAlarmTimes())
				max = info.getAlarmTimes();
		}
		
		return ( (int)(max / 10) + 10 ) * 10;
	}
	
	private void chartRender(ArrayList<AlarmInfoData> alarmInfoData) {
		try {  
			//设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
			getBarLnDefaultSpadding();
			chart.setPadding(DensityUtil.dip2px(getContext(), 50), 
						 40, 40,
						 40); 
		 
			chart.setTitleVerticalAlign(XEnum.VerticalAlign.MIDDLE);
			chart.setTitleAlign(XEnum.HorizontalAlign.LEFT);
			 
 			//显示的数据
			chart.setDataSource(chartData);  
			//节点的标签 
			chart.setCategories(chartLabels);  
			//禁止缩放
			chart.disableScale();   
			chart.getDataAxis().setAxisMax(getMax(alarmInfoData));
			chart.getDataAxis().setAxisMin(0);
			// The step is a quarter of the axis maximum, giving four intervals; with a maximum of
			// 130 each step is 32.5.
			chart.getDataAxis().setAxisSteps(getMax(alarmInfoData)/4);
			
			chart.getDataAxis().getTickLabelPaint().setColor(Color.rgb(199, 88, 122));
			
			// Axis tick labels are passed through unchanged.
			chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){
 
					@Override
					public String textFormatter(String value) {
						//处理文本的显示
						return value;
					} 
             });       

			chart.getCategoryAxis().setTickLabelRotateAngle(-45f);
				
			//设置显示垂直方向还是水平方向,默认为水平方向
			chart.setChartDirection(XEnum.Direction.HORIZONTAL);
			 
			//显示柱形上的值
			chart.getBar().setItemLabelVisible(true);
			chart.getBar().getItemLabelPaint().setTextSize(22);
			
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack()
			{
				@Override
				public String doubleFormatter(Double value) 
				{
					// Brackets are literal prefix and suffix characters in this pattern, and #0
					// rounds to a whole number, so 12.0 prints as [12] and 12.6 as [13].
					DecimalFormat df =new DecimalFormat("[#0]");
					return df.format(value);
				}				
			});
			
			//激活点击监听
			chart.ActiveListenItemClick();	
			chart.showClikedFocus();
			
    	} catch (Exception e) {
        		Log.e(TAG, e.toString());
    	}
	}
   
	private void chartDataSet(ArrayList<AlarmInfoData> alarmInfoData) {  
		List<Double> dataSeriesA  = new LinkedList<Double>(); 
		
		// Only the first six entries in list order are shown, and later entries are dropped from
		// both values and labels.
		if(alarmInfoData.size() > 6){
			for(int i=0; i<6; i++)
				dataSeriesA.add((double)alarmInfoData.get(i).getAlarmTimes());
		}else{
			// Short lists are spread over six slots with zeros in between; for example, two
			// entries a and b give [0, a, 0, b, 0, 0].
			switch (alarmInfoData.size()){
			case 1:
				dataSeriesA.add(0.0);
				dataSeriesA.add(0.0);
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(0).getAlarmTimes());
				dataSeriesA.add(0.0);
				dataSeriesA.add(0.0);
				break;
			case 2:
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(0).getAlarmTimes());
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(1).getAlarmTimes());
				dataSeriesA.add(0.0);
				dataSeriesA.add(0.0);
				break;
			case 3:
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(0).getAlarmTimes());
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(1).getAlarmTimes());
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(2).getAlarmTimes());
				break;
			case 4:
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(0).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(1).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(2).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(3).getAlarmTimes());
				dataSeriesA.add(0.0);
				break;
			case 5:
				dataSeriesA.add(0.0);
				dataSeriesA.add((double)alarmInfoData.get(0).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(1).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(2).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(3).getAlarmTimes());
				dataSeriesA.add((double)alarmInfoData.get(4).getAlarmTimes());
				break;
			case 0:
				break;
			}
		}

		// Only one series is added, so 0 is the only valid index into chartData.
		BarData BarDataA = new BarData("警情信息", dataSeriesA, 
				Color.rgb(0x00, 0x00, 0xFF)); 
		chartData.add(BarDataA);	
    }
	
	private void chartLabels(ArrayList<AlarmInfoData> alarmInfoData){ 
		
		// This layout must mirror chartDataSet slot for slot, or labels would sit under the wrong
		// bars.
		if(alarmInfoData.size() > 6){
			for(int i=0; i<6; i++)
				chartLabels.add(alarmInfoData.get(i).getAlarmType());
		}else{
			switch (alarmInfoData.size()){
			case 1:
				chartLabels.add("");
				chartLabels.add("");
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(0).getAlarmType());
				chartLabels.add("");
				chartLabels.add("");
				break;
			case 2:
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(0).getAlarmType());
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(1).getAlarmType());
				chartLabels.add("");
				chartLabels.add("");
				break;
			case 3:
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(0).getAlarmType());
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(1).getAlarmType());
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(2).getAlarmType());
				break;
			case 4:
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(0).getAlarmType());
				chartLabels.add(alarmInfoData.get(1).getAlarmType());
				chartLabels.add(alarmInfoData.get(2).getAlarmType());
				chartLabels.add(alarmInfoData.get(3).getAlarmType());
				chartLabels.add("");
				break;
			case 5:
				chartLabels.add("");
				chartLabels.add(alarmInfoData.get(0).getAlarmType());
				chartLabels.add(alarmInfoData.get(1).getAlarmType());
				chartLabels.add(alarmInfoData.get(2).getAlarmType());
				chartLabels.add(alarmInfoData.get(3).getAlarmType());
				chartLabels.add(alarmInfoData.get(4).getAlarmType());
				break;
			case 0:
				break;
			}
		}
		
    } 
 	
	@Override
	public void render(Canvas canvas) {
		try{  
			chart.render(canvas);
		} catch (Exception e){
			Log.e(TAG, e.toString());
		}
	}
	
	@Override
    public List<XChart> bindChart() { 
    	List<XChart> lst = new ArrayList<XChart>();
    	lst.add(chart);
    	return lst;
    }
	
   @Override
   public boolean onTouchEvent(MotionEvent event) {
       // Returning true keeps the view receiving the rest of each gesture, so the ACTION_UP that
       // triggers the click lookup arrives.
       super.onTouchEvent(event);
       if (event.getAction() == MotionEvent.ACTION_UP) {
    	   triggerClick(event.getX(), event.getY());
       }  
       return true;
   }
  
   //触发监听
   private void triggerClick(float x,float y)
   {  
	   	// A null record means the touch fell outside every bar, and nothing changes.
	   	BarPosition record = chart.getPositionRecord(x, y);
		if(null == record) return ;
 
		BarData bData = chartData.get(record.getDataID());
		
		Double lData = bData.getDataSet().get(record.getDataChildID());  		
	    
		// The focus rectangle is the touched bar's bounds, and the green three-pixel outline set
		// below takes effect when invalidate schedules the next draw.
		chart.showFocusRectF(record.getRectF());
		chart.getFocusPaint().setStyle(Paint.Style.STROKE);
		chart.getFocusPaint().setStrokeWidth(3);
		chart.getFocusPaint().setColor(Color.GREEN);
		
		this.invalidate();
   }
}
