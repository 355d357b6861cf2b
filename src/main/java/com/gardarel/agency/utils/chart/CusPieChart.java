package com.gardarel.agency.utils.chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

/**
 * 客户意向占比饼图：a ring chart without labels, legend or touch. The rates and their colours are
 * explained by the text views beside it.
 */
public class CusPieChart {

    public void initPieChart(PieChart pieChart) {
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setNoDataText("暂无数据");
        // A ring: the hole takes 60% of the radius.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(60f);
        // Display only; selecting happens on the bar chart.
        pieChart.setTouchEnabled(false);
    }

    /**
     * Entries come in the order high, mid, low, none, and get the four level colours in that
     * order. Slices are sized by their share of the sum, so rates need not add up to 100.
     */
    public void setPieChartData(PieChart pieChart, Context context, ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(ContextCompat.getColor(context, R.color.color_f44b6f),
                ContextCompat.getColor(context, R.color.color_f8ae21),
                ContextCompat.getColor(context, R.color.color_31A1FF),
                ContextCompat.getColor(context, R.color.color_cccccc));
        // The percentages are shown in the text views, not on the slices.
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.highlightValues(null);
        pieChart.invalidate();
        pieChart.animateY(1000);
    }
}
