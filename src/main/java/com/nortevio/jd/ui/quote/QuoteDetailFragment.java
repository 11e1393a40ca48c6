/*
 * Shows the detail screen for one quoted category: a price panel driven by QuoteDetailAdapter, a
 * chart held in a child ChartFragment, and, for one market, trade buttons that post bus events.
 * Arguments are injected in onCreate, the chart fragment is created or reused in onViewCreated,
 * and the panel is built in onActivityCreated, so chartFragment and adapter exist before onResume
 * subscribes to pushed data. While the fragment is resumed, pushed Quote objects for this category
 * update both the panel and the chart, and pushed Qiankun objects feed the chart. onPause
 * unsubscribes and stops the chart. The chart also starts and stops with the user-visible hint,
 * and orientation switches, calendar clicks and line-type changes are logged to two analytics
 * services.
 */
package com.nortevio.jd.ui.quote;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.PushedQkData;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.data.CommonTitle;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.R;
import com.nortevio.jd.config.ChartFragmentConfigHelper;
import com.nortevio.jd.config.UserPermissionHelper;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.calendar.CalendarDetailActivity;
import com.nortevio.jd.ui.goldtrade.TradeLoginActivity;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.quote.chart.ChartListenerImpl;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.trade.model.enmu.Direction;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

@FragmentWithArgs
public class QuoteDetailFragment extends BaseFragment {
    private static final String TAG = "QuoteDetailFragment";
    private static final String CHART_VIEW_TAG = "chart_view";
    private static final String MARKET_SGE = "SGE";

    /**
     * category is required and read throughout (id, market, name, decimal digits); quote and
     * lineType may be absent from the arguments.
     */
    @Arg
    Category category;
    @Arg(required = false)
    Quote quote;
    @Arg(required = false)
    String lineType;
    private Unbinder unbinder;

    /**
     * Rebuilt on each setupUIData call; the push subscription and the warning action both read
     * whichever adapter is current.
     */
    private QuoteDetailAdapter adapter;
    private ChartFragment chartFragment;

    @BindView(R.id.line_type_tab_container)
    LineTypeTabContainer lineTypeTabContainer;

