/*
 * Shows an average-line chart for one instrument, built on the base fragment's fetch and response
 * flow. Successful responses and prices pushed through onNewQuotePrice both lead to
 * updateAvgChartView. That method rebuilds chart data from the shared QuoteDataProvider, or clears
 * the chart for a NORMAL query when the provider has no data. An isStop flag, kept in instance
 * state, records whether stop() was called explicitly, so that onResume restarts fetching only
 * when it was not. ChartFragmentBuilder sets the identity fields directly on a new instance.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.view.AvgChartView;

import java.util.List;

public class HomeChartFragment extends ChartFragmentBase implements QuoteDataCenter.ResponseListener {
    private static final String STATE_IS_STOP = "isStop";
    AvgChartView avgChartView;
    AvgChartGestureListener avgChartGestureListener;
    /**
     * This fixed tag hides the base class's per-instance TAG only inside this class; base methods
     * such as isReady still log with the base tag.
     */
    private static final String TAG = "HomeChartFragment";
    /**
     * True after an explicit stop() call; it is saved and restored across recreation.
     */
    private boolean isStop = false;

    public HomeChartFragment() {
    }

    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    public void onNewQuotePrice(QuoteData quoteData) {
        // A pushed price is used only when the fragment is ready, the price matches the current
        // id, and the provider already holds initial data; in any other case it is dropped.
        if (!isReady()) return;
        if (categoryId.equals(quoteData.sid)) {
            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
            if (quoteDataProvider.isDataInitial()) {
                //分时获取数据没有时间，手动添加
                quoteData.fixDate();
                quoteDataProvider.setLatestQuotePrice(quoteData);
                // FUTURE is passed so that this path can never clear the chart, because
                // resetAvgChartView clears only for NORMAL.
                updateAvgChartView(QueryType.FUTURE);
            }
        }
    }

    private void updateAvgChartView(QueryType queryType) {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        //无业务数据时清空chart
        if (!quoteDataProvider.isDataInitial()) {
            resetAvgChartView(queryType);
        } else {
            // Builds the list together with the latest pushed price, and uses the provider's
            // previous close as the reference value.
            List<QuoteData> quoteDataList = quoteDataProvider.getQuoteDatasWithQuotePrice();
            avgChartView.setData(buildAvgChartData(quoteDataList, quoteDataProvider.getPreClose()));
        }
    }

    @Override
    public void setDecimalDigits(int decimalDigits) {
        // Unlike the base version, this keeps the digit count local and does not call
        // QuoteDataProvider's static setter; it is used only in buildAvgChartData.
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void onSuccess(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType, boolean emptyData) {
        processSuccessResponse(quoteDataList, categoryId, lineType, queryType, emptyData);
    }

    @Override
    public void onError(Throwable e, LineType lineType, QueryType queryType) {
        processErrorResponse(e, queryType, lineType);
    }

    @Override
    public void update(String categoryId, String bondCategory, int decimalDigits) {
        super.update(categoryId, bondCategory, decimalDigits);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate===");
        // The base onCreate restores the shared state and obtains the data center first, and only
        // then is isStop read back.
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            setIsStop(savedInstanceState.getBoolean(STATE_IS_STOP, false));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IS_STOP, isStop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "===onCreateView===");
        // Called only so the base builds the timer axis; its return value is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_chart, container, false);
        // Assigning progressBar here is what allows the base show and hide runnables to take
        // effect.
        progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
        avgChartGestureListener = new AvgChartGestureListener();
        initAvgChartView(view);
        return view;
    }

    private void initAvgChartView(View root) {
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        avgChartView = (AvgChartView) root.findViewById(R.id.chart_module_chart_view);
        avgChartView.setBackgroundColor(klineConfig.background);
        avgChartView.setGridColor(klineConfig.grid_color);
        avgChartView.setBorderColor(klineConfig.border_color);
        avgChartView.setHighLightColor(klineConfig.high_light_color);
        // The chart is registered as an observer of the gesture listener and is unregistered again
        // in onDestroyView.
        avgChartGestureListener.registerObserver(avgChartView);
        //设置AvgChartView的手势监听
        avgChartView.setChartGestureListener(avgChartGestureListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "===onResume===");
        super.onResume();
        // onPause restores isStop after the base onPause calls stop(), so resuming fetches again
        // unless stop() was called explicitly before the pause.
        if (!isStop) {
            start();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "===onPause===");
        // The base onPause calls stop(), which this class overrides to set isStop to true. For a
        // running fragment, wasStopped is false, stop sets the flag to true, and this line
        // restores it to false, so onResume calls start again.
        boolean wasStopped = isStop;
        super.onPause();
        setIsStop(wasStopped);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "===onDestroy===");
        super.onDestroy();
    }

    /**
     * update already triggers a fetch when the fragment is ready; isStop is cleared afterwards so
     * later resumes keep fetching. This method is an overload and is separate from the base
     * start().
     */
    public void start(String categoryId, String bondCategory, int decimalDigits) {
        update(categoryId, bondCategory, decimalDigits);
        setIsStop(false);
    }

    @Override
    public void stop() {
        super.stop();
        setIsStop(true);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "===onDestroyView===");
        super.onDestroyView();
        // The same avgChartView instance that initAvgChartView registered is unregistered here.
        avgChartGestureListener.unregisterObserver(avgChartView);
    }

    @Override
    protected void processErrorResponse(Throwable e, QueryType queryType, LineType lineType) {
        super.processErrorResponse(e, queryType, lineType);
        // After the base logs the error and hides the progress bar, the chart is cleared only when
        // the failed query was NORMAL.
        resetAvgChartView(queryType);
    }

    @Override
    protected void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList quoteDataList, boolean emptyData) {
        // Replies for any other id are ignored, and an empty current id never matches.
        if (isEqCurrentCategory(categoryId)) {
            updateAvgChartView(queryType);
        }
    }

    private boolean isEqCurrentCategory(String categoryId) {
        return !TextUtils.isEmpty(this.categoryId) && this.categoryId.equals(categoryId);
    }

    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    private AvgLineChartData buildAvgChartData(List<QuoteData> quoteDataList, float preClose) {
        // Values are formatted with this fragment's decimalDigits and preClose. The timer axis
        // from the last setTimerAxis call and the bottom axis derived from it are then attached,
        // together with the current line type.
        AvgLineChartData lineChartData = ChartUtil.createAvgLineData(quoteDataList, decimalDigits, preClose);
        TimerAxis timerAxis = getTimerAxis();
        lineChartData.setTimerAxis(timerAxis);
        lineChartData.setAxisXBottom(ChartUtil.createBottomAxisOfAvg(timerAxis));
        lineChartData.setLineType(currentLineType);
        return lineChartData;
    }


    /**
     * Sets fields on the new instance directly instead of through an arguments bundle, so these
     * values survive recreation only through the base onSaveInstanceState.
     */
    public static class ChartFragmentBuilder {
        HomeChartFragment chartFragment;

        public ChartFragmentBuilder() {
            this.chartFragment = new HomeChartFragment();
        }

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            // The id must contain a dot, because setCategoryId splits it into market and nickname.
            chartFragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            chartFragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder  withDecimalDigits(int decimalDigits) {
            // Calls this class's override, so the provider's static digit setting is not changed
            // here.
            chartFragment.setDecimalDigits(decimalDigits);
            return this;
        }

        public HomeChartFragment build() {
            return chartFragment;
        }
    }
}
