/*
 * Shows a pager of markets above a list of quotes for the selected market, and lets the user tick
 * quotes to add them to, or remove them from, a saved custom selection. onResume subscribes to
 * live quote messages and to the event bus, then builds the UI from the cached categories; if none
 * are cached yet, it waits for the "categories" preference to appear. Bus events drive the rest: a
 * market click reloads the list, and a check toggle persists the choice and updates matching rows.
 * The static helpers filter categories by permission, group them by market, and sort them by
 * permission value. selectedCategory survives recreation through CustomQuoteListFragmentState.
 */
package com.nortevio.jd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nortevio.data.CommonTitle;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.home.adapter.CategoryListAdapter;
import com.nortevio.jd.ui.home.adapter.CategoryPagerAdapter;
import com.nortevio.jd.ui.home.ottoEvent.CategorySelectedEvent;
import com.nortevio.jd.ui.home.ottoEvent.CustomQuoteChangeEvent;
import com.nortevio.jd.ui.quote.QuoteDetailActivity;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.PermissionHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.LogUtils;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the preference listener so it can be registered while the category list is still
 * empty, and build the UI once it arrives.
 */
public class CustomQuoteListFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "CustomQuoteListFragment";
    /**
     * Save/Restore State
     */
    Category selectedCategory;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Makes setupUI run its body only once per fragment instance, although both onResume and the
     * preference listener may call it. Later resumes do not rebuild the pager or list.
     */
    private boolean uiHasSetup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle on first creation leaves selectedCategory null. setupUI later replaces any
        // restored value with the first market, as long as at least one market exists.
        CustomQuoteListFragmentState.restoreInstanceState(this, savedInstanceState);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CustomQuoteListFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a page view to both analytics backends.
        MobclickAgent.onEvent(getActivity(), "allquotes_page");
        Tracker.getInstance(getActivity()).addLog(
                new LogData.Builder(getActivity())
                        .pv("allquotes_page"));
        // Registration lets the @Subscribe methods below receive category and check events. It is
        // paired with unregister in onPause.
        BusProvider.getInstance().register(this);
        // Only Quote messages pass the filter. They are moved to the main thread because
        // updateListView touches views, and errors are logged rather than rethrown.
        mCompositeSubscription.add(MessageProxy.getInstance().subscribe()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(o -> o instanceof Quote)
            .subscribe(o -> updateListView((Quote) o),
                    err -> LogUtils.e(err.toString())));
        List<Category> categories = CategoryHelper.getCategoryList(getActivity());
        // With nothing cached, the fragment listens for the preference write instead.
        // onSharedPreferenceChanged then parses the JSON and builds the UI.
        if (categories.isEmpty()) {
            CategoryHelper.registerCategoryChangedListener(getActivity(), this);
        } else {
            setupUI(categories);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("categories")) {
            String categoriesJson = sharedPreferences.getString(key, null);
            if (categoriesJson != null) {
                // Unregisters before building, so later writes of the same key do not call setupUI
                // again.
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
                // The anonymous TypeToken gives Gson the full List<Category> type, which erasure
                // would otherwise lose.
                List<Category> categories = new Gson().fromJson(categoriesJson, new TypeToken<List<Category>>(){}.getType());
                setupUI(categories);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the quote message stream started in onResume; the bus is released alongside it.
        MessageProxy.getInstance().unsubscribe();
        BusProvider.getInstance().unregister(this);
    }

    private void updateListView(Quote quote) {
        if (getView() != null) {
            ListView lv = (ListView) getView().findViewById(R.id.lv_quote_list);
            CategoryListAdapter adapter = (CategoryListAdapter) lv.getAdapter();
            // Live updates are applied only after the list exists and a market is selected, and
            // only when the quote belongs to that market. Quotes for other markets are dropped.
            if (adapter != null && selectedCategory != null && selectedCategory.market.equals(quote.market)) {
                adapter.update(quote);
            }
        }
    }

    private void setupUI(List<Category> categoryList) {
        Log.d(TAG, "setupUI: " + new Gson().toJson(categoryList));
        if (uiHasSetup == false) {
            uiHasSetup = true;
            if (getView() != null) {
                ViewPager vp = (ViewPager) getView().findViewById(R.id.vp_company);
                // The map holds only categories the user has permission for, keyed by market.
                Map<String, List<Category>> filteredCategoryMap = QuoteUtil.filterByPermissionAndGroup(getActivity(), categoryList);
                // One representative category per market, in permission order, forms the pager
                // pages.
                List<Category> marketList = QuoteUtil.pickSortedMarket(getActivity(), filteredCategoryMap);
                CategoryPagerAdapter vpAdapter = new CategoryPagerAdapter(getActivity());
                vpAdapter.setContent(marketList);
                vp.setAdapter(vpAdapter);
                // The first market becomes the selection. An empty market list leaves the previous
                // or restored value in place.
                if (marketList.size() != 0) {
                    selectedCategory = marketList.get(0);
                }

                ListView lv = (ListView) getView().findViewById(R.id.lv_quote_list);
                // No selection, or no group for it, yields an empty list instead of a null adapter
                // source.
                List<Category> selectedCategories = selectedCategory == null ? null : filteredCategoryMap.get(selectedCategory.market);
                List<Quote> defaultQuotes = selectedCategories == null ? new ArrayList<Quote>() : QuoteUtil.convertToQuoteAndSort(getActivity(), selectedCategories);
                CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), convertQuoteListToQuoteData(defaultQuotes));
                adapter.setCheckableListener(new CategoryListAdapter.IRequestCheckable() {

                    @Override
                    public boolean isCheckable(String id) {
                        String[] customCategoryIds = QuoteUtil.getCustomQuoteCategoryIds(getActivity());
                        // A new check is allowed while fewer than 9 custom ids are saved, or none
                        // are: with 8 saved this returns true, with 9 it returns false. The id
                        // argument is not consulted.
                        return (customCategoryIds == null || customCategoryIds.length < 9);
                    }
                });
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CategoryListAdapter adapter = (CategoryListAdapter) parent.getAdapter();
                        Quote quote = adapter.getContent().get(position).quote;
                        // The row's quote is mapped back to its category by sid. If no category
                        // matches, the click does nothing.
                        Category category = CategoryHelper.getCategoryById(getActivity(), quote.getSid());
                        if (category != null) {
                            Intent intent =
                                    new Intent(getActivity(), QuoteDetailActivity.class);
                            intent.putExtra("category_id", category.id);
                            startActivity(intent);
                            // Replaces the default activity transition with a slide animation.
                            getActivity().overridePendingTransition(R.anim.right_to_left_enter,
                                    R.anim.left_to_right_exit);
                        }
                    }
                });
            }
        }
    }

    private static boolean userChosen(Quote quote, String[] chosenList) {
        boolean chosen = false;
        // A null list means nothing has been saved, so no quote counts as chosen.
        if (chosenList == null) {
            return chosen;
        }
        for (String c : chosenList) {
            // Linear match on sid. For example, a list {"a","b"} with sid "b" returns true on the
            // second element.
            if (c.equals(quote.getSid())) {
                chosen = true;
                break;
            }
        }
        return chosen;
    }

    private List<CategoryListAdapter.QuoteData> convertQuoteListToQuoteData(List<Quote> quotes) {
        // The saved ids are read once per conversion and reused for every quote.
        String[] customCategoryIds = QuoteUtil.getCustomQuoteCategoryIds(getActivity());
        List<CategoryListAdapter.QuoteData> data = new ArrayList<>();
        for (Quote quote : quotes) {
            CategoryListAdapter.QuoteData d = new CategoryListAdapter.QuoteData(quote, quote.category, userChosen(quote, customCategoryIds));
            data.add(d);
        }
        return data;
    }

    @Subscribe
    public void onCategoryClicked(CategorySelectedEvent data) {
        // The selection is stored before the view check, so live quote filtering follows the new
        // market even when no view exists.
        selectedCategory = data.getCategory();
        if (getView() != null) {
            ListView lv = (ListView) getView().findViewById(R.id.lv_quote_list);
            // The grouping is recomputed from the current category list instead of being cached
            // from setupUI.
            Map<String, List<Category>> filteredCategoryMap = QuoteUtil.filterByPermissionAndGroup(getActivity(), CategoryHelper.getCategoryList(getActivity()));
            List<Quote> selectedQuotes = QuoteUtil.convertToQuoteAndSort(getActivity(), filteredCategoryMap.get(data.getCategory().market));
            List<CategoryListAdapter.QuoteData> list = convertQuoteListToQuoteData(selectedQuotes);
            ((CategoryListAdapter) lv.getAdapter()).setContent(list);
            ((CategoryListAdapter) lv.getAdapter()).notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onQuoteCheckStateChanged(CategoryListAdapter.QuoteCheckEvent event) {
        // Both checking and unchecking are logged under the same event name, together with the
        // category name.
        Map<String, String> map = new HashMap<>();
        map.put("quote", event.quoteData.category.name);
        MobclickAgent.onEvent(getActivity(), "allquotes_addtofav", map);
        Tracker.getInstance(getActivity()).addLog(
                new LogData.Builder(getActivity())
                        .event("allquotes_addtofav")
                        .append(map));
        if (event.checked) {
            // A change event is posted only when storage actually changed, so repeating an add or
            // a remove notifies no one.
            boolean isChanged = QuoteUtil.saveSelectedCategory(getActivity(), event.quoteData.category);
            if (isChanged) {
                BusProvider.getInstance().post(new CustomQuoteChangeEvent());
            }
        } else {
            boolean isChanged = QuoteUtil.removeSelectedCategory(getActivity(), event.quoteData.category);
            if (isChanged) {
                BusProvider.getInstance().post(new CustomQuoteChangeEvent());
            }
        }
        // Every row sharing the toggled category id takes the new checked state, then the list
        // redraws.
        ListView lv = (ListView) getView().findViewById(R.id.lv_quote_list);
        CategoryListAdapter adapter = (CategoryListAdapter) lv.getAdapter();
        List<CategoryListAdapter.QuoteData> data = adapter.getContent();
        for (CategoryListAdapter.QuoteData d : data) {
            if (event.quoteData.category.id.equals(d.category.id)) {
                d.checked = event.checked;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Categories without permission are skipped. Within each market, order follows the input list.
     * HashMap leaves the order of markets unspecified.
     */
    @NonNull
    public static Map<String, List<Category>> filterByPermissionAndGroup(Context context, List<Category> categoryList) {
        Map<String, List<Category>> filteredCategoryMap = new HashMap<>();
        for (Category category : categoryList) {
            if (PermissionHelper.hasPermission(context, category)) {
                if (!filteredCategoryMap.containsKey(category.market)) {
                    filteredCategoryMap.put(category.market, new ArrayList<Category>());
                }
                filteredCategoryMap.get(category.market).add(category);
            }
        }
        return filteredCategoryMap;
    }

    /**
     * Each group is non-empty because a list is only created on its first add, so get(0) always
     * has an element. That first category stands in for its market.
     */
    @NonNull
    public static List<Category> pickSortedMarket(Context context, Map<String, List<Category>> filteredCategoryMap) {
        List<Category> marketList = new ArrayList<>();
        for (String market : filteredCategoryMap.keySet()) {
            marketList.add(filteredCategoryMap.get(market).get(0));
        }
        sortCategoryList(context, marketList);
        return marketList;
    }

    /**
     * The caller's list is sorted in place. Lists.newArrayList copies the lazy Collections2 view,
     * so the snapshot lookup runs once per category at copy time.
     */
    public static ArrayList<Quote> convertToQuoteAndSort(Context context, List<Category> categoryList) {
        sortCategoryList(context, categoryList);
        ArrayList<Quote> quotesOfMarket = Lists.newArrayList(Collections2.transform(categoryList, new Function<Category, Quote>() {
            @Override
            public Quote apply(Category category) {
                return CategoryHelper.getOrCreateSnapshotById(category);
            }
        }));
        return quotesOfMarket;
    }

    /**
     * Sorts ascending by permission value. Collections.sort is stable, so ties keep their order;
     * values 3, 1, 2 become 1, 2, 3.
     */
    private static void sortCategoryList(Context context, List<Category> list) {
        Collections.sort(list, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                int permissionL = PermissionHelper.getPermissionValue(context, lhs);
                int permissionR = PermissionHelper.getPermissionValue(context, rhs);
                return permissionL > permissionR ? 1 : (permissionL == permissionR ? 0 : -1);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the container only supplies layout parameters.
        // ButterKnife then binds annotated views to this view.
        View view = inflater.inflate(R.layout.fragment_custom_quote, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        // Sets the title text and puts a close icon on the left action.
        title.title = "更多品种";
        title.leftActionImage = R.drawable.icon_close;
        return title;
    }
}
