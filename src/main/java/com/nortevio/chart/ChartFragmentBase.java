/*
 * Provides the shared lifecycle and data flow for quote chart fragments. It holds the instrument
 * identity (a category id split into market and nickname, a bond category, decimal digits and a
 * line type) and saves and restores it when the fragment is recreated. It also obtains a
 * QuoteDataCenter that reports back to this fragment as its response listener. Fetching runs
 * through start() or update(), and onPause cancels pending work through stop(). Responses hide the
 * progress bar, merge data into the shared QuoteDataProvider, and then hand off to the subclass's
 * updateChart, while progress bar visibility is only changed by posts to the main looper.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.util.ChartUtil;

public abstract class ChartFragmentBase extends Fragment implements QuoteDataCenter.ResponseListener {

    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_CATEGORY_ID = "category_id";
    private static final String STATE_BOND_CATEGORY = "bond_category";
    private static final String STATE_DECIMAL_DIGITS = "decimal_digits";
    private static final String STATE_LINE_TYPE = "state_line_type";
    /**
     * Built by setTimerAxis from bondCategory and from whether market is a td market; it stays
     * null until onCreateView or update has run.
     */
    private TimerAxis timerAxis;

    /**
     * Per-instance log tag made of the simple class name and the hex identity hash, so two
     * instances of the same fragment class log under different tags.
     */
    protected final String TAG = getClass().getSimpleName() + Integer.toHexString(hashCode());
    protected String categoryId;
    protected String market;
    protected String nickname;
    protected String bondCategory;
    protected int decimalDigits;
    protected LineType currentLineType = LineType.avg;
    protected QuoteDataCenter quoteDataCenter;
    protected ProgressBar progressBar;
    /**
     * Handler bound to the main looper, so response callbacks arriving on any thread can still
     * change progress bar visibility by posting to it.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The runnables are kept as fields so stop() can remove pending posts of these exact
     * instances; the null check is needed because progressBar is only assigned when a subclass
     * creates its view.
     */
    private Runnable hideProgressBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
    };

    private Runnable showProgressBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Requires a non-null id containing a dot, because it splits on a literal dot: "ab.cd" gives
     * market "ab" and nickname "cd", while an id without a dot makes idParts[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    protected void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        String[] idParts = this.categoryId.split("\\.");
        market = idParts[0];
        nickname = idParts[1];
    }

    protected void setBondCategory(String bondCategory) {
        this.bondCategory = bondCategory;
    }

    /**
     * Also pushes the value to QuoteDataProvider through a static setter, so it applies to the
     * provider side rather than only to this fragment.
     */
    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
        QuoteDataProvider.setDecimalDigits(this.decimalDigits);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the hours-per-step resource in ChartUtil's static setting before any timer axis
        // is built.
        ChartUtil.setTimeAxisHoursPerStep(getResources().getInteger(R.integer.time_axis_hours_per_step));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored only on recreation, and setCategoryId runs again so market and
        // nickname are derived once more.
        if (null != savedInstanceState) {
            setCategoryId(savedInstanceState.getString(STATE_CATEGORY_ID));
            setBondCategory(savedInstanceState.getString(STATE_BOND_CATEGORY));
            setDecimalDigits(savedInstanceState.getInt(STATE_DECIMAL_DIGITS));
            setLineType(savedInstanceState.getString(STATE_LINE_TYPE));
        }
        // Runs on every creation, using whatever id and line type are set by then;
        // getQuoteDataCenter reads the activity's application context, so the fragment must be
        // attached at this point.
        quoteDataCenter = getQuoteDataCenter(categoryId, currentLineType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CATEGORY_ID, categoryId);
        outState.putString(STATE_BOND_CATEGORY, bondCategory);
        outState.putInt(STATE_DECIMAL_DIGITS, decimalDigits);
        // The line type is stored by its string value and is mapped back through
        // LineType.getByValue in setLineType.
        outState.putString(STATE_LINE_TYPE, currentLineType.value);
    }

    private void setLineType(String lineType) {
        this.currentLineType = LineType.getByValue(lineType);
    }

    /**
     * Asks the factory for the center that matches the id and line type, then gives it the
     * application context and registers this fragment as the listener; subclasses may override
     * this to use a different center.
     */
    protected QuoteDataCenter getQuoteDataCenter(String categoryId, LineType lineType) {
        return QuoteDataCenterFactory.getDataCenter(categoryId, lineType)
                .withContext(getActivity().getApplicationContext()).
                        withResponseListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the timer axis before any view exists; the base Fragment implementation returns
        // null here, so subclasses inflate and return their own view.
        setTimerAxis();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void start() {
        // fetchNormal does nothing unless isReady holds, so calling start early simply has no
        // effect.
        fetchNormal();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause cancels scheduled requests and any pending progress bar posts.
        stop();
    }

    protected void stop() {
        quoteDataCenter.cancelScheduleAndRequest();
        mainThreadHandler.removeCallbacks(hideProgressBarRunnable);
        mainThreadHandler.removeCallbacks(showProgressBarRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so the data center no longer holds a callback to this fragment
        // after destruction.
        quoteDataCenter.removeResponseListener();
    }

    protected void setTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(bondCategory, ChartUtil.isTdMarket(market));
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    /**
     * Order matters: setCategoryId derives market, which setTimerAxis reads along with
     * bondCategory; switchQuoteDataCenter then uses the new id, and fetchNormal comes last so the
     * request goes through the new center.
     */
    public void update(String categoryId, String bondCategory, int decimalDigits) {
        setCategoryId(categoryId);
        setBondCategory(bondCategory);
        setDecimalDigits(decimalDigits);
        setTimerAxis();
        switchQuoteDataCenter();
        fetchNormal();
    }

    /**
     * 重写此方法可使用不同的 quoteDataCenter
     */
    protected void switchQuoteDataCenter() {
        // The old center has its scheduled work cancelled and its listener removed before it is
        // replaced.
        if (quoteDataCenter != null) {
            quoteDataCenter.cancelScheduleAndRequest();
            quoteDataCenter.removeResponseListener();
        }
        quoteDataCenter = getQuoteDataCenter(categoryId, currentLineType);
    }

    protected void fetchNormal() {
        if (isReady()) {
            // The progress bar is shown before the request starts and is hidden again by the
            // success or error path.
            showProgressBar();
            quoteDataCenter.fetchNormal();
        }
    }

    protected boolean isReady() {
        // isAdded is evaluated before getActivity(), so short-circuiting keeps getActivity() from
        // being reached on a detached fragment.
        boolean ready = !TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(bondCategory)
                && isAdded() && !getActivity().isFinishing();
        if (!ready) {
            Log.w(TAG, "===isReady false, activity attached: false");
        }
        return ready;
    }

    @Override
    public void onSuccess(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType, boolean emptyData) {
        processSuccessResponse(quoteDataList, categoryId, lineType, queryType, emptyData);
    }

    @Override
    public void onError(Throwable e, LineType lineType, QueryType queryType) {
        processErrorResponse(e, queryType, lineType);
    }

    protected void processErrorResponse(Throwable e, QueryType queryType, LineType lineType) {
        // The base error path only logs and hides the progress bar; subclasses add their own chart
        // handling on top.
        e.printStackTrace();
        hideProgressBar();
    }

    protected void hideProgressBar() {
        mainThreadHandler.post(hideProgressBarRunnable);
    }

    protected void showProgressBar() {
        mainThreadHandler.post(showProgressBarRunnable);
    }

    /**
     * Hiding comes first, then the provider update, then the subclass redraw; updateChart runs
     * even when updateQuoteDataOfProvider ignored the data.
     */
    protected void processSuccessResponse(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType, boolean emptyData) {
        hideProgressBar();
        updateQuoteDataOfProvider(quoteDataList, categoryId, lineType, queryType);
        updateChart(categoryId, lineType, queryType, quoteDataList, emptyData);
    }

    protected void updateQuoteDataOfProvider(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType) {
        // Drops replies for an id other than the current one, such as a late reply that arrives
        // after update switched ids, as well as null or empty lists.
        if (!categoryId.equals(this.categoryId) || null == quoteDataList || quoteDataList.data.isEmpty()) {
            return;
        }
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
        // A NORMAL reply always replaces the provider's list. FUTURE and HISTORY replies are
        // applied only once the provider holds initial data, so a FUTURE reply that arrives before
        // any NORMAL one is dropped. FUTURE appends at the end, while HISTORY moves the quote
        // info's start and prepends its data.
        if (queryType == QueryType.NORMAL || quoteDataProvider.isDataInitial()) {
            if (queryType == QueryType.NORMAL) {
                quoteDataProvider.setDataList(quoteDataList);
            } else if (queryType == QueryType.FUTURE) {
                quoteDataProvider.append(quoteDataList);
            } else if (queryType == QueryType.HISTORY) {
                quoteDataProvider.updateStartOfQuoteInfo(quoteDataList.info.start);
                quoteDataProvider.preAppend(quoteDataList.data);
            }
        }
    }

    /**
     * Called after every successful response, once the provider has been updated.
     */
    protected abstract void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList quoteDataList, boolean emptyData);
}
