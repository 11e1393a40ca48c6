/*
 * Shows up to three quote price items for one page of categories, followed by an "add" slot when
 * the page has fewer than three. setCategories supplies the list, and each resume or visible-hint
 * refresh lays out the slots and reapplies the selection highlight. Live prices arrive as
 * NewQuoteEvent on the Otto bus. Tapping a slot either highlights it and posts
 * TopCustomCategoryClickEvent, or opens the quote detail screen. Which one happens depends on
 * whether the chart is open. The selected category is static, so every instance shares it, and
 * each instance stays on the bus from onCreate to onDestroy.
 */
package com.nortevio.jd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.home.ottoEvent.HomeChartViewOpenCloseEvent;
import com.nortevio.jd.ui.home.ottoEvent.TopCustomCategoryClickEvent;
import com.nortevio.jd.ui.quote.QuoteDetailActivity;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.NewQuoteEvent;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 上方价格面板
 */
@FragmentWithArgs
public class QuotesPriceFragment extends Fragment {

    private static final String TAG = "QuotesPriceFragment";

    /**
     * Read from the fragment arguments; only page 0 picks a default selection.
     */
    @Arg
    int pagePosition;

    /**
     * Number of slots; setPriceContainerVisibility handles 0 to 3 categories and leaves the slots
     * unchanged for any larger count.
     */
    static final int ITEM_COUNT = 3;
    QuotePriceViewHolder[] items = new QuotePriceViewHolder[ITEM_COUNT];

    /**
     * Index i here matches slot items[i]; setCategories replaces the whole list.
     */
    List<Category> categories = new ArrayList<>();

    /**
     * Static, so one selection is shared by every page's instance; only reset() or a chart event
     * clears or replaces it.
     */
    static Category selectedCategory;

