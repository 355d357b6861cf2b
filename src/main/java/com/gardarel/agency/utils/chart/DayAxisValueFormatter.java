package com.gardarel.agency.utils.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

/**
 * X 轴时间标签：each whole x position shows the time text of the point at that x, taken from the
 * list last passed to setData. Positions without a point, and fractional positions, get "".
 */
public class DayAxisValueFormatter extends ValueFormatter {

    private ArrayList<Data> data = new ArrayList<>();

    /**
     * The chart is the one whose x axis this formatter labels; the labels themselves come from
     * setData.
     */
    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
    }

    /**
     * Replaces the labelled points. Callers pass one Data per chart entry, built from the same
     * list they give the chart, so x positions match.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data == null ? new ArrayList<Data>() : data;
    }

    @Override
    public String getFormattedValue(float value) {
        int x = Math.round(value);
        // Labels only sit on whole positions (granularity 1).
        if (Math.abs(value - x) > 0.01f) {
            return "";
        }
        for (Data d : data) {
            if (Math.round(d.getX()) == x) {
                return d.getText() == null ? "" : d.getText();
            }
        }
        return "";
    }

    /**
     * One labelled point: its x and y in the chart and the time text shown under it.
     */
    public static class Data {
        private final float x;
        private final float y;
        private final String text;

        public Data(float x, float y, String text) {
            this.x = x;
            this.y = y;
            this.text = text;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public String getText() {
            return text;
        }
    }
}
