/*
 * Sets up an MPAndroidChart LineChart for a scrollable daily commission series and loads data into
 * it, in the same way as CusBarChart. initLineChart installs CusLineChartRenderer, an edge-drag
 * gesture listener, a DayAxisValueFormatter and CustomXAxisRenderer, and hides the legend, the
 * right axis and all y labels. setLineData must follow it, since it casts the x formatter back to
 * DayAxisValueFormatter. The first load builds and styles the data set; later loads swap its
 * values, reset the zoom and move the view.
 */
package com.gardarel.agency.utils.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.gardarel.agency.bean.my.CommissionInfoBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class CusLineChart {

    /**
     * Holds the list last passed to setLineData; getValues returns that same reference, and it is
     * null before the first load.
     */
    private ArrayList<Entry> values;//所有数据

    public void initLineChart(LineChart mChart, OnChartValueSelectedListener listener, CusChartGestureListener.OnEdgeListener edgeListener){
        // The renderer is replaced before data arrives, so all drawing goes through
        // CusLineChartRenderer.
        mChart.setRenderer(new CusLineChartRenderer(mChart,mChart.getAnimator(),mChart.getViewPortHandler()));
        mChart.setBackgroundColor(Color.WHITE);

        mChart.getDescription().setEnabled(false);

        mChart.setDragDecelerationEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setNoDataText("暂无数据");
        mChart.setOnChartValueSelectedListener(listener);
        mChart.setOnChartGestureListener(new CusChartGestureListener(edgeListener,mChart));
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setExtraBottomOffset(20f);
        mChart.setPinchZoom(true);

        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(0xff939393);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setEnabled(true);


        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is used; it starts at zero and shows grid lines without labels or an
        // axis line.
        rightAxis.setEnabled(false);

         leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(0xfff3f6f9);
        leftAxis.setGridLineWidth(1f);
         leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        mChart.animateX(1500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
        // Installed after the x axis is fully configured; it reads the left axis transformer.
        CustomXAxisRenderer customXAxisRenderer=new CustomXAxisRenderer(mChart.getViewPortHandler(),mChart.getXAxis(),mChart.getTransformer(YAxis.AxisDependency.LEFT));
        mChart.setXAxisRenderer(customXAxisRenderer);
    }

    /**
     * Each entry must carry a CommissionInfoBean.CommissionInfoListBean as data, or the cast
     * throws. select counts back from the end when stepEnd is true; otherwise a positive select is
     * an x value to centre on.
     */
    public void setLineData(LineChart mChart, Context context, ArrayList<Entry> newValues, boolean stepEnd, int select) {
        values = newValues;
        ArrayList<DayAxisValueFormatter.Data> xvals = new ArrayList<>();
        for (Entry e : newValues) {
            xvals.add(new DayAxisValueFormatter.Data(e.getX(), e.getY(),((CommissionInfoBean.CommissionInfoListBean)e.getData()).getTimeDisplay()));
        }
        LineDataSet set1;
        float xScale;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
             // A factor of size/7 keeps seven points per screen, e.g. 14 entries give 2. fitScreen
             // clears the earlier zoom so the factors do not multiply.
             xScale = newValues.size() / 7f;
            /* 为了保持恢复缩放  等比缩放  所有这里都需要放大缩放回去*/
            mChart.fitScreen();
            mChart.zoom(xScale, 1f, 0, 0);


            if (newValues.size() > 0) {
                // E.g. 20 entries with stepEnd and select 5 move the left edge to x = 15; without
                // stepEnd and with select 4 the view centres on x = 4.
                int posion = newValues.size() - (stepEnd ? select : 0);
                if (!stepEnd && select > 0) {
                    mChart.centerViewTo(select, 0, YAxis.AxisDependency.LEFT);
                } else {
                    mChart.moveViewToX(posion);
                }
            }

            ((DayAxisValueFormatter)mChart.getXAxis().getValueFormatter()).setData(xvals);
            set1.setValues(newValues);
            // The set recomputes its own min and max, then the data object and the chart recompute
            // totals and axes, in that order, before invalidate redraws.
            set1.notifyDataSetChanged();
            mChart.getData().notifyDataChanged();
            // 初始化表格显示列数
            mChart.notifyDataSetChanged();
            mChart.invalidate();
            if (!stepEnd) {
                // A fresh load animates both axes and selects x = size - 2 when there are at least
                // two entries.
                mChart.animateXY(500, 500);
                if (newValues.size() >= 2) {
                    mChart.highlightValue(newValues.size() - 2, 0);
                }
            }
        } else {
            ((DayAxisValueFormatter)mChart.getXAxis().getValueFormatter()).setData(xvals);
            xScale = newValues.size() / 7f;
            /* 为了保持恢复缩放  等比缩放  所有这里都需要放大缩放回去*/
            mChart.zoom(xScale, 1f, 0, 0);

            set1 = new LineDataSet(newValues,"");
            set1.setHighlightLineWidth(10f);
            // Both crosshair lines are turned off for the selected point.
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);
            // The line and its dots share one colour, and the dots are solid with a radius of 3.
            set1.setColor(0xff5AC9D4);
            set1.setCircleColor(0xff5AC9D4);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.setDrawIcons(true);
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);

            // One value formatter is applied to every set in the data.
            data.setValueFormatter(new IntegerOrFloatValueFormatter());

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

    public ArrayList<Entry> getValues() {
        return values;
    }
}
