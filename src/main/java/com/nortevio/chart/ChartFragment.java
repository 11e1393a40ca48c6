/*
 * Shows a quote chart for one category and switches between an intraday average-price view (avg
 * and avg2d line types, with an optional volume chart and a finance-calendar pager) and a
 * candlestick view with linked main and sub charts and index selectors. The candlestick views sit
 * in a ViewStub that initKlineComponents inflates on first need, so those members stay null until
 * a kline type is shown or update() runs. Server responses, scheduled prices and pushes all read
 * the shared per-category, per-line-type providers from QuoteDataProviderFactory and redraw
 * whichever chart is visible. start() and stop() bracket the live period; the gesture listeners
 * created in onCreateView link the chart views until onDestroyView.
 */
package com.nortevio.chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortevio.chart.adapter.IndexBannerAdapter;
import com.nortevio.chart.config.CustomIndexConfig;
import com.nortevio.chart.config.IndexConfigHelper;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.QkDataCenterInterface;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.CalendarDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.formatter.VolumeValueFormatter;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.TjConfig;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.listener.IHighLightListener;
import com.nortevio.chart.listener.ILineTypeTabContainer;
import com.nortevio.chart.listener.IPermissionListener;
import com.nortevio.chart.listener.IRequestedOrientationListener;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.listener.OnLineTypeChangeListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.Badge;
import com.nortevio.chart.model.CategoryInfo;
import com.nortevio.chart.model.FinanceCalendar;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.PushedQkData;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.service.CalendarService;
import com.nortevio.chart.service.ServiceAdapter;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.CalendarPager;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.chart.widget.AvgIndexContainer;
import com.nortevio.chart.widget.IndexBannerView;
import com.nortevio.chart.widget.MainKlineIndexContainer;
import com.nortevio.chart.widget.OnIndexChangedListener;
import com.nortevio.chart.widget.SubKlineIndexContainer;
import com.nortevio.logutil.YtxLog;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChartFragment extends ChartFragmentBase implements KlineChartGestureListener.OnPagingListener, IRequestedOrientationListener, IHighLightListener {
    /**
     * Cap on bars kept for one kline line type: once a NORMAL or HISTORY response leaves the
     * provider at 1000 or more bars, setCanFetchHistory turns history paging off (999 keeps it
     * on).
     */
    private static final int TOTAL_SIZE_OF_KLINE_DATA = 1000;
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate, so these flags survive
     * activity recreation.
     */
    private static final String STATE_HAS_VOLUME = "state_has_volume";
    private static final String STATE_IS_STOP = "state_is_stop";
    private static final String STATE_SHOW_TAB = "show_tab";
    private static final String STATE_SHOW_INDEXBANNER = "show_index_banner";
    /**
     * Source line types for derived prices: switchQuotePriceTimer starts no extra schedule for
     * them, and isUselessDataForCurrentLineType accepts their data for any current line type,
     * because minute bars are built from avg data and weekly or monthly bars from k1d data. The
     * list is static, so every instance shares it.
     */
    private static List<LineType> quotePriceIntervalLineType = Lists.newArrayList(LineType.avg, LineType.k1d);
    MainKlineChartView kLineChartView;
    LinearLayout klineChartContainer;
    AvgChartView avgChartView;
    LinearLayout avgChartContainer;
    KlineChartGestureListener gestureListener;
    AvgChartGestureListener avgChartGestureListener;
    SubKlineChartView subKlineChartView;
    private MainKlineIndexContainer mainKlineIndexContainer;
    private SubKlineIndexContainer subKlineIndexContainer;
    private ILineTypeTabContainer lineTypeTabContainer;
    private AvgIndexContainer avgIndexContainer;
    /**
     * Data center of the source line type (avg or k1d) whose quote-price schedule feeds the
     * current kline type; switchQuotePriceTimer cancels the old one before replacing it, and
     * stop() cancels it too.
     */
    private QuoteDataCenter quotePriceScheduler;
    private ChartListener chartListener;
    private IndexBannerAdapter indexBannerAdapter;
    /**
     * Whether the category has volume data; it gates inflating the intraday volume chart and
     * offering the volume index in the avg and sub-kline containers.
     */
    private boolean hasVolume;
    private ImageView klineChartTolandscapeImgView;
    private ImageView avgChartTolandscapImgView;
    View netRemindView;
    private final String LOG_FUNCTION = "ChartFragment";

    IndexBannerView indexBannerView;
    CalendarPager calendarPager;

    private IPermissionListener permissionListener;

    boolean showTab;
    boolean showIndexBanner;

    /**
     * Running flag: start() clears it and stop() sets it; onResume only calls start() when it is
     * false, and the value is saved in the instance state.
     */
    private boolean isStop;

    AvgVolumeChartView avgVolumeChartView;

    CalendarService calendarService;

    Subscription calendarSubscription;

    /**
     * New fragments begin without a tab, with the index banner, and stopped, so onResume does not
     * start them until the flag changes.
     */
    public ChartFragment() {
        showTab = false;
        showIndexBanner = true;
        isStop = true;
    }

    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public void setChartListener(ChartListener listener) {
        this.chartListener = listener;
    }

    public void setHasVolume(boolean hasVolume) {
        this.hasVolume = hasVolume;
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    /**
     * Ignores prices before the fragment is ready or for another category. The price always
     * becomes the latest price of the avg provider, because minute bars are derived from it even
     * while a kline type is shown. Nothing is redrawn until the current provider has its first
     * data.
     */
    public void onNewQuotePrice(QuoteData quoteData) {
        if (!isReady() || !categoryId.equals(quoteData.sid)) {
            return;
        }

        quoteData.fixDate();
        QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg).setLatestQuotePrice(quoteData);

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!quoteDataProvider.isDataInitial()) {
            return;
        }

        // Intraday types draw the price directly as a FUTURE update; kline types first fold it
        // into the bar that contains it, and a null result means the source provider has not
        // loaded yet, so the push is dropped.
        if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
            updateAvgChartView(QueryType.FUTURE);
        } else {
            QuoteData computedQuoteData = computeQuoteDataByLineType(quoteData, categoryId);
            if (computedQuoteData == null) {
                return;
            }
            quoteDataProvider.setLatestQuotePrice(computedQuoteData);
            updateKlineChart(QueryType.FUTURE);
        }
    }

    /**
     * A QK push only triggers work when it matches the category, the current line type and the
     * index now selected on the main kline chart, and that index is QK or QKT; the refetch itself
     * goes through the data center.
     */
    public void onNewQkData(PushedQkData pushedQkData) {
        if (!isReady() || !categoryId.equals(pushedQkData.sid) || !isEqCurrentLineType(LineType.getByValue(pushedQkData.lineType))) {
            return;
        }

        if (!pushedQkData.indexName.equals(mainKlineIndexContainer.getCurrentIndex())) {
            return;
        }

        if (!isQkIndex() && !isQkTuIndex()) {
            return;
        }

        fetchQkData(pushedQkData);
    }

    /**
     * The adapter is created here only when none exists yet; the observer reads the adapter field
     * at call time and forwards its resource map, current index and permission type to the
     * registered listener.
     */
    public void setIndexbannerChangedListener(IPermissionListener listener) {
        this.permissionListener = listener;
        if (this.indexBannerAdapter == null) {
            this.indexBannerAdapter = new IndexBannerAdapter();
            this.indexBannerAdapter.registerObserver(new IndexBannerAdapter.IndexBannerObserver() {
                @Override
                public void onChanged() {
                    if (permissionListener != null && indexBannerAdapter != null) {
                        permissionListener.onIndexBannerChanged(indexBannerAdapter.getIndexBannerResMap(), indexBannerAdapter.getCurrentIndex(), indexBannerAdapter.getPermissionType());
                    }
                }
            });
        }
    }

    private void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }

    private void setShowIndexBanner(boolean showIndexBanner) {
        this.showIndexBanner = showIndexBanner;
    }

    /**
     * Rebinds the fragment to another category. The kline stub is inflated first so the containers
     * below exist from now on; hasVolume is assigned after that, so the sub index container and
     * avg views are set again with the new value. getView() must already exist, so this needs
     * onCreateView to have run.
     */
    public void update(String categoryId, String bondCategory, int decimalDigits, boolean hasVolume) {
        super.update(categoryId, bondCategory, decimalDigits);
        initKlineComponents(getView());
        this.hasVolume = hasVolume;
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.setIndexPermissions(this.categoryId);
        }

        if (subKlineIndexContainer != null) {
            subKlineIndexContainer.setHasVolumeIndex(this.hasVolume);
        }

        // toggleAvgVolumeChartVisible reads the hasVolume field when it inflates, which is why the
        // field is assigned above before this call.
        toggleAvgVolumeChartVisible(hasVolume);
        avgIndexContainer.setHasVolumeIndex(hasVolume);

        // Restarts the quote-price schedule against the new categoryId and hands the kline chart
        // the timer axis the base update produced.
        switchQuotePriceTimer();
        kLineChartView.setTimerAxis(getTimerAxis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        YtxLog.df(TAG, LOG_FUNCTION, "===onCreate before,              time:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a first creation keeps the constructor and
        // builder values.
        if (savedInstanceState != null) {
            showTab = savedInstanceState.getBoolean(STATE_SHOW_TAB);
            hasVolume = savedInstanceState.getBoolean(STATE_HAS_VOLUME);
            showIndexBanner = savedInstanceState.getBoolean(STATE_SHOW_INDEXBANNER);
            setIsStop(savedInstanceState.getBoolean(STATE_IS_STOP, true));
        }

        calendarService = ServiceAdapter.getCalendarService();
        YtxLog.df(TAG, LOG_FUNCTION, "===onCreate after,               time:" + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        YtxLog.df(TAG, LOG_FUNCTION, "===onStart===");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YtxLog.df(TAG, LOG_FUNCTION, "===onDestroyView===");

        // Dropping the container makes initKlineComponents inflate the stub again in the next
        // view, and dropping netRemindView lets initNetRemindView inflate its stub again.
        klineChartContainer = null;

        netRemindView = null;

        // Each chart is unregistered from its gesture listener before its reference is cleared, so
        // the listener no longer drives views that belong to the destroyed layout.
        if (avgVolumeChartView != null) {
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }

        if (kLineChartView != null) {
            gestureListener.unregisterObserver(kLineChartView);
            kLineChartView = null;
        }

        if (subKlineChartView != null) {
            gestureListener.unregisterObserver(subKlineChartView);
            subKlineChartView = null;
        }

        avgChartGestureListener.unregisterObserver(avgChartView);
        gestureListener.removePagingListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YtxLog.df(TAG, LOG_FUNCTION, "===onSaveInstanceState===currentLineType: " + currentLineType.value);
        outState.putBoolean(STATE_SHOW_TAB, showTab);
        outState.putBoolean(STATE_HAS_VOLUME, hasVolume);
        outState.putBoolean(STATE_IS_STOP, isStop);
        outState.putBoolean(STATE_SHOW_INDEXBANNER, showIndexBanner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YtxLog.df(TAG, LOG_FUNCTION, String.format("===onCreateView before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        super.onCreateView(inflater, container, savedInstanceState);
        // Fresh gesture listeners per view: highlights stay after the finger lifts, and this
        // fragment receives paging (onQueryHistory), orientation taps and highlight show and hide.
        gestureListener = new KlineChartGestureListener();
        gestureListener.setIsHideHighLightWhenTouchUp(false);
        gestureListener.setPagingListener(this);
        gestureListener.setRequestedOrientationListener(this);
        gestureListener.setHighLightListener(this);

        avgChartGestureListener = new AvgChartGestureListener();
        avgChartGestureListener.setIsHideHighlightWhenTouchUp(false);
        avgChartGestureListener.setRequestedOrientationListener(this);
        avgChartGestureListener.setHighLightListener(this);

        YtxLog.df(TAG, LOG_FUNCTION, String.format("===inflater     before, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));
        View view = inflater.inflate(R.layout.chart_module_fragment_chart, container, false);
        YtxLog.df(TAG, LOG_FUNCTION, String.format("===inflater      after, LineType:%s, time:%d", currentLineType.value, System.currentTimeMillis()));

        progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
        avgChartContainer = (LinearLayout) view.findViewById(R.id.ll_avg_chart_container);

        // The gesture listeners above must exist before these calls, because the avg chart
        // registers with avgChartGestureListener; the volume chart is only inflated when hasVolume
        // is set.
        initAvgChartView(view);
        initAvgVolumeChartView(view);
        initCalendarPager(view);
        initAvgIndexContainer(view);
        avgChartTolandscapImgView = (ImageView) view.findViewById(R.id.iv_to_landscape);
        setViewVisiblity(avgChartTolandscapImgView, View.GONE);
        setToLandscapeListener(avgChartTolandscapImgView);
        // The kline stub is inflated here only when the fragment opens on a kline type; otherwise
        // switchChartViewByLineType or update() inflates it later.
        if (!(currentLineType == LineType.avg || currentLineType == LineType.avg2d)) {
            initKlineComponents(view);
        }

        YtxLog.df(TAG, LOG_FUNCTION, String.format("===onCreateView  after, LineType:%s, time:%s", currentLineType.value, System.currentTimeMillis()));
        return view;
    }

    /**
     * Inflates the reminder stub once per view; netRemindView is then reassigned to the inner
     * rl_net_remind layout, so later show and hide calls act on that layout. Tapping it hides it
     * and repeats the NORMAL fetch.
     */
    private void initNetRemindView(View view) {
        if (netRemindView == null) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.stub_net_reminder);
            netRemindView = viewStub.inflate();

            ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
            netRemindView = netRemindView.findViewById(R.id.rl_net_remind);
            netRemindView.setBackgroundColor(klineConfig.net_remind_background);
            ImageView ivNetRemind = (ImageView) netRemindView.findViewById(R.id.iv_net_remind);
            ivNetRemind.setImageDrawable(getResources().getDrawable(klineConfig.net_remind_image));
            netRemindView.setOnClickListener(v -> {
                netRemindView.setVisibility(View.GONE);
                fetchNormal();
            });
        }
    }

    /**
     * A calendar click forwards the entry serialized to JSON with Gson; a page change rebuilds the
     * avg chart badges for that page position from the calendars stored in CalendarDataProvider.
     */
    private void initCalendarPager(View view) {
        calendarPager = (CalendarPager) view.findViewById(R.id.calendar_pager);
        calendarPager.setOnCalendarClickListener(calendar -> {
            YtxLog.df(TAG, LOG_FUNCTION, "===calendar clicked: " + new Gson().toJson(calendar));
            if (chartListener != null) {
                chartListener.onFinanceCalendarClick(new Gson().toJson(calendar));
            }
        });
        calendarPager.setOnPageChangeListener(position -> {
            YtxLog.df(TAG, LOG_FUNCTION, "===page selected, position: " + position);
            avgChartView.setBadges(Badge.buildFromCalendars(CalendarDataProvider.getInstance().getFinanceCalendars(), position));
        });
    }

    /**
     * The avg chart is both observer and event source of avgChartGestureListener, so its touches
     * reach the listener and listener-driven highlight changes reach it back.
     */
    private void initAvgChartView(View view) {
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        avgChartView = (AvgChartView) view.findViewById(R.id.chart_module_chart_view);
        avgChartView.setBackgroundColor(klineConfig.background);
        avgChartView.setGridColor(klineConfig.grid_color);
        avgChartView.setBorderColor(klineConfig.border_color);
        avgChartView.setHighLightColor(klineConfig.high_light_color);
        avgChartView.setGestureListener(avgChartGestureListener);
        avgChartGestureListener.registerObserver(avgChartView);
        avgChartView.setChartGestureListener(avgChartGestureListener);
    }

    /**
     * Gaining volume inflates the volume chart if that has not happened yet; losing it only hides
     * the chart, because a ViewStub can be inflated just once per view.
     */
    private void toggleAvgVolumeChartVisible(boolean hasVolume) {
        if (hasVolume) {
            if (avgVolumeChartView == null) {
                initAvgVolumeChartView(getView());
            }
        } else {
            if (avgVolumeChartView != null) {
                hideAvgVolumeChartView();
            }
        }
    }

    /**
     * A non-null avgVolumeChartView doubles as the mark that the stub is already inflated. The
     * chart starts hidden and unregistered; showAvgVolumeChartView attaches it to the gesture
     * listener when the VOLUME index is chosen.
     */
    private void initAvgVolumeChartView(View view) {
        if (!hasVolume) {
            return;
        }

        ViewStub viewStub = (ViewStub) view.findViewById(R.id.stub_avg_volume);
        // inflate之后会返回一个view
        View inflatedView = viewStub.inflate();
        avgVolumeChartView = (AvgVolumeChartView) inflatedView.findViewById(R.id.avg_volume_chart);
        avgVolumeChartView.setVisibility(View.GONE);
        avgVolumeChartView.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
        avgVolumeChartView.setViewPortOffsets(5, 0, 0, 5);
    }

    /**
     * The visibility check makes registration happen once per GONE-to-VISIBLE change, so repeated
     * selections never register the chart twice.
     */
    private void showAvgVolumeChartView() {
        if (avgVolumeChartView.getVisibility() == View.GONE) {
            avgVolumeChartView.setVisibility(View.VISIBLE);
            avgChartGestureListener.registerObserver(avgVolumeChartView);
            avgVolumeChartView.setChartGestureListener(avgChartGestureListener);
        }
    }

    /**
     * Mirror of showAvgVolumeChartView: only a visible chart is hidden and detached, so hiding
     * twice does nothing.
     */
    private void hideAvgVolumeChartView() {
        if (avgVolumeChartView.getVisibility() == View.VISIBLE) {
            avgVolumeChartView.setVisibility(View.GONE);
            avgChartGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView.deleteChartGestureListener();
        }
    }

    /**
     * The avg index container switches between two panels: CALENDAR shows the calendar pager and
     * hides the volume chart, VOLUME hides the pager, shows the volume chart and redraws it at
     * once from the current provider. Highlights are cleared in both cases so no stale crosshair
     * stays on screen.
     */
    private void initAvgIndexContainer(View view) {
        avgIndexContainer = (AvgIndexContainer) view.findViewById(R.id.avg_index_container);
        avgIndexContainer.setChartListener(chartListener);
        avgIndexContainer.setHasVolumeIndex(hasVolume);
        avgIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String preIndexName, String currentIndexName) {
                YtxLog.df(TAG, LOG_FUNCTION, "===avg index changed: " + currentIndexName);
                if (currentIndexName.equals("CALENDAR")) {
                    calendarPager.setVisibility(View.VISIBLE);
                    avgChartGestureListener.hideHighlight();
                    hideAvgVolumeChartView();
                } else if (currentIndexName.equals("VOLUME")) {
                    calendarPager.setVisibility(View.GONE);
                    showAvgVolumeChartView();
                    avgChartGestureListener.hideHighlight();
                    QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
                    updateAvgVolumeChart(quoteDataProvider);
                }
            }

            @Override
            public void onIndexSettingChanged(String settingIndex) {
            }

            @Override
            public void onShowIndexSetting(String showIndex) {
            }
        });
    }

    /**
     * Volume is drawn only while VOLUME is the selected avg index and the provider already holds
     * data; otherwise the chart keeps its last content.
     */
    private void updateAvgVolumeChart(QuoteDataProvider quoteDataProvider) {
        if (avgIndexContainer.getCurrentIndex().equals("VOLUME") && quoteDataProvider.isDataInitial()) {
            VolumeChartData chartData = buildVolumeChartData(quoteDataProvider);
            avgVolumeChartView.setData(chartData);
        }
    }

    /**
     * Only a NORMAL query clears the volume chart, since FUTURE data is appended to what is
     * already drawn.
     */
    private void resetAvgVolumeChartView(QueryType queryType) {
        if (avgIndexContainer.getCurrentIndex().equals("VOLUME")) {
            if (queryType == QueryType.NORMAL) {
                avgVolumeChartView.clear();
            }
        }
    }

    /**
     * Runs only when the banner is enabled and creates a new adapter for it. Banner buttons map to
     * ChartListener callbacks, with the line type string turned back into a LineType; closing the
     * banner resets the main kline index to its default.
     */
    private void initIndexBannerView(View view) {
        if (this.showIndexBanner) {
            indexBannerAdapter = new IndexBannerAdapter();
            ViewStub stub = (ViewStub) view.findViewById(R.id.vs_chart_index_banner_view);
            indexBannerView = (IndexBannerView) stub.inflate().findViewById(R.id.chart_index_banner_view);
            indexBannerView.setIndexBannerAdapter(indexBannerAdapter);
            indexBannerView.setIndexBannerListener(new IndexBannerView.IndexBannerListener() {
                @Override
                public void onClose(View view) {
                    mainKlineIndexContainer.setDefaultSelectedIndex();
                }

                @Override
                public void onBindPhone(View view, String lineType, String currentIndex) {
                    if (chartListener != null) {
                        chartListener.onBindPhone(LineType.getByValue(lineType), currentIndex);
                    }
                }

                @Override
                public void onHowUse(View view, String lineType, String currentIndex) {
                    if (chartListener != null) {
                        // The help action is chosen by index name: QK, TJ, QKT and BY each have a
                        // callback, and any other index does nothing.
                        if ("QK".equals(currentIndex)) {
                            chartListener.onHowUseForQK();
                        } else if ("TJ".equals(currentIndex)) {
                            chartListener.onHowUseForTJ();
                        } else if ("QKT".equals(currentIndex)) {
                            chartListener.onHowUseForQKT();
                        } else if ("BY".equals(currentIndex)) {
                            chartListener.onHowUseForBY();
                        }
                    }
                }

                @Override
                public void onOpenAccount(View view, String lineType, String currentIndex) {
                    if (chartListener != null) {
                        chartListener.onOpenAccount(LineType.getByValue(lineType), currentIndex);
                    }
                }

                @Override
                public void onApplyPermission(View view, String lineType, String currentIndex) {
                    if (chartListener != null) {
                        chartListener.onApplyPermission(LineType.getByValue(lineType), currentIndex);
                    }
                }

                @Override
                public void onRegister(View view, String lineType, String currentIndex) {
                    chartListener.onRegister(LineType.getByValue(lineType), currentIndex);
                }

                @Override
                public void onLogin(View view, String lineType, String currentIndex) {
                    chartListener.onLogin(LineType.getByValue(lineType), currentIndex);
                }

                @Override
                public void callPhone(View view, String lineType, String currentIndex) {
                    chartListener.callPhone(LineType.getByValue(lineType), currentIndex);
                }
            });
        }
    }

    /**
     * Pushes index permissions for the current category into the tab container and routes its tab
     * changes to onChangeLineType; the previous line type from the callback is not used.
     */
    public void setLineTypeTabContainer(ILineTypeTabContainer lineTypeTabContainer) {
        this.lineTypeTabContainer = lineTypeTabContainer;
        this.lineTypeTabContainer.setIndexPermissions(categoryId);
        this.lineTypeTabContainer.setOnLineTypeChangeListener(new OnLineTypeChangeListener() {
            @Override
            public void onLineTypeChanged(LineType currentLineType, LineType oldLineType) {
                onChangeLineType(currentLineType);
            }
        });
    }

    /**
     * Sub chart index switches reload cached index settings, redraw the sub chart with the new
     * index and clear the highlight. A settings change first saves the index values per category
     * and line type in preferences, then tells the sub chart to recompute.
     */
    private void setUpSubKlineIndexContainer(SubKlineIndexContainer subKlineIndexContainer) {
        subKlineIndexContainer.setHasVolumeIndex(hasVolume);
        subKlineIndexContainer.setSettingViewBackground(ThemeConfig.themeConfig.indexSetting.background);
        subKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String oldIndex, String currentIndex) {
                updateIndexSettingStatus();
                subKlineChartView.switchIndex(currentIndex, categoryId, currentLineType);
                if (chartListener != null) {
                    chartListener.onKLineChangeIndexType(currentLineType, currentIndex);
                }
                if (gestureListener != null) {
                    gestureListener.hideHighlight();
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                PreferencesUtil.setIndexSetting(getActivity(), categoryId, currentLineType, indexName, IndexFactory.getIndexConfig(indexName).getIndexValues());
                subKlineChartView.notifyIndexSettingChanged(indexName);

                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(currentLineType, indexName);
                }
            }

            @Override
            public void onShowIndexSetting(String showIndex) {
                YtxLog.df(TAG, LOG_FUNCTION, "===onShowIndexSetting, indexName:" + showIndex);
                if (chartListener != null) {
                    chartListener.onShowKLineEnterIndexSetting(currentLineType, showIndex);
                }
            }
        });
    }

    /**
     * Same wiring as the sub container, plus two extra steps on a switch: the data center is told
     * the new index name so its requests carry it, and the banner adapter is told the index so the
     * banner can reflect permissions for it.
     */
    private void setUpMainKlineIndexContainer(MainKlineIndexContainer mainKlineIndexContainer) {
        mainKlineIndexContainer.setSettingViewBackground(ThemeConfig.themeConfig.indexSetting.background);
        mainKlineIndexContainer.setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexSwitched(String oldIndex, String currentIndex) {
                YtxLog.df(TAG, LOG_FUNCTION, "===onIndexSwitched, index:" + currentIndex);
                updateIndexSettingStatus();
                quoteDataCenter.withIndexName(currentIndex);

                if (indexBannerAdapter != null) {
                    indexBannerAdapter.setOnLineTypeChanged(categoryId, currentLineType.value, currentIndex);
                }

                kLineChartView.switchIndex(currentIndex, categoryId, currentLineType);
                if (chartListener != null) {
                    chartListener.onKLineChangeIndexType(currentLineType, currentIndex);
                }
                if (gestureListener != null) {
                    gestureListener.hideHighlight();
                }
            }

            @Override
            public void onIndexSettingChanged(String indexName) {
                PreferencesUtil.setIndexSetting(getActivity(), categoryId, currentLineType, indexName, IndexFactory.getIndexConfig(indexName).getIndexValues());
                kLineChartView.notifyIndexSettingChanged(indexName);

                if (chartListener != null) {
                    chartListener.onKLineEnterIndexSetting(currentLineType, indexName);
                }
            }

            @Override
            public void onShowIndexSetting(String showIndex) {
                YtxLog.df(TAG, LOG_FUNCTION, "===onShowIndexSetting, indexName:" + showIndex);
                if (chartListener != null) {
                    chartListener.onShowKLineEnterIndexSetting(currentLineType, showIndex);
                }
            }
        });
    }

    /**
     * Main candlestick chart: horizontal pinch zoom only, no description or legend, left labels
     * drawn inside the chart, right axis off and no margin offsets. setMaxVisibleValueCount(0)
     * keeps per-entry value labels off. Registering with gestureListener makes it pan and zoom
     * together with the sub chart.
     */
    private void initKLineChartView(View view) {
        kLineChartView = (MainKlineChartView) view.findViewById(R.id.chart_module_kline_chart_view);
        kLineChartView.setMaxVisibleValueCount(0);
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;

        kLineChartView.setPinchZoom(true);
        kLineChartView.setScaleYEnabled(false);
        kLineChartView.setDescription("");
        kLineChartView.setDrawGridBackground(true);
        kLineChartView.setDoubleTapToZoomEnabled(false);
        kLineChartView.setLogEnabled(false);
        kLineChartView.setViewPortOffsets(0, 0f, 0f, 0f);
        kLineChartView.setGridBackgroundColor(klineConfig.background);

        XAxis xAxis = kLineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(klineConfig.grid_color);
        xAxis.setTextColor(klineConfig.bottom_axis_label_color);
        xAxis.setAxisLineColor(klineConfig.bottom_axis_line_color);
        xAxis.setAxisLineWidth(1);
        xAxis.setGridLineWidth(1f);

        YAxis leftAxis = kLineChartView.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setStartAtZero(false);
        leftAxis.setGridColor(klineConfig.grid_color);
        leftAxis.setTextColor(klineConfig.left_axis_label_color);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridLineWidth(1f);

        YAxis rightAxis = kLineChartView.getAxisRight();
        rightAxis.setEnabled(false);

        kLineChartView.getLegend().setEnabled(false);
        kLineChartView.setOnChartGestureListener(gestureListener);
        gestureListener.registerObserver(kLineChartView);
        kLineChartView.setTimerAxis(getTimerAxis());
    }

    /**
     * Sub chart for the secondary index: no x labels, three left labels with two decimals, and a
     * five-pixel bottom offset; it shares gestureListener with the main chart so both keep the
     * same visible window.
     */
    private void initSubKlineChartView(View view) {
        subKlineChartView = (SubKlineChartView) view.findViewById(R.id.sub_kline_chart_view);
        subKlineChartView.setMaxVisibleValueCount(0);
        subKlineChartView.setDescription("");
        subKlineChartView.setTouchEnabled(true);
        subKlineChartView.setDragDecelerationFrictionCoef(0.95f);
        subKlineChartView.setDragEnabled(true);
        subKlineChartView.setScaleEnabled(true);
        subKlineChartView.setDrawGridBackground(true);
        subKlineChartView.setHighlightPerDragEnabled(true);
        subKlineChartView.setPinchZoom(true);
        subKlineChartView.setScaleYEnabled(false);
        subKlineChartView.setViewPortOffsets(0, 0, 0, 5);
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        subKlineChartView.setGridBackgroundColor(klineConfig.background);

        XAxis xAxis = subKlineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(klineConfig.grid_color);
        xAxis.setTextColor(klineConfig.bottom_axis_label_color);

        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setGridLineWidth(1f);

        YAxis leftAxis = subKlineChartView.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(3);
        leftAxis.setStartAtZero(false);
        leftAxis.setTextColor(klineConfig.left_axis_label_color);
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(2));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(klineConfig.grid_color);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = subKlineChartView.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = subKlineChartView.getLegend();
        legend.setEnabled(false);
        subKlineChartView.setOnChartGestureListener(gestureListener);
        gestureListener.registerObserver(subKlineChartView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Order matters: the new type is stored, the matching container is shown (inflating the kline
     * stub if needed), and only then are the kline index containers, which may just have been
     * created, updated. After that the base class switches data centers, a NORMAL fetch starts,
     * the price schedule restarts for the new type and any network reminder is hidden.
     */
    private void onChangeLineType(LineType lineType) {
        YtxLog.df(TAG, LOG_FUNCTION, "===onChangeLineType, time:" + DateTime.now().toString());
        currentLineType = lineType;

        switchChartViewByLineType(lineType);
        if (!(currentLineType == LineType.avg || currentLineType == LineType.avg2d)) {
            mainKlineIndexContainer.setOnLineTypeChanged(categoryId, currentLineType.value);
        }

        updateIndexSettingStatus();

        switchQuoteDataCenter();

        YtxLog.df(TAG, LOG_FUNCTION, "===start to fetch normal and future, time:" + DateTime.now().toString());
        fetchNormal();
        switchQuotePriceTimer();
        hideNetRemind();
        if (chartListener != null) {
            chartListener.onChangeLineType(currentLineType);
        }
    }

    /**
     * initKlineComponents runs first so klineChartContainer exists even when switching between two
     * intraday types.
     */
    private void switchChartViewByLineType(LineType lineType) {
        initKlineComponents(getView());
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            klineChartContainer.setVisibility(View.GONE);
            avgChartContainer.setVisibility(View.VISIBLE);
        } else {
            avgChartContainer.setVisibility(View.GONE);
            klineChartContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Intraday types have no index settings, so only kline types reload cached values and the TJ
     * configuration.
     */
    private void updateIndexSettingStatus() {
        if (!(currentLineType == LineType.avg || currentLineType == LineType.avg2d)) {
            updateIndexSettingByCache(currentLineType);
            updateTjIndexConfig();
        }
    }

    /**
     * Posted to the main thread so callers on any thread can use it. Tab permissions are always
     * refreshed; the banner is only refreshed for kline types, where the main index container
     * exists.
     */
    public void notifyUserPermissionChanged() {
        mainThreadHandler.post(() -> {
            if (lineTypeTabContainer != null) {
                lineTypeTabContainer.setIndexPermissions(categoryId);
            }
            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                return;
            }
            YtxLog.df(TAG, LOG_FUNCTION, String.format("===notifyUserPermissionChanged, lineType:%s, index:%s",
                    currentLineType.value, mainKlineIndexContainer.getCurrentIndex()));

            if (indexBannerAdapter != null) {
                indexBannerAdapter.setOnLineTypeChanged(categoryId, currentLineType.value, mainKlineIndexContainer.getCurrentIndex());
            }
        });
    }

    /**
     * For both the main and the sub index, the values saved for this category and line type, or
     * the defaults when none are saved, are written into the IndexConfig instance that
     * IndexFactory returns. Index names that are not valid configs are skipped.
     */
    private void updateIndexSettingByCache(LineType currentLineType) {
        String[] names = new String[]{mainKlineIndexContainer.getCurrentIndex(), subKlineIndexContainer.getCurrentIndex()};
        for (String currentIndex : names) {
            if (IndexFactory.isValidIndexConfig(currentIndex)) {
                int[] values = PreferencesUtil.getIndexSetting(getActivity(), categoryId, currentLineType, currentIndex);
                IndexConfig config = IndexFactory.getIndexConfig(currentIndex);
                if (values == null) {
                    values = config.getDefaultIndexValues();
                }

                config.setIndexValues(values);
            }
        }
    }

    /**
     * A null klineChartContainer means the stub has not been inflated in the current view. The sub
     * container is anchored to the main one before listeners are attached, the banner is created
     * before the main container's listener can use it, and the chart views register with
     * gestureListener, which onCreateView must already have created.
     */
    private void initKlineComponents(View root) {
        if (klineChartContainer == null) {
            ViewStub viewStub = (ViewStub) root.findViewById(R.id.stub_kline_chart_container);
            View inflatedView = viewStub.inflate();
            klineChartContainer = (LinearLayout) inflatedView.findViewById(R.id.ll_kline_chart_container);
            mainKlineIndexContainer = (MainKlineIndexContainer) inflatedView.findViewById(R.id.ll_main_kline_index_container);
            subKlineIndexContainer = (SubKlineIndexContainer) inflatedView.findViewById(R.id.ll_sub_kline_index_container);
            subKlineIndexContainer.setAnchor(mainKlineIndexContainer);
            mainKlineIndexContainer.setChartListener(chartListener);
            subKlineIndexContainer.setChartListener(chartListener);

            initIndexBannerView(inflatedView);
            setUpMainKlineIndexContainer(mainKlineIndexContainer);
            setUpSubKlineIndexContainer(subKlineIndexContainer);
            initKLineChartView(inflatedView);

            initSubKlineChartView(inflatedView);
            klineChartTolandscapeImgView = (ImageView) inflatedView.findViewById(R.id.iv_to_landscape);
            setViewVisiblity(klineChartTolandscapeImgView, View.GONE);
            setToLandscapeListener(klineChartTolandscapeImgView);
        }
    }

    /**
     * The button is optional in a layout, so null is skipped. A tap reports toLandscape with
     * sendClickEvent true, while the gesture path in onRequestedOrientation passes false.
     */
    private void setToLandscapeListener(final ImageView toLandscapeView) {
        if (toLandscapeView != null) {
            toLandscapeView.setImageDrawable(getResources().getDrawable(ThemeConfig.themeConfig.kline.to_landscape_drawable));
            toLandscapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YtxLog.df(TAG, LOG_FUNCTION, "===toLandscape===");
                    chartListener.toLandscape(currentLineType, true);
                }
            });
        }
    }

    /**
     * The previous schedule is always cancelled first. avg, avg2d and k1d get no extra schedule,
     * minute kline types poll the avg data center and k1w or k1M poll the k1d data center; for
     * example k15m uses the avg center. Any other line type throws IllegalStateException.
     * Responses come back through this fragment as response listener.
     */
    private void switchQuotePriceTimer() {
        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }

        if (currentLineType == LineType.avg2d || quotePriceIntervalLineType.contains(currentLineType)) {
            return;
        }

        if (currentLineType == LineType.k5m || currentLineType == LineType.k15m || currentLineType == LineType.k30m
                || currentLineType == LineType.k60m || currentLineType == LineType.k120m
                || currentLineType == LineType.k180m || currentLineType == LineType.k240m) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.avg);
        } else if (currentLineType == LineType.k1w || currentLineType == LineType.k1M) {
            quotePriceScheduler = QuoteDataCenterFactory.getDataCenter(categoryId, LineType.k1d);
        } else {
            throw new IllegalStateException("switchQuotePriceTimer do not support the lineType: " + currentLineType);
        }
        // Uses the application context, so getActivity() must be non-null when this runs.
        quotePriceScheduler.withContext(getActivity().getApplicationContext()).withResponseListener(this).startQuotePriceSchedule();
    }

    /**
     * Only the TJ index has a custom configuration; it is read for the category, line type and
     * index and loaded into the TjConfig singleton.
     */
    private void updateTjIndexConfig() {
        if (mainKlineIndexContainer.getCurrentIndex().equals("TJ")) {
            CustomIndexConfig indexConfig = IndexConfigHelper.getIndexConfig(categoryId, currentLineType.value, mainKlineIndexContainer.getCurrentIndex());
            final TjConfig config = TjConfig.getInstance();
            config.updateConfig(indexConfig);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only a fragment whose running flag is clear restarts on resume.
     */
    @Override
    public void onResume() {
        YtxLog.df(TAG, LOG_FUNCTION, "===onResume, visible: " + isStop);
        super.onResume();

        if (!isStop) {
            start();
        }
    }

    /**
     * The timer axis is refreshed before the base start so the schedule and the calendar request
     * below use the current session window; the tab container is shown with the current type and
     * the fragment is then marked as running.
     */
    @Override
    public void start() {
        setTimerAxis();

        super.start();

        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.show(currentLineType);
        }

        switchQuotePriceTimer();

        fetchCalendar();

        setIsStop(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        YtxLog.df(TAG, LOG_FUNCTION, "===onStop===");
    }

    @Override
    public void onPause() {
        YtxLog.df(TAG, LOG_FUNCTION, "===onPause===");

        super.onPause();

        stop();
    }

    /**
     * Besides cancelling the schedule, a pending network reminder post is removed so it cannot
     * appear after stopping, and the calendar request is unsubscribed so its result no longer
     * touches the views.
     */
    @Override
    public void stop() {
        super.stop();

        if (quotePriceScheduler != null) {
            quotePriceScheduler.cancelQuotePriceSchedule();
        }

        // 去除延时事件
        mainThreadHandler.removeCallbacks(showNetRemindRunnable);

        if (calendarSubscription != null) {
            calendarSubscription.unsubscribe();
        }

        setIsStop(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YtxLog.df(TAG, LOG_FUNCTION, "===onDestroy===");
    }

    /**
     * Paging callback from the kline gesture listener; the progress bar is shown only when the
     * data center allows another history page.
     */
    @Override
    public void onQueryHistory() {
        if (quoteDataCenter.canFetchHistory()) {
            showProgressBar();
            quoteDataCenter.fetchHistory();
        }
    }

    /**
     * No action for future paging; new bars arrive through the price schedule and pushes instead.
     */
    @Override
    public void onQueryFuture() {
    }

    /**
     * The host is told with the fragment's current line type, not the argument. Both this and
     * onHighLightHide keep the landscape button of whichever chart is visible hidden.
     */
    @Override
    public void onHighLightShow(LineType lineType) {
        if (chartListener != null) {
            chartListener.onShowHighLight(currentLineType);
        }

        if (currentLineType != null) {
            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                setViewVisiblity(avgChartTolandscapImgView, View.GONE);
            } else {
                setViewVisiblity(klineChartTolandscapeImgView, View.GONE);
            }
        }
    }

    @Override
    public void onHighLightHide(LineType lineType) {
        if (currentLineType != null) {
            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                setViewVisiblity(avgChartTolandscapImgView, View.GONE);
            } else {
                setViewVisiblity(klineChartTolandscapeImgView, View.GONE);
            }
        }
    }

    /**
     * Skips null views and views already at the target visibility; the change is posted to the
     * view's queue, so it applies on the UI thread after work already queued there.
     */
    private void setViewVisiblity(final View view, final int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
            });
        }
    }

    /**
     * Adds the main kline index name to the base data center; before the kline stub is inflated
     * the name passed is null.
     */
    @Override
    protected QuoteDataCenter getQuoteDataCenter(String categoryId, LineType lineType) {
        String indexName = mainKlineIndexContainer == null ? null : mainKlineIndexContainer.getCurrentIndex();
        return super.getQuoteDataCenter(categoryId, lineType).withIndexName(indexName);
    }

    /**
     * Requests calendars between the open and end times of the timer axis on the io scheduler,
     * filters them to that window and delivers them on the main thread. An empty or null result
     * leaves the pager and badges as they were; errors are only logged. The subscription is kept
     * so stop() can cancel it.
     */
    private void fetchCalendar() {
        TimerAxis timer = getTimerAxis();
        calendarSubscription = calendarService.getFinanceCalendar(timer.getOpenTime().getMillis(), timer.getEndTime().getMillis())
                .map(this::filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FinanceCalendar>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        YtxLog.e(TAG, "===fetch calendars error: ", e);
                    }

                    @Override
                    public void onNext(List<FinanceCalendar> financeCalendars) {
                        if (financeCalendars == null || financeCalendars.isEmpty()) {
                            return;
                        }

                        // The calendars go to the pager and to the shared CalendarDataProvider,
                        // and badges start from page 0, matching the pager's first page.
                        calendarPager.setData(financeCalendars);
                        CalendarDataProvider.getInstance().setFinanceCalendars(financeCalendars);

                        avgChartView.setBadges(Badge.buildFromCalendars(CalendarDataProvider.getInstance().getFinanceCalendars(), 0));
                    }
                });
    }

    /**
     * Keeps entries whose publish time lies within the session window, ends included because
     * isBefore and isAfter are strict: with an open of 09:00 and an end of 15:00, 15:00 is kept
     * and 15:00:01 is dropped. A null list becomes an empty one.
     */
    private List<FinanceCalendar> filter(List<FinanceCalendar> calendars) {
        if (calendars == null) {
            return Collections.emptyList();
        }

        List<FinanceCalendar> result = new ArrayList<>();
        TimerAxis axis = getTimerAxis();
        for (FinanceCalendar calendar : calendars) {
            DateTime publishTime = new DateTime(calendar.publishTimeMs);

            if (publishTime.isBefore(axis.getOpenTime()) || publishTime.isAfter(axis.getEndTime())) {
                continue;
            }

            result.add(calendar);
        }
        return result;
    }

    /**
     * A NORMAL failure posts the full network reminder, other failures only a toast. After a
     * HISTORY failure paging is re-enabled so a later scroll can retry, and the chart of the
     * failed line type is cleared only for a NORMAL query.
     */
    @Override
    protected void processErrorResponse(Throwable e, QueryType queryType, LineType lineType) {
        super.processErrorResponse(e, queryType, lineType);

        showNetRemindIfNeed(queryType, e);
        enableFetchHistoryIfNeed(queryType);
        if (lineType == LineType.avg || lineType == LineType.avg2d) {
            resetAvgChartView(queryType);
        } else {
            resetKlineChartView(queryType);
        }
    }

    /**
     * Runs after the base class stored the data. Responses for other categories change nothing
     * here; an empty HISTORY response re-enables paging, and every non-history response refreshes
     * the latest price of the current provider.
     */
    @Override
    protected void updateQuoteDataOfProvider(QuoteDataList quoteDataList, String categoryId, LineType lineType, QueryType queryType) {
        super.updateQuoteDataOfProvider(quoteDataList, categoryId, lineType, queryType);
        if (categoryId.equals(this.categoryId)) {
            setCanFetchHistory(categoryId, lineType, queryType);
            if (quoteDataList == null || quoteDataList.data.isEmpty()) {
                enableFetchHistoryIfNeed(queryType);
            }
            if (queryType != QueryType.HISTORY) {
                setLatestQuotePrice(categoryId, lineType);
            }
        }
    }

    /**
     * The current provider is looked up by the fragment's line type; the lineType argument only
     * decides whether the response is relevant.
     */
    private void setLatestQuotePrice(String categoryId, LineType lineType) {
        QuoteDataProvider currentDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        if (!currentDataProvider.isDataInitial() || isUselessDataForCurrentLineType(lineType)) {
            return;
        }

        updateLatestQuotePrice(categoryId, currentDataProvider);
    }

    /**
     * Relevant data is data of the current type or of a source type: with k15m shown, an avg
     * response is relevant while a k1w response is not.
     */
    private boolean isUselessDataForCurrentLineType(LineType lineType) {
        return !isEqCurrentLineType(lineType) && !quotePriceIntervalLineType.contains(lineType);
    }

    /**
     * Takes the newest avg entry that has a price and clamps its trade date to one second before
     * the session data end, so an end of 15:00 gives 14:59:59 and the price falls inside the last
     * bar. The clamped date is written onto the returned entry. Only a price newer than the last
     * bar is folded in; a null result clears the latest price.
     */
    private void updateLatestQuotePrice(String categoryId, QuoteDataProvider currentDataProvider) {
        QuoteDataProvider avgDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
        QuoteData snapshoot = avgDataProvider.getLastQuoteDataWithQuotePrice();
        if (snapshoot != null) {
            DateTime endTradeDate = getTimerAxis().getEndTimeOfData().plusSeconds(-1);

            if (snapshoot.tradeDate.isAfter(endTradeDate)) {
                snapshoot.tradeDate = endTradeDate;
            }
            QuoteData lastQuoteData = currentDataProvider.getLastQuoteData();
            if (snapshoot.tradeDate.isAfter(lastQuoteData.tradeDate)) {
                QuoteData lastQuotePrice = computeQuoteDataByLineType(snapshoot, categoryId);
                if (lastQuotePrice != null) {
                    currentDataProvider.setLatestQuotePrice(lastQuotePrice);
                } else {
                    currentDataProvider.clearLatestQuotePrice();
                }
            }
        }
    }

    /**
     * Turns a single price into the bar of the current kline type. Minute types start at the bar
     * that contains the price, found by TimerAxis with the type's bar length, and merge every avg
     * entry from there. k1w and k1M start at Monday or the first of the month at 00:00 and merge
     * the daily bars from there. Other types return the price unchanged, and a null result means
     * the source provider has no data yet.
     */
    protected QuoteData computeQuoteDataByLineType(QuoteData quotePrice, String categoryId) {
        LineType lineType = currentLineType;
        if (lineType == LineType.k5m || lineType == LineType.k15m || lineType == LineType.k30m
                || lineType == LineType.k60m || lineType == LineType.k120m
                || lineType == LineType.k180m || lineType == LineType.k240m) {

            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.avg);
            if (!quoteDataProvider.isDataInitial()) {
                return null;
            }

            TimerAxis timerAxis = getTimerAxis();
            DateTime startTime = timerAxis.getStartTime(quotePrice.tradeDate, lineType.minutesOfAdjacentData);
            List<QuoteData> averageQuoteDatas = quoteDataProvider.getQuoteDatasGe(startTime);
            quotePrice = ChartUtil.computeQuoteDataByQuotePrice(quotePrice, averageQuoteDatas);

        } else if (lineType == LineType.k1w || lineType == LineType.k1M) {
            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, LineType.k1d);
            if (!quoteDataProvider.isDataInitial()) {
                return null;
            }

            DateTime startTime;
            if (lineType == LineType.k1w) {
                startTime = quotePrice.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();
            } else {
                startTime = quotePrice.tradeDate.withDayOfMonth(1).withTimeAtStartOfDay();
            }

            List<QuoteData> averageQuoteDatas = quoteDataProvider.getQuoteDatasGe(startTime);
            // The price itself is appended to the daily bars so the still-open day counts in the
            // week or month total.
            averageQuoteDatas.add(quotePrice);
            quotePrice = ChartUtil.computeQuoteDataByQuotePrice(quotePrice, averageQuoteDatas);
        }

        return quotePrice;
    }

    /**
     * Only responses for the current line type and category that are not FUTURE updates change the
     * paging switch, since only those change how much history is loaded.
     */
    private void setCanFetchHistory(String categoryId, LineType lineType, QueryType queryType) {
        if (!isValidData(lineType, categoryId) || queryType == QueryType.FUTURE) {
            return;
        }

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
        if (quoteDataProvider.getDataSize() >= TOTAL_SIZE_OF_KLINE_DATA) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(false);
        } else {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    @Override
    protected void updateChart(String categoryId, LineType lineType, QueryType queryType, QuoteDataList quoteDataList, boolean emptyData) {
        // NORMAL always redraws, even when empty, so old data is cleared. FUTURE and HISTORY
        // redraw when bars arrived or when the data center reported empty data.
        boolean needUpdate = queryType == QueryType.NORMAL
                || (quoteDataList != null && !quoteDataList.data.isEmpty())
                || emptyData;

        // The data must belong to this category and be relevant to the current type; which chart
        // is redrawn depends on the current line type, not on the line type of the response.
        if (this.categoryId.equals(categoryId) && needUpdate && !isUselessDataForCurrentLineType(lineType)) {
            if (currentLineType == LineType.avg || currentLineType == LineType.avg2d) {
                updateAvgChartView(queryType);
            } else {
                updateKlineChart(queryType);
            }
        }
    }

    private boolean isValidData(LineType lineType, String categoryId) {
        return lineType == currentLineType && this.categoryId.equals(categoryId);
    }

    private boolean isQkTuIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QKT");
    }

    private boolean isQkIndex() {
        return mainKlineIndexContainer.getCurrentIndex().equals("QK");
    }

    /**
     * Only data centers that implement QkDataCenterInterface can refetch QK data; the pushed
     * tradeDateNext is passed on and other data centers ignore the push.
     */
    private void fetchQkData(PushedQkData pushedQkData) {
        if (quoteDataCenter instanceof QkDataCenterInterface) {
            ((QkDataCenterInterface) quoteDataCenter).fetchQkDataForNotification(pushedQkData.tradeDateNext);
        }
    }

    /**
     * A NORMAL query clears the chart before the data check, so a provider without data leaves an
     * empty chart rather than stale lines; the volume chart follows the same clear-then-draw
     * order.
     */
    private void updateAvgChartView(QueryType queryType) {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);
        resetAvgChartView(queryType);

        if (!quoteDataProvider.isDataInitial()) {
            return;
        }

        avgChartView.setData(buildAvgChartData(quoteDataProvider));

        resetAvgVolumeChartView(queryType);
        updateAvgVolumeChart(quoteDataProvider);
    }

    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
        }
    }

    /**
     * Re-opens paging only after a history request, so a failed or empty page does not leave
     * scrolling blocked.
     */
    private void enableFetchHistoryIfNeed(QueryType queryType) {
        if (queryType == QueryType.HISTORY) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    private boolean isEqCurrentLineType(LineType lineType) {
        return lineType == currentLineType;
    }

    /**
     * Does nothing until the kline stub is inflated. NORMAL resets the gesture window to the full
     * data size and redraws both charts from scratch. FUTURE records the old size, grows the
     * listener's size and tells the charts the old size so they can add the new bars. HISTORY
     * adjusts the window for bars added in front and redraws it.
     */
    private void updateKlineChart(QueryType queryType) {
        if (klineChartContainer == null) {
            return;
        }

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(categoryId, currentLineType);

        resetKlineChartView(queryType);
        if (!quoteDataProvider.isDataInitial()) {
            return;
        }

        if (queryType == QueryType.NORMAL) {
            gestureListener.initDataSize(quoteDataProvider.getDataSize());

            kLineChartView.resetChartView();
            kLineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(), mainKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);

            subKlineChartView.resetChartView();
            subKlineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(), subKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);

        } else if (queryType == QueryType.FUTURE) {
            int preSize = gestureListener.getDataSize();
            gestureListener.fixDataSize(quoteDataProvider.getDataSize());
            kLineChartView.notifyHasLatestData(preSize, categoryId, currentLineType);
            subKlineChartView.notifyHasLatestData(preSize, categoryId, currentLineType);
        } else if (queryType == QueryType.HISTORY) {
            gestureListener.fixDataSizeForHistory(quoteDataProvider.getDataSize());

            kLineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(), mainKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);
            subKlineChartView.updateChartView(gestureListener.getStartIndex(), gestureListener.getEndIndex(), subKlineIndexContainer.getCurrentIndex(), currentLineType, categoryId);
        }
    }

    /**
     * A NORMAL reload also clears the cached lines of every index in IndexFactory, since they were
     * computed from the data being replaced.
     */
    private void resetKlineChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            kLineChartView.clear();
            subKlineChartView.clear();
            clearIndexLineData();
        }
    }

    private void clearIndexLineData() {
        for (String lineIndex : IndexFactory.getLineIndexNames()) {
            IndexFactory.getIndexLine(lineIndex).clear();
        }
    }

    /**
     * Uses the entries that carry a quote price, the previous close as baseline and the category's
     * decimal digits, then attaches the one-day or two-day axis and bottom labels for the current
     * type.
     */
    private AvgLineChartData buildAvgChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> quoteDatas = quoteDataProvider.getQuoteDatasWithQuotePrice();
        float lastClosePrice = quoteDataProvider.getPreClose();
        AvgLineChartData chartData = ChartUtil.createAvgLineData(quoteDatas, decimalDigits, lastClosePrice);
        TimerAxis timerAxis = getTimerAxisByLineType();
        chartData.setTimerAxis(timerAxis);
        chartData.setAxisXBottom(createBottomAxis(quoteDataProvider));
        chartData.setLineType(currentLineType);
        return chartData;
    }

    /**
     * avg uses the plain session axis; any other type gets the two-day axis that
     * returnOrCreateAvg2d returns or builds.
     */
    private TimerAxis getTimerAxisByLineType() {
        TimerAxis axis = getTimerAxis();
        if (currentLineType != LineType.avg) {
            axis = axis.returnOrCreateAvg2d();
        }
        return axis;
    }

    /**
     * avg2d labels are built from the category's trade date and the session open time; every other
     * type takes its labels from the session axis alone.
     */
    private AxisX createBottomAxis(QuoteDataProvider quoteDataProvider) {
        TimerAxis axis = getTimerAxis();
        AxisX axisXBottom;
        if (currentLineType == LineType.avg2d) {
            CategoryInfo categoryInfo = quoteDataProvider.getCategoryInfo();
            axisXBottom = ChartUtil.createBottomAxisOfAvg2d(categoryInfo.tradeDate, axis.getOpenTime());
        } else {
            axisXBottom = ChartUtil.createBottomAxisOfAvg(axis);
        }
        return axisXBottom;
    }

    /**
     * Each entry becomes a point of its update time in milliseconds and its volume; axis, labels
     * and colours follow the same rules as the price chart so both line up.
     */
    private VolumeChartData buildVolumeChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> quoteDatas = quoteDataProvider.getQuoteDatasWithQuotePrice();
        ImmutableList<VolumeDataEntry> volumeDataEntries = FluentIterable.from(quoteDatas)
                .transform(quoteData -> new VolumeDataEntry(quoteData.updateTime.getMillis(), quoteData.volume))
                .toList();
        TimerAxis timerAxis = getTimerAxisByLineType();
        VolumeChartData data = new VolumeChartData(volumeDataEntries);
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(quoteDataProvider));
        data.setLineColor(ThemeConfig.themeConfig.kline.volume_line_color);

        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setFormatter(VolumeValueFormatter.DEFAULT_FORMATTER);
        axisYLeft.setLabelColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        return data;
    }

    /**
     * For non-NORMAL failures, isNetworkException counts any exception whose simple class name is
     * not InterruptedIOException, so most failures give the toast.
     */
    private void showNetRemindIfNeed(QueryType queryType, Throwable e) {
        if (queryType == QueryType.NORMAL) {
            mainThreadHandler.post(showNetRemindRunnable);
        } else if (isReady() && isNetworkException(e)) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Kept as a field so stop() can remove it; readiness is checked when it runs, not when it is
     * posted.
     */
    Runnable showNetRemindRunnable = new Runnable() {
        @Override
        public void run() {
            if (isReady()) {
                initNetRemindView(getView());
                netRemindView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The stub is inflated even just to hide the reminder, so getView() must be non-null here.
     */
    private void hideNetRemind() {
        initNetRemindView(getView());
        netRemindView.setVisibility(View.GONE);
    }

    private boolean isNetworkException(Throwable e) {
        String exceptionClassName = e.getClass().getSimpleName();
        return !exceptionClassName.equals("InterruptedIOException");
    }

    /**
     * After the base class recomputes the axis, the kline chart receives it if it has been
     * inflated; the intraday charts get their axis when their data is built.
     */
    @Override
    protected void setTimerAxis() {
        super.setTimerAxis();
        if (kLineChartView != null) {
            kLineChartView.setTimerAxis(getTimerAxis());
        }
    }

    /**
     * A tap toggles orientation: landscape asks for portrait, portrait asks for landscape with
     * sendClickEvent false, and true marks the event as handled. Other orientations, or no
     * listener or activity, return false.
     */
    @Override
    public boolean onRequestedOrientation(MotionEvent event) {
        if (chartListener != null && getActivity() != null) {
            int requestedOrientation = getActivity().getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                chartListener.toPortrait(currentLineType);
                return true;
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                chartListener.toLandscape(currentLineType, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks from the fragment to its host for index changes, help, permission and account
     * actions, orientation, highlight and calendar clicks.
     */
    public interface ChartListener {
        void onKLineChangeIndexType(LineType lineType, String currentIndex);

        void onKLineEnterIndexSetting(LineType lineType, String currentIndex);

        void onIndexSettingButtonClick(AddOrSubtractButtonLayout.IndexSettingButtonType type);

        void onHowUseForTJ();

        void onHowUseForQK();

        void onHowUseForQKT();

        void onHowUseForBY();

        void onChangeLineType(LineType lineType);

        void toLandscape(LineType lineType, boolean sendClickEvent);

        void toPortrait(LineType lineType);

        void onShowHighLight(LineType lineType);

        void onShowKLineEnterIndexSetting(LineType lineType, String currentIndex);

        void onApplyPermission(LineType lineType, String currentIndex);

        void onOpenAccount(LineType lineType, String currentIndex);

        void onBindPhone(LineType lineType, String currentIndex);

        void onRegister(LineType lineType, String currentIndex);

        void onLogin(LineType lineType, String currentIndex);

        void callPhone(LineType lineType, String currentIndex);

        void onFinanceCalendarClick(String financeCalendarJson);
    }

    /**
     * Configures a fragment before it is attached; build() can also seed the shared avg provider
     * with a snapshot price so the first intraday chart has a latest price.
     */
    public static class ChartFragmentBuilder {
        ChartFragment chartFragment;
        QuoteData snapshoot;

        public ChartFragmentBuilder() {
            this.chartFragment = new ChartFragment();
        }

        public ChartFragmentBuilder withCategoryId(String categoryId) {
            this.chartFragment.setCategoryId(categoryId);
            return this;
        }

        public ChartFragmentBuilder withBondCategory(String bondCategory) {
            this.chartFragment.setBondCategory(bondCategory);
            return this;
        }

        public ChartFragmentBuilder withShowTab(boolean enabled) {
            this.chartFragment.setShowTab(enabled);
            return this;
        }

        public ChartFragmentBuilder withShowIndexBanner(boolean enabled) {
            this.chartFragment.setShowIndexBanner(enabled);
            return this;
        }

        public ChartFragmentBuilder withDecimalDigits(int decimalDigits) {
            this.chartFragment.setDecimalDigits(decimalDigits);
            return this;
        }

        public ChartFragmentBuilder withHasVolume(boolean enable) {
            this.chartFragment.setHasVolume(enable);
            return this;
        }

        /**
         * The snapshot date is normalized at once; null is allowed and means nothing is seeded.
         */
        public ChartFragmentBuilder withSnapshoot(QuoteData snapshoot) {
            this.snapshoot = snapshoot;
            if (this.snapshoot != null) {
                this.snapshoot.fixDate();
            }
            return this;
        }

        /**
         * The provider is looked up with the fragment's categoryId, so withCategoryId must come
         * before build() whenever a snapshot is given.
         */
        public ChartFragment build() {
            if (snapshoot != null) {
                QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(this.chartFragment.categoryId, LineType.avg);
                quoteDataProvider.setLatestQuotePrice(snapshoot);
            }
            return this.chartFragment;
        }
    }
}
