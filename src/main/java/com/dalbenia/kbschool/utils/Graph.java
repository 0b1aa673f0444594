package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

/**
 * Builds an attendance pie chart outside any layout: present days and absent days, plus the days
 * without school as a third slice when showWeekDays is true. For example 17 present, 5 absent and
 * 9 such days give slices of 17, 5 and 9 labelled Present, Absent and Holidays.
 */
public class Graph {

    private Context context;

    public Graph(Context context) {
        this.context = context;
    }

    public PieChart getPieGraph(double weekDays, double pwps, double sub, boolean showWeekDays) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        values.add(new Entry((float) pwps, 0));
        labels.add("Present");
        colors.add(Color.rgb(139, 158, 109));
        values.add(new Entry((float) sub, 1));
        labels.add("Absent");
        colors.add(Color.RED);
        if (showWeekDays) {
            values.add(new Entry((float) weekDays, 2));
            labels.add("Holidays");
            colors.add(Color.LTGRAY);
        }

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(colors);
        PieData data = new PieData(labels, dataSet);
        data.setValueTextSize(13f);

        PieChart pieChart = new PieChart(context);
        pieChart.setDescription("");
        pieChart.setUsePercentValues(false);
        pieChart.setData(data);
        return pieChart;
    }
}