    /**
     * True when the chart is closed; a tap then opens the detail screen instead of selecting in
     * place. Saved across recreation by QuotesPriceFragmentState.
     */
    boolean isBottomViewPagerScrolledOverChartView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
        QuotesPriceFragmentState.restoreInstanceState(this, savedInstanceState);
        // Needed for the @Subscribe methods below to receive events; matched by unregister in
        // onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePriceContainer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible also requires the view to be attached, so a hint that arrives before
        // onCreateView does not touch unbuilt items.
        if (isVisibleToUser && isVisible()) {
            updatePriceContainer();
        }
    }

    private void updatePriceContainer() {
        setPriceContainerVisibility();
        initSelectedCategory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QuotesPriceFragmentState.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes_price, container, false);
        FragmentArgs.inject(this);
        for (int i = 0; i < ITEM_COUNT; i++) {
            // Inflated without a parent, so layout params are set by hand; weight 1 makes the
            // three slots share the container equally.
            View item = inflater.inflate(R.layout.item_quote_price, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.gravity = Gravity.CENTER;
            item.setLayoutParams(lp);
            ((LinearLayout) view).addView(item);
            items[i] = new QuotePriceViewHolder(item);
            // The tag stores the slot index so the one shared click handler knows which slot was
            // tapped.
            items[i].section.setTag(i);
            items[i].section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加自选按钮visible
                    if (items[(int) v.getTag()].addQuoteButton.getVisibility() == View.VISIBLE) {
                        onAddQuoteButtonClick();
                    } else {
                        // 价格item
                        handleSectionClick((int) v.getTag(), categories.get((int) v.getTag()));
                    }
                }
            });
        }

        return view;
    }

    private void initSelectedCategory() {
        // Default choice: on page 0 with nothing selected, the first category is used, e.g.
        // categories [A, B] selects A.
        if (selectedCategory == null && pagePosition == 0) { // 默认选中第一页第一条
            if (categories.size() > 0) {
                selectedCategory = categories.get(0);
            }
        }

        if (selectedCategory != null) {
            // Posted on every refresh, even when the selection is unchanged; onQuoteClickEvent in
            // every registered instance also receives it.
            BusProvider.getInstance().post(new TopCustomCategoryClickEvent(selectedCategory, pagePosition));
            // Highlights only while the chart is open, i.e. when the flag is false.
            setSelectedStatus(selectedCategory, !isBottomViewPagerScrolledOverChartView);
        }
    }

    private void setPriceContainerVisibility() {
        int categoriesCount = categories.size();
        // showAddButtonAtPosition rewrites every slot, so it runs after the price calls. For
        // example, 2 categories gives prices in slots 0 and 1, the add button in 2. With 0
        // categories, slot 0 shows the add button and slots 1 and 2 are hidden.
        switch (categoriesCount) {
            case 0:
                showAddButtonAtPosition(0);
                break;
            case 1:
                showPriceAtPosition(0);
                showAddButtonAtPosition(1);
                break;
            case 2:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showAddButtonAtPosition(2);
                break;
            case 3:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showPriceAtPosition(2);
                break;
            default:
                break;
        }
    }

    private void showAddButtonAtPosition(int position) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i < position) {
                // Slots before the add button keep their price view; their text is set by
                // showPriceAtPosition.
                items[i].section.setVisibility(View.VISIBLE);
                items[i].priceContainer.setVisibility(View.VISIBLE);
                items[i].addQuoteButton.setVisibility(View.GONE);
            } else if (i == position) {
                items[i].section.setVisibility(View.VISIBLE);
                items[i].priceContainer.setVisibility(View.GONE);
                items[i].addQuoteButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the empty slots keep their space and the row does
                // not shift.
                items[i].section.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showPriceAtPosition(int position) {
        items[position].nameText.setText(categories.get(position).name);
        items[position].section.setVisibility(View.VISIBLE);
        items[position].priceContainer.setVisibility(View.VISIBLE);
        items[position].addQuoteButton.setVisibility(View.GONE);

        // Uses the cached snapshot when there is one; otherwise a quote is built from the category
        // so the slot still shows values.
        Quote quote = CategoryHelper.getSnapshotById(categories.get(position).id);
        if (quote == null) {
            quote = Quote.build(categories.get(position));
        }
        setTextAndColor(quote, items[position]);
    }

    @Subscribe
    public void onNewQuote(NewQuoteEvent newQuoteEvent) {
        if (categories == null || categories.size() == 0) {
            return;
        }
        Quote quote = newQuoteEvent.getQuote();
        // Bounded by both the slot count and the list size; each slot whose category id matches
        // the quote's sid is updated.
        for (int i = 0; i < ITEM_COUNT && i < categories.size(); i++) {
            if (categories.get(i).id.equals(quote.getSid())) {
                // Keeps the stored name in step, so the next showPriceAtPosition shows the new
                // name.
                categories.get(i).name = quote.quoteName; //更新名字
                setTextAndColor(quote, items[i]);
            }
        }
    }

    @Subscribe
    public void onChartViewOpenedOrClosed(HomeChartViewOpenCloseEvent event) {
        // Opened gives false, so taps then select in place; closed makes taps open the detail
        // screen.
        isBottomViewPagerScrolledOverChartView = !event.isOpened();
        selectedCategory = event.getCurrentSelectedCategory();
        setSelectedStatus(selectedCategory, event.isOpened());
    }

    private void setSelectedStatus(Category category, boolean selected) {
        // Matches by id; a category from another page matches nothing and leaves this page
        // unchanged.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id.equals(category.id)) {
                setSelectedStatus(i, selected);
            }
        }
    }

    @Subscribe
    public void onQuoteClickEvent(TopCustomCategoryClickEvent event) {
        // If the selection belongs to this page, its highlight stays; otherwise all highlights are
        // cleared, so only one page shows a selection.
        if (selectedCategory != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).id.equals(selectedCategory.id)) {
                    return;
                }
            }
        }
        resetSelectedStatus();
    }

    /**
     * Every other slot is made transparent, so at most one slot is highlighted; position -1 clears
     * all of them.
     */
    private void setSelectedStatus(int position, boolean selected) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i == position) {
                items[i].section.setBackgroundColor(getResources()
                        .getColor(selected ? R.color.quote_selected_background_color : android.R.color.transparent));
            } else {
                items[i].section.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void handleSectionClick(int position, Category category) {
        selectedCategory = category;
        // Chart closed: the detail screen opens with the category id. Chart open: the slot is
        // highlighted and the choice is posted for other listeners.
        if (isBottomViewPagerScrolledOverChartView) {
            Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
            intent.putExtra("category_id", category.id);
            startActivity(intent);
        } else {
            setSelectedStatus(position, true);
            BusProvider.getInstance().post(new TopCustomCategoryClickEvent(category, pagePosition));
        }
    }

    private void onAddQuoteButtonClick() {
        startActivity(new Intent(getActivity(), CustomQuoteListActivity.class));
    }

    private void setTextAndColor(Quote quote, QuotePriceViewHolder viewHolder) {
        double updrop = QuoteCalculator.computeUpdrop(quote);
        int color;
        // The sign of the change picks the color: a rise uses the up color, a fall the down color,
        // and zero uses white.
        if (updrop > 0) {
            color = getResources().getColor(R.color.price_up_color);
        } else if (updrop < 0) {
            color = getResources().getColor(R.color.price_down_color);
        } else {
            color = getResources().getColor(R.color.trade_price_white);
        }

        viewHolder.nameText.setText(quote.quoteName);
        viewHolder.priceText.setText(QuoteUtil.formatWithDefault(quote.now, quote.decimalDigits));
        // When the current price is 0 the change is formatted with formatWithDefault; otherwise
        // BigDecimalUtil formats it to decimalDigits places.
        viewHolder.priceFloatText.setText(quote.now == 0 ? QuoteUtil.formatWithDefault(updrop, quote.decimalDigits) : BigDecimalUtil.format(updrop, quote.decimalDigits));
        viewHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));
        viewHolder.priceText.setTextColor(color);
        viewHolder.priceFloatText.setTextColor(color);
        viewHolder.priceFloatPercentText.setTextColor(color);
    }

    private void resetSelectedStatus() {
        setSelectedStatus(-1, false);
    }

    public static void reset() {
        // Clears the shared selection, so the next refresh on page 0 picks the first category
        // again.
        selectedCategory = null;
    }

    /**
     * Fields are filled by the matching ViewBinder when the constructor calls ButterKnife.bind on
     * one inflated item.
     */
    class QuotePriceViewHolder {
        @BindView(R.id.ll_price_container)
        ViewGroup priceContainer;

        @BindView(R.id.tv_category_name)
        TextView nameText;

        @BindView(R.id.tv_category_price)
        TextView priceText;

        @BindView(R.id.tv_category_price_float)
        TextView priceFloatText;

        @BindView(R.id.tv_category_price_float_percent)
        TextView priceFloatPercentText;

        @BindView(R.id.v_add_custom_quote)
        View addQuoteButton;

        @BindView(R.id.quote_price_section)
        ViewGroup section;

        QuotePriceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setCategories(List<Category> newCategories, Context context) {
        // Only stores the list; the slots are redrawn on the next resume or visible hint, not
        // here.
        this.categories = newCategories;
    }
}