    /**
     * Swaps the shown category and quote at runtime. When the view exists the panel is rebuilt at
     * once, and if the chart has been created an empty lineType falls back to the average line and
     * the title is refreshed.
     */
    public void setInfo(Category category, Quote quote, String lineType) {
        this.category = category;
        this.quote = quote;
        this.lineType = lineType;
        if (getView() != null) {
            setupUIData(getView());
            if (chartFragment != null) {
                if (TextUtils.isEmpty(lineType)) this.lineType = LineType.avg.value;
                setupTitle(getView());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===onCreate===");
        super.onCreate(savedInstanceState);
        // Fills category, quote and lineType from the arguments bundle; this must happen before
        // category.id is read on the next line.
        FragmentArgs.inject(this);

        ChartFragmentConfigHelper.setUpOnCreate(getActivity(), category.id);
    }

    private void setupUIData(View content) {
        showDynamicQuotation(content);
        showOrHideTradeButtons(content);

        // Each call builds a new adapter over the given content view, replacing the one the push
        // subscription calls.
        QuoteDetail detailData = new QuoteDetail(quote);
        adapter = new QuoteDetailAdapter(getActivity(),
            content,
            detailData);
    }

    /**
     * The trade button container is optional in the layout; when present it is shown only for the
     * SZPEX market and hidden for every other market.
     */
    private void showOrHideTradeButtons(View content) {
        View tradeButtonContainer = content.findViewById(R.id.ll_trade_button_container);
        if(tradeButtonContainer != null) {
            if(isSSY()) {
                tradeButtonContainer.setVisibility(View.VISIBLE);
            } else {
                tradeButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSSY() {
        return category.market.equals("SZPEX");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "===onCreateView===");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_quote_detail, container, false);
        // Binding here sets lineTypeTabContainer before onViewCreated hands it to the chart
        // fragment; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because the chart is placed into rl_kline_container inside
        // it.
        createChartFragment(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the chart exists, so the panel and trade buttons are built against the
        // finished view.
        setupUIData(getView());
    }

    /**
     * Only in portrait is the extra quotation panel inflated; in landscape nothing is added. SGE
     * uses its own stub and background, and every other market uses the default pair.
     */
    private void showDynamicQuotation(View content) {
        boolean isPortrait = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            LinearLayout quotationContainer = ButterKnife.findById(content, R.id.ll_quotation_container);
            if (isSHJ()) {
                ViewStub viewStub = ButterKnife.findById(content, R.id.stub_quotation_assist_sh);
                viewStub.inflate();
                quotationContainer.setBackgroundResource(R.drawable.quote_detail_background_sh);
            } else {
                ViewStub viewStub = ButterKnife.findById(content, R.id.stub_quotation_assist);
                viewStub.inflate();
                quotationContainer.setBackgroundResource(R.drawable.quote_detail_background);
            }
        }
    }

    private boolean isSHJ() {
        return category.market.equals(MARKET_SGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "===subscribe onResume===");
        // The subscription is kept in mCompositeSubscription and observed on the main thread,
        // because the handlers update views.
        mCompositeSubscription.add(MessageProxy.getInstance().subscribe(Lists.newArrayList(category))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object -> {
                if (object instanceof Quote) {
                    Quote quote = (Quote) object;
                    // Pushes for other categories are ignored; a matching Quote updates both the
                    // number panel and the chart's latest price.
                    if (quote.getSid().equals(category.id)) {
                        adapter.dataChanged(quote);
                        chartFragment.onNewQuotePrice(createQuotePrice(quote));
                    }
                } else if (object instanceof Qiankun) {
                    Qiankun qiankun = (Qiankun) object;
                    if (qiankun.sid.equals(category.id)) {
                        // A null result means the push carried no line type that could be derived,
                        // so the chart receives nothing.
                        PushedQkData pushedQkData = createPushedQkData(qiankun);
                        if (pushedQkData != null) {
                            chartFragment.onNewQkData(pushedQkData);
                        }
                    }
                }
            }));
        MessageProxy.getInstance().syncCategoriesByTimestamp();

        // The chart runs only while the fragment is visible to the user, matching the handling in
        // setUserVisibleHint below.
        if (getUserVisibleHint()) {
            chartFragment.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is added; it is then only recorded by super, and
        // onResume reads it back through getUserVisibleHint.
        if (isAdded()) {
            if (isVisibleToUser) {
                chartFragment.start();
            } else {
                chartFragment.stop();
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "===onPause===");
        // Unsubscribes the same one-element category list that onResume subscribed.
        MessageProxy.getInstance().unsubscribe(Lists.newArrayList(category));
        chartFragment.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "===onDestroyView===");

        // Pairs with the bind in onCreateView; the unbinder throws if it is used a second time.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "===onStart===");
        super.onStart();

        // Permissions load asynchronously; the callback reapplies the chart config for this
        // category and tells the chart that the user's permissions changed.
        UserPermissionHelper.loadPermissionOfUser(getActivity(), new Action0() {
            @Override
            public void call() {
                ChartFragmentConfigHelper.setUpOnStart(getActivity(), category.id);
                chartFragment.notifyUserPermissionChanged();
            }
        });
    }

    /**
     * Volume is shown only when offSet exceeds 1; an offSet of 0 or 1 hides it.
     */
    private boolean hasVolume() {
        return category.offSet > 1;
    }

    private void createChartFragment(Bundle savedInstanceState) {
        // An empty or absent lineType defaults to the average line before the chart is set up.
        if (TextUtils.isEmpty(lineType)) {
            lineType = LineType.avg.value;
        }
        // After a configuration change the child fragment manager can still hold the chart under
        // this tag, so that instance is reused rather than rebuilt.
        chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag(CHART_VIEW_TAG);
        if (chartFragment == null) {
            chartFragment = new ChartFragment.ChartFragmentBuilder()
                    .withCategoryId(category.id)
                    .withBondCategory(category.bondCategory)
                    .withShowTab(true)
                    .withHasVolume(hasVolume())
                    .withDecimalDigits(category.decimalDigits)
                    .withSnapshoot(createQuotePrice(quote))
                    .build();
        }

        // replace places the chart in the container even when it is reused.
        // commitAllowingStateLoss lets this run after state was saved, and
        // executePendingTransactions applies the commit before the listener and tab container are
        // attached.
        getChildFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.rl_kline_container, chartFragment, CHART_VIEW_TAG)
                .commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();

        // Set on every call, for a reused chart as well, since both refer to this fragment
        // instance and its newly bound views.
        chartFragment.setChartListener(new ChartListenerImpl(this));
        chartFragment.setLineTypeTabContainer(lineTypeTabContainer);
    }

    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.leftActionImage = R.drawable.ic_action_previous_item;
        title.rightActionText = "\u9884\u8b66";
        title.title = category.name;
        return title;
    }

    @Override
    protected void handleTitleRightAction() {
        super.handleTitleRightAction();
        Log.d(TAG, "===handleTitleRightAction===");
        // Posts the category together with the adapter's current detail data, so the adapter must
        // already exist, which onActivityCreated ensures.
        BusProvider.getInstance().post(new ShowWarningEvent(category, adapter.getDetailData()));
    }

    @Override
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled, so the matching key-up cannot trigger a second
        // finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return handleBack();
        }
        return false;
    }

    /**
     * Copies the quote's prices and volumes into chart form, narrowing each to float; now becomes
     * close, the latest price.
     */
    private QuoteData createQuotePrice(Quote quote) {
        QuoteData quotePrice = new QuoteData();
        quotePrice.sid = quote.getSid();
        quotePrice.tradeDate = new DateTime(quote.dateTime);
        quotePrice.open = (float) quote.open;
        quotePrice.close = (float) quote.now;
        quotePrice.high = (float) quote.high;
        quotePrice.low = (float) quote.low;
        quotePrice.avg = (float) quote.average;
        quotePrice.volume = (float) quote.tradeVolume;
        quotePrice.totalVolume = (float) quote.totalTradeVolume;
        return quotePrice;
    }

    /**
     * Returns null when QuoteUtil derives no line type from the push, and the subscriber checks
     * for that. beginDateTime maps to the next trade date and updateTime to the previous one.
     */
    private PushedQkData createPushedQkData(Qiankun qiankun) {
        Optional<String> lineType = QuoteUtil.getLineTypeFrom(qiankun);
        if (!lineType.isPresent()) {
            return null;
        }
        PushedQkData pushedQkData = new PushedQkData();
        pushedQkData.sid = qiankun.sid;
        pushedQkData.lineType = lineType.get();
        pushedQkData.tradeDateNext = new DateTime(qiankun.beginDateTime);
        pushedQkData.tradeDatePre = new DateTime(qiankun.updateTime);
        pushedQkData.type = qiankun.field;
        return pushedQkData;
    }

    @butterknife.Optional
    @OnClick(R.id.btn_change_to_portrait)
    public void changeToPortrait() {
        // Only the requested orientation is set here; both analytics services then receive the
        // same event name along with the category name.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Map<String, String> extra = getChangeLayoutEventExtra();
        MobclickAgent.onEvent(getActivity(), "chart_page_portrait", extra);
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("chart_page_portrait").append(extra));
    }

    @butterknife.Optional
    @OnClick(R.id.iv_to_landscape)
    public void changeToLandscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Map<String, String> extra = getChangeLayoutEventExtra();
        MobclickAgent.onEvent(getActivity(), "chart_page_landscape", extra);
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("chart_page_landscape").append(extra));
    }

    /**
     * A one-entry map holding the current category name, shared by both orientation events.
     */
    private Map<String, String> getChangeLayoutEventExtra() {
        Map<String, String> extra = new HashMap<>(1);
        extra.put("quote", category.name);
        return extra;
    }

    @Override
    public boolean handleBack() {
        // Back from landscape first requests portrait and then finishes the activity with a custom
        // animation; returning true marks the key as consumed.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
        return true;
    }

    /**
     * Stores the chosen line type and then logs it as a kline_period event under the new value.
     */
    public void onChangeLineType(String lineType) {
        Log.d(TAG, "changeLineType: " + lineType);
        this.lineType = lineType;
        countChangeLineType();
    }

    private void countChangeLineType() {
        Map<String, String> extra = new HashMap<>(1);
        extra.put("period", lineType);
        MobclickAgent.onEvent(getActivity(), "kline_period", extra);
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("kline_period").append(extra));
    }

    public void onEconomicCalendarClick(FinanceCalendar calendar) {
        // Calendar entries of the EVENT type open nothing; other entries open their detail screen
        // and count the click.
        if (!calendar.category.equals(FinanceCalendar.Type.EVENT.value)) {
            Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
            intent.putExtra("financeCalendar", calendar);
            startActivity(intent);
            countCalendarClick(calendar);
        }
    }

    private void countCalendarClick(FinanceCalendar calendar) {
        Map<String, String> extra = new HashMap<>(1);
        extra.put("title", calendar.ecName);
        MobclickAgent.onEvent(getActivity(), "intraday_calendar", extra);
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("intraday_calendar").append(extra));
    }

    @butterknife.Optional
    @OnClick(R.id.btn_create_up_bid)
    public void onCreateUpBidClicked() {
        Log.d(TAG, "===onCreateUpBidClicked===");
        // checkIsLogin runs first and short-circuits, so a logged-out user is sent only to login
        // and not also to trade login; the event is posted only when both checks pass.
        if(checkIsLogin() && checkIsTradeLogin()) {
            BusProvider.getInstance().post(new UpBidEvent(category.id, Direction.UP));
        }
    }

    @butterknife.Optional
    @OnClick(R.id.btn_create_down_bid)
    public void onCreateDownBidClicked() {
        Log.d(TAG, "===onCreateDownBidClicked===");
        if(checkIsLogin() && checkIsTradeLogin()) {
            BusProvider.getInstance().post(new DownBidEvent(category.id, Direction.DOWN));
        }
    }

    @butterknife.Optional
    @OnClick(R.id.btn_held_bids)
    public void onHeldBidsClicked() {
        Log.d(TAG, "===onHeldBidsClicked===");
        if(checkIsLogin() && checkIsTradeLogin()) {
            BusProvider.getInstance().post(new HoldingEvent());
        }
    }

    @butterknife.Optional
    @OnClick(R.id.btn_price_bids)
    public void onPriceBidsClicked() {
        Log.d(TAG, "===onPriceBidsClicked===");
        if(checkIsLogin() && checkIsTradeLogin()) {
            BusProvider.getInstance().post(new LimitOrderEvent());
        }
    }

    /**
     * Opens the login screen and returns false when no user is logged in, so the calling click
     * handler stops.
     */
    private boolean checkIsLogin() {
        UserHelper userHelper = UserHelper.getInstance(getActivity());
        Context context = getActivity();

        if(!userHelper.isLogin()) {
            context.startActivity(LoginActivity.getIntent(context, "trade", ""));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Second gate after app login: without a trade session the trade login screen opens and false
     * is returned.
     */
    private boolean checkIsTradeLogin() {
        if(!TradeHelper.isTradeLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), TradeLoginActivity.class);
            getActivity().startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Payload for the up and down bid events; the subclasses differ only by type, so bus
     * subscribers can tell them apart.
     */
    static class BaseBidEvent {
        private String categoryId;
        private Direction direction;

        BaseBidEvent(String categoryId, Direction direction) {
            this.categoryId = categoryId;
            this.direction = direction;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public Direction getDirection() {
            return direction;
        }
    }

    static class UpBidEvent extends BaseBidEvent {
        UpBidEvent(String categoryId, Direction direction) {
            super(categoryId, direction);
        }
    }

    static class DownBidEvent extends BaseBidEvent {
        DownBidEvent(String categoryId, Direction direction) {
            super(categoryId, direction);
        }
    }

    /**
     * An empty marker event; its type alone tells subscribers which trade screen was requested.
     */
    static class HoldingEvent {
        HoldingEvent() { }
    }

    static class LimitOrderEvent {
        LimitOrderEvent() { }
    }
}
