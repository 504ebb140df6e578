/*
 * Builds AChartEngine line charts with one red series. The data comes either from the shared
 * StatisticDataArray, with the field chosen by the data type, or from a list of fuel, mileage or
 * drive-time records whose dates become x labels. Each entry point starts a new XYSeries. On the
 * first call it creates the view around mDataset and mRenderer, then SetLine attaches the series
 * and its style, SetRender sets axes and colours, and the points are added. Because the view reads
 * the dataset and renderer when it draws, points added after the view was created still appear.
 * Later calls only repaint, so the chart keeps what the first call built.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lorvatix.castel_test.returnValuesModel.StatisticData;
import com.lorvatix.castel_test.returnValuesModel.StatisticDataArray;
import com.lorvatix.info.DriveTimeStatistics;
import com.lorvatix.info.FuelStatistics;
import com.lorvatix.info.MileageStatistics;
import com.lorvatix.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart {
    private Context context;
    private String title;
    private String unit_x;

    /**
     * Both are created with the object and shared by every entry point; the view holds them, so
     * changes made to them show on its next draw.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    /**
     * Stays null until the first Execute call; this null check decides between building and
     * repainting.
     */
    private GraphicalView mChartView = null;
    /**
     * Replaced at the start of each Execute method; SetLine adds whichever series is current at
     * that moment to mDataset.
     */
    private XYSeries mCurrentSeries;
    private int[] colors;
    private int mDataType;
    /**
     * Formats point dates as month and day, so the fifth of March is labelled "03-05".
     */
    private static final SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd");
    /**
     * Values for the constructor's dataType; only Execute reads it, to choose which StatisticData
     * field to plot.
     */
    public static final int DATA_OIL = 0;
    public static final int DATA_MILE = 1;
    public static final int DATA_TIME = 2;
    //色谱图的边缘
    private final int CHART_MARGINS_LEFT = 50;
    private final int CHART_MARGINS_TOP = 30;
    private final int CHART_MARGINS_RIGHT = 50;
    private final int CHART_MARGINS_BOTTOM = 10;

    /**
     * Title serves as both the chart title and the series name; unit_x becomes the X axis title in
     * the four-argument SetRender.
     */
    public LineChart(String Title,Context mContext,int dataType,String unit_x) {
        this.title=Title;
        this.context=mContext;
        this.mDataType=dataType;
        this.unit_x=unit_x;
    }

    public GraphicalView Execute() {
        mCurrentSeries = new XYSeries(title);
        if (mChartView == null) {
            // Creating the view before the series and renderer are set up works because it reads
            // both by reference at draw time.
            mChartView = ChartFactory.getLineChartView(context,mDataset,mRenderer);
            mRenderer.setClickEnabled(true);
            // Taps within 10 pixels of a point count as selecting it.
            mRenderer.setSelectableBuffer(10);
            // SetLine adds the series at index 0 together with its renderer at index 0;
            // AChartEngine pairs series and renderers by index.
            SetLine();
            SetRender(title);
            // Points are numbered from 1 in list order, so three entries plot at x = 1, 2 and 3,
            // while SetRender shows only x 1 to 3 at first and horizontal panning reveals the
            // rest.
            switch (mDataType) {
                case DATA_OIL:
                    int i = 1;
                    // The i declared in this case stays in scope for the later cases, because a
                    // switch shares one block, so those cases only assign it.
                    for (StatisticData mStatisticData : StatisticDataArray.getInstance().getStatisticDataArray()) {
                        mCurrentSeries.add(i++, mStatisticData.getOilPerMonth());
                    }
                    break;
                case DATA_MILE:
                    i = 1;
                    for (StatisticData mStatisticData : StatisticDataArray.getInstance().getStatisticDataArray()) {
                        mCurrentSeries.add(i++, mStatisticData.getDriveDistance());
                    }
                    break;
                case DATA_TIME:
                    i = 1;
                    for (StatisticData mStatisticData : StatisticDataArray.getInstance().getStatisticDataArray()) {
                        mCurrentSeries.add(i++, mStatisticData.getDrivingTime());
                    }
                    break;
            }

            mChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChartView.getCurrentSeriesAndPoint();
                }
            });
        }
        else mChartView.repaint();

        return mChartView;
    }

    public GraphicalView ExecuteFuel(ArrayList<FuelStatistics> FuelDataArray, double yMax)
    {
        mCurrentSeries = new XYSeries(title);
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(context,mDataset,mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);
            SetLine();
            int[] values = new int[]{100,252,85,348,147,82};
            // Record i is plotted at x = i + 1, with a date label at the same x.
            final int len = FuelDataArray.size();
            SetRender(title,unit_x,len,yMax);

            for (int i = 0;i < len;i++) {
                mCurrentSeries.add(i+1,FuelDataArray.get(i).fuel_consumption);
                // The record's time string is parsed by DateUtil.string2Date and shown as MM-dd,
                // so record 0 labels x = 1.
                mRenderer.addTextLabel(i+1, dateformat.format(DateUtil.string2Date(FuelDataArray.get(i).time)));
            }
            mChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChartView.getCurrentSeriesAndPoint();
                }
            });
        }
        else mChartView.repaint();

        return mChartView;
    }

    public GraphicalView ExecuteMileage(ArrayList<MileageStatistics> MileageDataArray, double yMax)
    {
        mCurrentSeries = new XYSeries(title);
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(context,mDataset,mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);
            SetLine();
            int[] values = new int[]{100,252,85,348,147,82};
            // Same layout as the fuel chart: one point and one date label per record, starting at
            // x = 1.
            final int len = MileageDataArray.size();

            SetRender(title,unit_x,len,yMax);

            for (int i = 0;i < len;i++) {
                mCurrentSeries.add(i+1,MileageDataArray.get(i).mileage);
                mRenderer.addTextLabel(i+1, dateformat.format(DateUtil.string2Date(MileageDataArray.get(i).time)));
            }
            mChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChartView.getCurrentSeriesAndPoint();
                }
            });
        }
        else mChartView.repaint();

        return mChartView;
    }

    public GraphicalView ExecuteDriveTime(ArrayList<DriveTimeStatistics> DriveTimeDataArray, double yMax)
    {
        mCurrentSeries = new XYSeries(title);
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(context,mDataset,mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);
            SetLine();
            // The number of records sets how many points and date labels are added, from x = 1 to
            // x = len.
            final int len= DriveTimeDataArray.size();
            SetRender(title,unit_x,len,yMax);

            for (int i=0;i<len;i++) {
                mCurrentSeries.add(i+1,DriveTimeDataArray.get(i).driveTime);
                mRenderer.addTextLabel(i+1, dateformat.format(DateUtil.string2Date(DriveTimeDataArray.get(i).time)));
            }

            mChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChartView.getCurrentSeriesAndPoint();
                }
            });
        }
        else mChartView.repaint();

        return mChartView;
    }

    /**
     * Each call adds one series and one renderer, which keeps the counts in mDataset and mRenderer
     * equal for index pairing.
     */
    public void SetLine(){

        mDataset.addSeries(mCurrentSeries);
        XYSeriesRenderer mXYSeriesRenderer = new XYSeriesRenderer();
        mXYSeriesRenderer.setColor(Color.RED);
        mXYSeriesRenderer.setChartValuesTextSize(18f);

        mXYSeriesRenderer.setLineWidth(5);
        mXYSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
        mXYSeriesRenderer.setFillPoints(true);
        mXYSeriesRenderer.setDisplayChartValues(true);
        mXYSeriesRenderer.setDisplayChartValuesDistance(15);
        mRenderer.addSeriesRenderer(mXYSeriesRenderer);

    }

    /**
     * Used only by Execute: y runs from 0 to 400 and x from 1 to 3, with horizontal panning. Where
     * a setter is called twice, the later call wins, so there are 2 x labels and the legend is
     * hidden.
     */
    protected void SetRender(String title) {
        mRenderer.setChartTitle(title);
        mRenderer.setZoomButtonsVisible(false);//是否让表里面的显示缩小放大按钮
        mRenderer.setPanEnabled(true, false);//设置曲线图的左右移动
        mRenderer.setDisplayValues(true);
        mRenderer.setZoomEnabled(true);//是否让图标x轴支持缩放
        mRenderer.setPointSize(5f);//设置点的大小
        mRenderer.setFitLegend(true);//调整合适的大小显示表的标签
        mRenderer.setShowLegend(true);//是否显示表下方的标签
        mRenderer.setApplyBackgroundColor(true);//是否设置图表的背景色
        mRenderer.setBackgroundColor(Color.WHITE);//设置背景色
        mRenderer.setMarginsColor(Color.TRANSPARENT);//表边缘颜色
        mRenderer.setXLabels(5);
        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(400);
        mRenderer.setXLabels(2);
        mRenderer.setXAxisMin(1);
        mRenderer.setXAxisMax(3);
        mRenderer.setXTitle("天数");
        mRenderer.setAxesColor(Color.BLUE);//设置表坐标的颜色
        int rgb = Color.rgb(25,110,172);
        mRenderer.setLabelsColor(rgb);
        mRenderer.setLabelsTextSize(20f);
        mRenderer.setAxisTitleTextSize(18f);
        mRenderer.setPointSize(5f);
        mRenderer.setShowLegend(false);
    }

    /**
     * Used by the record-based charts: panning and zoom are off and y runs from 0 to yMax. The X
     * axis title is taken from the unit_x field, and the grid is drawn.
     */
    protected void SetRender(String title,String xTitle,double xMax,double yMax) {
        mRenderer.setChartTitle(title);
        mRenderer.setZoomButtonsVisible(false);//是否让表里面的显示缩小放大按钮
        mRenderer.setPanEnabled(false, false);//设置曲线图的左右移动
        mRenderer.setDisplayValues(true);
        mRenderer.setLabelsColor(Color.BLUE);
        mRenderer.setXLabelsColor(Color.BLUE);
        mRenderer.setYLabelsColor(0,Color.BLUE);

        mRenderer.setZoomEnabled(false);//是否让图标x轴支持缩放
        mRenderer.setPointSize(15f);//设置点的大小

        mRenderer.setFitLegend(true);//调整合适的大小显示表的标签
        mRenderer.setShowLegend(true);//是否显示表下方的标签

        mRenderer.setApplyBackgroundColor(true);//是否设置图表的背景色
        mRenderer.setBackgroundColor(Color.WHITE);//设置背景色
        // A fully transparent colour, so the margins show whatever lies behind the chart.
        mRenderer.setMarginsColor(Color.TRANSPARENT);//表边缘颜色

        mRenderer.setXLabels(5);
        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(yMax);
        mRenderer.setXTitle(unit_x);
        mRenderer.setAxesColor(Color.BLUE);//设置表坐标的颜色

        mRenderer.setLabelsTextSize(20f);

        // This overrides the earlier setXLabels(5), so the only X labels are the MM-dd text labels
        // added with addTextLabel.
        mRenderer.setXLabels(0);
        // The resulting margins are 30 top, 50 left, 20 bottom and 50 right.
        mRenderer.setMargins(new int[] {CHART_MARGINS_TOP, CHART_MARGINS_LEFT, 20,
                CHART_MARGINS_RIGHT });
        // Right alignment ends each Y label next to the axis, inside the 50-pixel left margin.
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setShowLegend(false);
        mRenderer.setShowGrid(true);
    }
}
