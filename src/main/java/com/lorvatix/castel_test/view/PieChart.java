/*
 * Builds an AChartEngine pie chart from a given CategorySeries or, when none is passed, from the
 * oil, maintenance and other fee amounts held by the SpendingFeesData singleton. The constructor
 * fixes the data, colours, renderer and title. execute applies the title, creates the view on the
 * first call and routes clicks to onClickDefaultActions, which highlights the tapped slice and
 * repaints. Later calls to execute only repaint the existing view.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lorvatix.castel_obd_cn.R;
import com.lorvatix.castel_test.returnValuesModel.SpendingFeesData;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart {
    private CategorySeries categoryseries;
    /**
     * One slice renderer is made per colour, and slices and renderers pair by index, so colours[0]
     * paints the first slice.
     */
    private int[] colors;
    private String title;
    private Context context;
    private org.achartengine.renderer.DefaultRenderer renderer;
    private GraphicalView mChartView;

    public CategorySeries getCategoryseries() {
        return categoryseries;
    }
    public DefaultRenderer getRenderer() {
        return renderer;
    }
    /**
     * A null series selects the three fee slices, and a null title selects the statistic_expenses
     * string.
     */
    public PieChart(int[] Colors, CategorySeries Categoryseries, Context mContext, String Intitle) {
        if (Categoryseries==null)
        {
            SpendingFeesData.getInstance().getTotalFees();
            double oilfee =SpendingFeesData.getInstance().getOilFee();
            double maintainessfee =SpendingFeesData.getInstance().getMaintainFee();
            double otherfee =SpendingFeesData.getInstance().getOtherFees();

            // Slices are added in the order oil, maintenance, other, which decides which colour
            // each one gets.
            categoryseries = new CategorySeries("vehicles chart");
            categoryseries.add(mContext.getString(R.string.OilFee), oilfee);
            categoryseries.add(mContext.getString(R.string.MaintainessFee), maintainessfee);
            categoryseries.add(mContext.getString(R.string.OtherFees), otherfee);
        }
        else categoryseries=Categoryseries;
        this.colors = Colors;
        this.context=mContext;
        renderer=buildCategoryRenderer(colors);

        if (Intitle == null) {
            this.title=mContext.getString(R.string.statistic_expenses);
        }
        else
            this.title =Intitle;
    }

    public GraphicalView execute() {
        // The title is set before the null check, so it is applied on a repaint as well as on the
        // first build.
        renderer.setChartTitle(title);
        renderer.setChartTitleTextSize(35f);
        if (mChartView==null) {
            mChartView = ChartFactory.getPieChartView(context, categoryseries, renderer);
            renderer.setClickEnabled(true);
            mChartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDefaultActions();
                }
            });
        }
        else mChartView.repaint();
        return mChartView;
    }

    public void onClickDefaultActions() {

        // Returns null when the tap did not land on a slice, and in that case nothing changes.
        SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
        if (seriesSelection != null) {
            //设置点击事件 阴影效果
            for (int i = 0; i < categoryseries.getItemCount(); i++) {
                SimpleSeriesRenderer renderers = renderer.getSeriesRendererAt(i);
                renderers.setHighlighted(i == seriesSelection.getPointIndex());//设置是否高亮
            }
            mChartView.repaint();
        }
    }

    /**
     * 设置饼图的属性
     * @param colors 图表颜色
     * @return 饼图的渲染器
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        // This local renderer hides the field; the constructor stores the returned object in the
        // field.
        DefaultRenderer renderer = new DefaultRenderer();
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        // 显示图表标签
        renderer.setShowLabels(true);
        // 显示图例
        renderer.setShowLegend(true);
        // 调整图例大小以适应
        renderer.setFitLegend(true);
        // 图例字体大小
        renderer.setLegendTextSize(25f);
        // 图例的高度
        renderer.setLegendHeight(10);
        // 标签字体大小
        renderer.setLabelsTextSize(15f);
        renderer.setLabelsColor(Color.BLACK);
        // 图表放大功能
        renderer.setZoomEnabled(true);
        // 整个饼图的左右移动
        renderer.setPanEnabled(true);
        renderer.setClickEnabled(true);

        renderer.setDisplayValues(true);

        return renderer;
    }

}
