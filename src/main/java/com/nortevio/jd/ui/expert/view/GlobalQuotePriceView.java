/*
 * Shows one market quote at a time for a list of global categories, fading between them.
 * subscribeQuoteData loads the categories and puts a name-only placeholder Quote for each category
 * id in quoteHashMap. It then starts the fade cycle and subscribes to a quote stream whose updates
 * replace map entries and redraw the current category. Two animators chain through their end
 * listeners: fade in, hold, fade out, advance index, redraw, fade in again. stop() and start() set
 * the done flag to break or resume that chain, and unsubscribe() releases the stream.
 */
package com.nortevio.jd.ui.expert.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.quote.QuoteUtil;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GlobalQuotePriceView extends LinearLayout {
    @BindView(R.id.tv_quote_category_name)
    TextView quoteNameView;
    @BindView(R.id.tv_quote_category_point)
    TextView quotePointView;
    @BindView(R.id.tv_quote_category_increment)
    TextView quoteIncrementView;
    @BindView(R.id.tv_quote_category_percent)
    TextView quotePercentView;
    @BindView(R.id.ll_quote_container)
    LinearLayout quoteContainerView;

    private Subscription mSubscription;
    /**
     * Keyed by category id, which incoming quotes reproduce as market + "." + id. Placeholders
     * carry only quoteName.
     */
    private HashMap<String, Quote> quoteHashMap = new HashMap<>();
    private List<Category> categories;
    private ObjectAnimator alphaShow;
    private ObjectAnimator alphaHidden;
    private ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Position in categoryIds of the shown category; wraps back to 0.
     */
    private int index = 0;
    /**
     * Gates both end listeners. cancel() still fires onAnimationEnd, so stop() clears this first
     * to keep the listeners from restarting the chain.
     */
    private boolean done = true;

    public GlobalQuotePriceView(Context context) {
        this(context, null);
    }

    public GlobalQuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.global_quote_price, this, true);
        // Must follow inflate so quoteContainerView exists before initAnimation targets it.
        ButterKnife.bind(this);
        initAnimation();
    }

    public void stop() {
        done = false;
        LogUtils.d("---GlobalQuotePriceView--: stop");
        if (alphaShow != null) {
            alphaShow.cancel();
        }
        if (alphaHidden != null) {
            alphaHidden.cancel();
        }
    }

    public void start() {
        done = true;
        // Skips the start while a fade-in is running, so a repeated start() does not restart the
        // animation.
        if (alphaShow != null && !alphaShow.isRunning()) {
            LogUtils.d("---GlobalQuotePriceView--: start");
            alphaShow.start();
        }
    }

    private void initAnimation() {
        alphaShow = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 1f);
        alphaShow.setDuration(200);
        alphaShow.setStartDelay(100);

        alphaHidden = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 0f);
        alphaHidden.setDuration(200);
        // Each quote stays fully visible for this delay. One cycle takes about 100 + 200 + 3000 +
        // 200 = 3500 ms.
        alphaHidden.setStartDelay(3000);

        alphaShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With zero or one category no fade-out starts, so a single quote stays shown.
                if (alphaHidden != null && done && categoryIds.size() > 1) {
                    alphaHidden.start();
                }
            }
        });

        alphaHidden.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaShow != null && done) {
                    index++;
                    // With 3 ids, index 2 becomes 3 and wraps to 0.
                    if (index >= categoryIds.size()) {
                        index = 0;
                    }
                    String categoryId = getCurrentCategoryId();
                    showData(quoteHashMap.get(categoryId));
                    alphaShow.start();
                }
            }
        });
    }

    public String getCurrentCategoryId() {
        String currentCategoryId = null;
        // Returns null when index is out of range, e.g. when categoryIds is empty.
        // quoteHashMap.get(null) then gives null and showData draws "--".
        if (categoryIds.size() - 1 >= index && index != -1) {
            try {
                currentCategoryId = categoryIds.get(index);
            } catch (IndexOutOfBoundsException iobe) {
            }
        }
        return currentCategoryId;
    }

    private void initData(List<Category> categories) {
        // The ids are rebuilt on every call, but existing map entries are kept, so quotes already
        // received survive. Their names are not refreshed.
        categoryIds.clear();
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                categoryIds.add(category.id);
                if (!quoteHashMap.containsKey(category.id)) {
                    Quote quote = new Quote();
                    if (TextUtils.isEmpty(category.name)) {
                        quote.quoteName = "--";
                    } else {
                        quote.quoteName = category.name;
                    }
                    quoteHashMap.put(category.id, quote);
                }

            }
            // The cycle starts only when at least one category exists.
            start();
        }
    }

    public void subscribeQuoteData() {
        // When no categories come back, nothing is seeded or subscribed.
        categories = QuoteUtil.getGlobalPrice(getContext());
        if (categories != null) {
            initData(categories);
            mSubscription = MessageProxy.getInstance()
                    .subscribe(categories)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(object -> object instanceof Quote)
                    .map(object -> (Quote) object)
                    .subscribe(quote -> {
                        if (quote != null) {
                            // Quotes whose rebuilt key matches no category are dropped.
                            String categoryId = quote.market + "." + quote.id;
                            if (quoteHashMap.containsKey(categoryId)) {
                                quoteHashMap.put(categoryId, quote);
                                // Redraws the category currently shown, which may not be the one
                                // just updated.
                                showData(quoteHashMap.get(getCurrentCategoryId()));
                            }
                        }
                    }, throwable -> {
                        LogUtils.e(throwable.toString());
                    });
        }
    }

    public void unsubscribe() {
        // Does nothing if subscribeQuoteData never subscribed.
        if (mSubscription != null && categories != null) {
            mSubscription.unsubscribe();
            MessageProxy.getInstance().unsubscribe(categories);
        }
    }

    private void showData(Quote quote) {
        // Placeholder quotes have no id and take this branch: the name with "--" values. The -1
        // passed below selects green.
        if (quote == null || quote.id == null || quote.id.length() <= 0) {
            quoteNameView.setText(quote != null ? quote.quoteName : "--");
            setShowColor(-1);
            quotePointView.setText("--");
            quoteIncrementView.setText("--");
            quotePercentView.setText("--");
        } else {
            quoteNameView.setText(quote.quoteName);
            // The sign of now - preClose picks the color: now 101.5 and preClose 100 give +1.5,
            // which is red.
            setShowColor(quote.now - quote.preClose);
            quotePointView.setText(BigDecimalUtil.format(quote.now, quote.decimalDigits));
            quoteIncrementView.setText(BigDecimalUtil.format(quote.now - quote.preClose, quote.decimalDigits));
            quotePercentView.setText(QuoteCalculator.computeUpdropPercent(quote));
        }
    }

    private void setShowColor(double change) {
        // Green is the default for declines; an exact zero change with double values gives white.
        int color = Color.parseColor("#0a984d");
        if (change > 0) {
            color = Color.parseColor("#ff0000");
        } else if (change == 0) {
            color = Color.parseColor("#ffffff");
        }
        quotePointView.setTextColor(color);
        quoteIncrementView.setTextColor(color);
        quotePercentView.setTextColor(color);
    }
}
