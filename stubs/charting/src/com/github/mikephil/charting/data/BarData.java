// Stand-in for MPAndroidChart, which no registry serves: bar data sets with the x labels under
// the bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
