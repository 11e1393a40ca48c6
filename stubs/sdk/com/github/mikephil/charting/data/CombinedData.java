// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line, bar and candle data over the same x values; its data sets are those of its parts. */
public class CombinedData extends ChartData<DataSet<?>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) { mLineData = data; }

    public void setData(BarData data) { mBarData = data; }

    public void setData(CandleData data) { mCandleData = data; }

    public LineData getLineData() { return mLineData; }

    public BarData getBarData() { return mBarData; }

    public CandleData getCandleData() { return mCandleData; }

    @Override
    public List<DataSet<?>> getDataSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        for (ChartData<?> data : new ChartData<?>[]{mLineData, mBarData, mCandleData}) {
            if (data != null) sets.addAll(data.getDataSets());
        }
        return sets;
    }
}
