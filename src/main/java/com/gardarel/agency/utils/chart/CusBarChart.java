/*
 * Sets up an MPAndroidChart BarChart for a scrollable daily trade series and loads data into it.
 * initBarChart runs once per chart. It installs CusBarChartRenderer, a gesture listener for edge
 * drags, a DayAxisValueFormatter and CustomXAxisRenderer, and hides the labels, legend and y axis
 * lines. setBarChartData needs that setup, because it casts the x axis formatter back to
 * DayAxisValueFormatter to hand it labels. The first load creates the data set; later loads reuse
 * it, reset the zoom and move the view.
 */
package com.gardarel.agency.utils.chart;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.TradeInfoBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class CusBarChart {

    /**
     * Holds the list last passed to setBarChartData; getValues returns that same reference, and it
     * is null before the first load.
     */
    private ArrayList<BarEntry> values;//所有数据

    public void initBarChart(final BarChart mChart, OnChartValueSelectedListener listener, CusChartGestureListener.OnEdgeListener edgeListener) {
        // The default renderer is replaced before any data is drawn, so selected bars use the
        // gradient from CusBarChartRenderer.
        mChart.setRenderer(new CusBarChartRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler()));
        mChart.setOnChartValueSelectedListener(listener);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setScaleEnabled(false);
        // 无缩放效果
        mChart.setDragEnabled(true);
        mChart.setDragDecelerationEnabled(false);

        mChart.getDescription().setEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setVisibleXRange(7, 7);
        mChart.setNoDataText("暂无数据");
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setOnChartGestureListener(new CusChartGestureListener(edgeListener, mChart));

        mChart.setDrawGridBackground(false);

        mChart.setExtraBottomOffset(20);
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // only intervals of 1 day
        xAxis.setLabelCount(7);

        xAxis.setTextColor(0xff939393);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(5f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(0xfff3f6f9);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(false);
        // Labels are hidden on both y axes; only the light grid lines show, and both axes start at
        // zero.
        leftAxis.setDrawLabels(false);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, false);
        rightAxis.setSpaceTop(5f);
        // this replaces setStartAtZero(true)
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(0xfff3f6f9);
        rightAxis.setGridLineWidth(1f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.invalidate();

        mChart.animateY(1000);
        // Installed last, after every x axis setting is in place; it reads the left axis
        // transformer.
        CustomXAxisRenderer customXAxisRenderer=new CustomXAxisRenderer(mChart.getViewPortHandler(),mChart.getXAxis(),mChart.getTransformer(YAxis.AxisDependency.LEFT));
        mChart.setXAxisRenderer(customXAxisRenderer);
    }

    /**
     * Each entry must carry a TradeInfoBean.TradeInfoListBean as data, or the cast throws; its
     * time display becomes the x label. select means two things: with stepEnd it counts back from
     * the end, otherwise a positive select is an x value to centre on.
     */
    public void setBarChartData(BarChart mChart, Context context, ArrayList<BarEntry> newValues, boolean stepEnd,  int select) {
        values = newValues;
        ArrayList<DayAxisValueFormatter.Data> xvals = new ArrayList<>();
        for (BarEntry e : newValues) {
            xvals.add(new DayAxisValueFormatter.Data(e.getX(), e.getY(), ((TradeInfoBean.TradeInfoListBean) e.getData()).getTimeDisplay()));
        }

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            // An x zoom of size/7 leaves seven bars on screen, e.g. 21 entries give a factor of 3.
            // zoom multiplies the current scale, so fitScreen resets it first to keep factors from
            // piling up over reloads.
            float xScale = newValues.size() / 7f;
            /* 为了保持恢复缩放  等比缩放  所有这里都需要放大缩放回去*/
            mChart.fitScreen();
            mChart.zoom(xScale, 1f, 0, 0);
            if (newValues.size() > 0) {
                // E.g. 30 entries with stepEnd and select 7 put the left edge at x = 23; without
                // stepEnd and with select 0 it goes to x = 30.
                int posion = newValues.size() - (stepEnd ? select : 0);
                if (!stepEnd && select > 0) {
                    mChart.centerViewTo(select, 0, YAxis.AxisDependency.LEFT);
                } else {
                    mChart.moveViewToX(posion);
                }
            }
            ((DayAxisValueFormatter) mChart.getXAxis().getValueFormatter()).setData(xvals);
            // The formatter receives the new labels before the values change, so the redraw below
            // labels the new points.
            set1.setValues(newValues);
            // The data recomputes its min and max first; the chart then recomputes its axes from
            // them before invalidate redraws.
            mChart.getData().notifyDataChanged();

            // 初始化表格显示列数
            mChart.notifyDataSetChanged();
            mChart.invalidate();
            // On a fresh load (not stepEnd) the bars animate and the entry at x = size - 2 is
            // selected; with fewer than two entries nothing is selected.
            if (!stepEnd) {
                mChart.animateY(500);
                if (newValues.size() >= 2) {
                    mChart.highlightValue(newValues.size() - 2, 0);
                }
            }
        } else {
            ((DayAxisValueFormatter) mChart.getXAxis().getValueFormatter()).setData(xvals);

            BarDataSet set1 = new BarDataSet(newValues, "");
            float xScale = newValues.size() / 7f;
            // The same seven-per-screen factor as on reload.
            mChart.zoom(xScale, 1f, 0, 0);
            set1.setDrawIcons(false);
            set1.setGradientColor(ContextCompat.getColor(context, R.color.color_1BC1F6), ContextCompat.getColor(context, R.color.color_37EEED));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(9f);
            // Each bar takes 0.6 of one x unit, leaving a 0.4 gap between neighbours.
            data.setValueFormatter(new IntegerValueFormatter());
            data.setBarWidth(0.6f);
            mChart.setData(data);
            // First load: with 10 entries, x = 8 is highlighted and the left edge of the view
            // moves to x = 9.
            if (newValues.size() >= 2) {
                mChart.highlightValue(newValues.size() - 2, 0);
            }

            if (newValues.size() >= 1) {
                mChart.moveViewToX(newValues.size() - 1);
            }
        }
    }

    public ArrayList<BarEntry> getValues() {
        return values;
    }
}
