/*
 * Home screen that shows a paged grid of the user's custom quote categories, a chart of the
 * selected category and a tabbed message pager inside a collapsing app bar. Views are bound in
 * onCreateView and released in onDestroyView, and event-bus registration follows the same pair.
 * While resumed, it subscribes to live messages for the custom categories and reposts each Quote
 * as a NewQuoteEvent on the bus. Bus events for category clicks, custom list changes, login and
 * logout update selectedCategory, rebuild the quote pages and renew that subscription. App bar
 * offset changes report when the message area crosses the half-height point.
 */
package com.nortevio.jd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.chart.HomeChartFragment;
import com.nortevio.jd.R;
import com.nortevio.jd.config.ChartFragmentConfigHelper;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.common.HomeRightActionAdapter;
import com.nortevio.jd.ui.home.adapter.MessagePagerAdapter;
import com.nortevio.jd.ui.home.ottoEvent.CustomQuoteChangeEvent;
import com.nortevio.jd.ui.home.ottoEvent.HomeChartViewOpenCloseEvent;
import com.nortevio.jd.ui.home.ottoEvent.TopCustomCategoryClickEvent;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.jd.ui.me.event.LogoutEvent;
import com.nortevio.jd.ui.quote.QuoteDetailActivity;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.NewQuoteEvent;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.CheckNullUtils;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
  /**
   * Tag under which the chart child fragment is added, so it can be found again after a state
   * restore.
   */
  private static final String TAG_CHART_FRAGMENT = "chart_view";
  @BindView(R.id.drag_top_layout)
  CoordinatorLayout coordinatorLayout;
  @BindView(R.id.appbar)
  AppBarLayout appBarLayout;
  @BindView(R.id.vp_quotes)
  ViewPager quotesViewPager;
  @BindView(R.id.quotes_pager_indicator)
  CirclePageIndicator quotesPagerIndicator;
  @BindView(R.id.chart_view_container)
  FrameLayout chartViewContainer;
  /**
   * Null until createAddChartView adds a chart or onViewCreated recovers a restored one; callers
   * check for null first.
   */
  HomeChartFragment homeChartFragment;
  @BindView(R.id.bottomViewpager)
  ViewPager viewPager;
  @BindView(R.id.bottom_viewpager_indicator)
  PagerSlidingTabStrip bottomPagerSlidingTabStrip;
  @BindView(R.id.fl_no_category)
  ViewGroup noCategoryContainer;
  @BindView(R.id.tv_no_category)
  TextView noCategoryText;
  @BindView(R.id.home_title)
  TitleView title;
  /**
   * Last category reported by TopCustomCategoryClickEvent; it seeds a new chart, the detail screen
   * and the open/close events.
   */
  Category selectedCategory;
  /**
   * Starts true, so the first collapse crossing fires its event and a first expand crossing does
   * not.
   */
  boolean isExpand = true;
  private HomeRightActionAdapter rightActionAdapter;
  /**
   * Category list passed to the last subscribe call, kept so the next resubscribe can unsubscribe
   * exactly that list.
   */
  private List<Category> mLastTimeSubscribe;
  private Unbinder unbinder;
  int messageViewPagerTop;

  /**
   * Splits the category list into pages of QuotesPriceFragment.ITEM_COUNT, one QuotesPriceFragment
   * per page.
   */
  public static class QuotesPricePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<Category> categories;

    public QuotesPricePagerAdapter(Context context, FragmentManager fragmentManager) {
      super(fragmentManager);
      this.context = context;
    }

    /**
     * Must be called before the pager instantiates any page, because instantiateItem reads
     * categories directly.
     */
    public void setContent(List<Category> content) {
      this.categories = content;
    }

    @Override
    public Fragment getItem(int position) {
      // The builder only receives the position; the page's categories are pushed later in
      // instantiateItem.
      QuotesPriceFragment fragment = new QuotesPriceFragmentBuilder(position).build();
      return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      QuotesPriceFragment fragment = (QuotesPriceFragment) super.instantiateItem(container, position);
      // When the start index equals the list size, subList yields an empty slice. For example,
      // page 0 with no categories gets an empty list rather than an error.
      if (position * QuotesPriceFragment.ITEM_COUNT <= categories.size()) {
        // The end index is clamped to the size, so the last page may hold fewer than ITEM_COUNT
        // categories.
        List<Category> cs = categories.subList(position * QuotesPriceFragment.ITEM_COUNT, Math.min(position * QuotesPriceFragment.ITEM_COUNT + QuotesPriceFragment.ITEM_COUNT, categories.size()));
        fragment.setCategories(cs, context);
      }
      return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
      // Reporting every page as changed makes notifyDataSetChanged rebuild all pages, so a new
      // category list reaches each page.
      return android.support.v4.view.PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
      String[] customCategoryIds = QuoteUtil.getCustomQuoteCategoryIds(context);
      // Counts one slot beyond the stored ids, capped at 9. For example, 4 ids give 5 and 12 ids
      // give 9; the page count is that number divided by ITEM_COUNT, rounded up.
      int count = customCategoryIds.length < 9 ? customCategoryIds.length + 1 : 9;
      return (int) Math.ceil(count / (double) QuotesPriceFragment.ITEM_COUNT);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.d("===onCreate");
    HomeFragmentState.restoreInstanceState(this, savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    HomeFragmentState.saveInstanceState(this, outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils.d("===onResume===");
    if(getUserVisibleHint()){
    }

    refreshRightAction();

    // Drops the previous stream first, and the message proxy is told to stop the old list before
    // the current list is subscribed.
    mCompositeSubscription.clear();
    if (mLastTimeSubscribe != null && !mLastTimeSubscribe.isEmpty()) {
      MessageProxy.getInstance().unsubscribe(mLastTimeSubscribe);
    }
    // The stream is delivered on the main thread, keeps only Quote objects, wraps each one in
    // NewQuoteEvent and posts it to the bus; errors are only logged.
    mCompositeSubscription.add(
            MessageProxy.getInstance().subscribe(mLastTimeSubscribe = QuoteUtil.getCustomCategories(getActivity()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(object -> object instanceof Quote)
                    .map(object -> new NewQuoteEvent((Quote) object))
                    .subscribe(event -> BusProvider.getInstance().post(event), err -> LogUtils.e(err.toString())));
  }

  @Override
  public void onPause() {
    LogUtils.d("===onPause===");
    // Nulling the remembered list keeps the next onResume from unsubscribing again after this call
    // has already done so.
    mLastTimeSubscribe = null;
    MessageProxy.getInstance().unsubscribe(QuoteUtil.getCustomCategories(getActivity()));
    super.onPause();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registered before views exist; unregistered in onDestroyView, so each view registers once.
    BusProvider.getInstance().register(this);
    ChartFragmentConfigHelper.setUpDomain();
    View view = inflater.inflate(R.layout.fragment_home, container, false);

    // Every view field is null until this bind, so all view setup below must follow it.
    unbinder = ButterKnife.bind(this, view);

    // Builds the empty-list hint from HTML so parts of the sentence get different colours.
    Spanned text = Html.fromHtml("<font color='#999999'>点击“</font><font color='#ff6d00'>+</font><font color='#999999'>”或“</font><font color='#ff6d00'>更多品种</font><font color='#999999'>”添加自选品种，快速查看行情</font>");
    noCategoryText.setText(text);
    showHideNoCategoryHint();

    quotesViewPager.setOffscreenPageLimit(2);
    QuotesPricePagerAdapter adapter = new QuotesPricePagerAdapter(getActivity(), getChildFragmentManager());
    // The content is set before setAdapter, which satisfies the adapter's requirement that
    // categories exist when pages are created.
    adapter.setContent(QuoteUtil.getCustomCategories(getActivity()));
    quotesViewPager.setAdapter(adapter);
    quotesPagerIndicator.setViewPager(quotesViewPager);

    viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));
    bottomPagerSlidingTabStrip.setViewPager(viewPager);
    bottomPagerSlidingTabStrip.setTextSize(DensityUtil.convertDpToPx(getActivity(), 14));
    bottomPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
    // switchTab reads the tab views the strip builds from its pager, so it runs only after
    // setViewPager.
    switchTab(0);
    bottomPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        switchTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    appBarLayout.addOnOffsetChangedListener(this);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // On a fresh start the chart is created; after a restore the FragmentManager has already
    // re-added it, so it is looked up by tag to avoid adding a second copy.
    if (savedInstanceState == null) {
      createAddChartView();
    } else {
      homeChartFragment = (HomeChartFragment) getChildFragmentManager().findFragmentByTag(TAG_CHART_FRAGMENT);
    }
    initTitle();
  }

  private void initTitle() {
    title.setOnActionListener(new TitleView.OnActionClickListener() {
      @Override
      public void onClickedLeftAction() {
        UIHelper.GotoCustomQuoteList(getActivity());
      }

      @Override
      public void onClickedRightAction() {

      }
    });
    // getRightAction creates rightActionAdapter, so it must run before refreshRightAction here and
    // in onResume.
    title.addCustomActionView(getRightAction());
    refreshRightAction();
  }

  private void refreshRightAction() {
    rightActionAdapter.refresh();
  }

  private View getRightAction() {
    rightActionAdapter = new HomeRightActionAdapter(getActivity().getApplicationContext());
    rightActionAdapter.setListener((View view) -> {
      WebViewActivity.openAccount(getActivity());
    });
    return rightActionAdapter.getRightActionWidget();
  }


  private void showHideNoCategoryHint() {
    if (QuoteUtil.getCustomCategories(getActivity()).size() == 0) {
      noCategoryContainer.setVisibility(View.VISIBLE);
    } else {
      noCategoryContainer.setVisibility(View.GONE);
    }
  }

  private void createAddChartView() {
    // A chart is added only once per view, only while attached and only when at least one custom
    // category exists.
    if (getActivity() != null && CheckNullUtils.isThisListValidAndNonEmpty(QuoteUtil.getCustomCategories(getActivity())) && homeChartFragment == null) {
      HomeChartFragment.ChartFragmentBuilder builder = new HomeChartFragment.ChartFragmentBuilder();
      // Without a selected category, the builder is used with its defaults.
      if (selectedCategory != null) {
        builder.withCategoryId(selectedCategory.id)
            .withBondCategory(selectedCategory.bondCategory)
            .withDecimalDigits(selectedCategory.decimalDigits);
      }
      homeChartFragment = builder.build();
      getChildFragmentManager().beginTransaction()
              .replace(R.id.chart_view_holder, homeChartFragment, TAG_CHART_FRAGMENT)
              .commitAllowingStateLoss();
      // Runs the transaction at once, so the chart is attached before this method returns.
      getChildFragmentManager().executePendingTransactions();
    }
  }

  private void switchTab(int position) {
    // Treats the strip's first child as the row of tab TextViews; the tab at position gets the
    // selected colour and background, every other tab gets the unselected ones.
    LinearLayout linearLayout = (LinearLayout) bottomPagerSlidingTabStrip.getChildAt(0);
    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      TextView tv = (TextView) linearLayout.getChildAt(i);
      if (i == position) {
        tv.setTextColor(getActivity().getResources().getColor(R.color.category_title_select));
        tv.setBackgroundResource(R.drawable.bg_tab_events_selected);
      } else {
        tv.setTextColor(getActivity().getResources().getColor(R.color.category_title_unselect));
        tv.setBackgroundResource(R.drawable.bg_tab_events_unselected);
      }
    }
  }

  @OnClick(R.id.chart_view_mask_layer)
  public void onChartViewClick(View view) {
    // With no custom categories the click is ignored; with no selected category nothing happens
    // either.
    if (QuoteUtil.getCustomCategories(getActivity()).size() == 0) {
      return;
    }
    if (selectedCategory != null) {
      Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
      intent.putExtra("category_id", selectedCategory.id);
      startActivity(intent);
      Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity())
              .event("favourite_click")
              .append("product", selectedCategory.name));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onCreateView, so handlers stop touching views after they are
    // unbound.
    BusProvider.getInstance().unregister(this);
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Cleared with the views; setUserVisibleHint only refreshes it while getView is non-null.
    rightActionAdapter = null;
  }

  @Subscribe
  public void onTopCategoryClicked(TopCustomCategoryClickEvent event) {
    selectedCategory = event.category;
    // event.category must be non-null, because it is dereferenced here and below.
    LogUtils.i(event.category.toJson());
    if (homeChartFragment != null) {
      LogUtils.d("===onTopCategoryClicked===");
      homeChartFragment.update(event.category.id, event.category.bondCategory, event.category.decimalDigits);
    }
  }


  @Subscribe
  public void onCustomQuoteChanged(CustomQuoteChangeEvent event) {


    // Adds the chart if the list just became non-empty, then updates the hint and rebuilds pages
    // and the subscription from the new list.
    createAddChartView();
    showHideNoCategoryHint();

    resetQuotePriceFragment();
  }

  private void resetQuotePriceFragment() {
    // Resets QuotesPriceFragment before new content is set, then jumps to the first page, because
    // the old page index may no longer exist.
    QuotesPriceFragment.reset();
    ((QuotesPricePagerAdapter) quotesViewPager.getAdapter()).setContent(QuoteUtil.getCustomCategories(getActivity()));
    quotesViewPager.getAdapter().notifyDataSetChanged();
    quotesViewPager.setCurrentItem(0);

    // Renews the live quote subscription for the current category list, the same way onResume
    // does.
    mCompositeSubscription.clear();
    if (mLastTimeSubscribe != null && !mLastTimeSubscribe.isEmpty()) {
      MessageProxy.getInstance().unsubscribe(mLastTimeSubscribe);
    }
    mCompositeSubscription.add(
            MessageProxy.getInstance().subscribe(mLastTimeSubscribe = QuoteUtil.getCustomCategories(getActivity()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(object -> object instanceof Quote)
                    .map(object -> new NewQuoteEvent((Quote) object))
                    .subscribe(event -> BusProvider.getInstance().post(event), err -> LogUtils.e(err.toString())));
  }

  @Subscribe
  public void onLogout(LogoutEvent logoutEvent) {
    // After logout and after login, pages and the subscription are rebuilt from whatever list
    // QuoteUtil returns at that point.
    resetQuotePriceFragment();
  }

  @Subscribe
  public void onLoginSucceed(LoginSuccessEvent loginSuccessEvent) {
    resetQuotePriceFragment();
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // The offset is 0 when fully expanded and grows more negative as the bar collapses. With a
    // height of 600, the threshold is -300: -200 counts as expanded and -400 as collapsed.
    if (verticalOffset > -(appBarLayout.getHeight() / 2)) {
      // isExpand limits events to one per crossing; offset changes on the same side post nothing.
      if (!isExpand) {
        MobclickAgent.onEvent(getActivity(), "message_expand");
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).event("message_expand"));
        if (selectedCategory != null){
          // The open/close event is posted only when a category is selected; the tracker log is
          // written either way.
          BusProvider.getInstance().post(new HomeChartViewOpenCloseEvent(true, selectedCategory));
        }
        isExpand = true;
      }
    } else if (isExpand) {
      Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).event("message_collapse"));
      if (selectedCategory != null){
        BusProvider.getInstance().post(new HomeChartViewOpenCloseEvent(false, selectedCategory));
      }
      isExpand = false;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before the view exists, when rightActionAdapter is not yet created, so
    // the refresh is skipped then.
    if (getView() != null){
      refreshRightAction();
    }
    if (homeChartFragment != null){
      // Passes the hint on to the chart child, which does not receive it from this fragment
      // otherwise.
      homeChartFragment.setUserVisibleHint(isVisibleToUser);
    }
  }
}
