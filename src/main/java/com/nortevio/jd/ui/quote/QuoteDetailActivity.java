/*
 * Shows the quote detail screen for one category chosen by intent extras. initData resolves the
 * category id through CategoryHelper, takes the cached snapshot quote or builds an empty one, and
 * reads the line type. A QuoteDetailFragment is then built from these values. A later intent
 * refreshes the existing fragment with setInfo instead of stacking a new one. The three fields are
 * saved and restored through QuoteDetailActivityState. Otto `@Subscribe` methods answer bus events
 * by pushing the warning settings fragment or routing bid events.
 */
package com.nortevio.jd.ui.quote;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.warning.WarningSettingFragmentBuilder;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.squareup.otto.Subscribe;

public class QuoteDetailActivity extends BaseActivity {

    private static final String TAG = "QuoteDetailActivity";
    /**
     * Intent extra keys read by initData.
     */
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_KLINE_TYPE = "klineType";

    /**
     * These fields are public so that QuoteDetailActivityState, in the same package, can save and
     * restore them.
     */
    public Category category;
    public Quote quote;
    public String lineType;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fields are refreshed from the new intent before the current fragment is updated or
        // replaced.
        initData(intent);

        Log.d("tag", "~~~~~~quote detail activity onNewIntent");
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof QuoteDetailFragment) {
            ((QuoteDetailFragment) fragment).setInfo(category, quote, lineType);
            Log.d("tag", "~~~~~~quote detail activity onNewIntent, setInfo");
        } else {
            createAndPushFragment();
            Log.d("tag", "~~~~~~quote detail activity onNewIntent, new fragment");
        }
    }

    private void createAndPushFragment() {
        Log.d(TAG, "===createAndPushFragment");
        QuoteDetailFragment quoteDetailFragment = new QuoteDetailFragmentBuilder(category)
                .quote(quote)
                .lineType(lineType).build();
        pushFragment(quoteDetailFragment);
    }

    /**
     * Returns true only when the category id resolves. In that case `quote` is never left null,
     * because it falls back to Quote.build(category). `lineType` is whatever the extra holds, or
     * null when the extra is absent.
     */
    private boolean initData(Intent intent) {
        boolean result = false;
        String categoryId = intent.getStringExtra(KEY_CATEGORY_ID);
        lineType = intent.getStringExtra(KEY_KLINE_TYPE);
        category = CategoryHelper.getCategoryById(this, categoryId);
        if (category == null) {
            Toast.makeText(this, R.string.category_not_found, Toast.LENGTH_SHORT).show();
        } else {
            quote = CategoryHelper.getSnapshotById(categoryId);
            if (quote == null) quote = Quote.build(category);
            result = true;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_detail);

        // Without a category there is nothing to show, so the activity closes before building any
        // fragment.
        boolean result = initData(getIntent());
        if (!result) {
            finish();
            return;
        }

        // The fragment is created only on a fresh start. When there is saved state, the activity
        // is being recreated and no new fragment is pushed.
        if (savedInstanceState == null) {
            createAndPushFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void showWarningSetting(ShowWarningEvent event) {
        Category category = event.category;
        QuoteDetail quoteDetail = event.quoteDetail;
        pushFragment(new WarningSettingFragmentBuilder(category, quoteDetail).build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QuoteDetailActivityState.saveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the saved values overwrite the ones initData just
        // read from the intent.
        QuoteDetailActivityState.restoreInstanceState(this, savedInstanceState);
    }

    @Subscribe
    public void onUpBidEvent(QuoteDetailFragment.UpBidEvent event) {
        pushTradeOpenFragment(event);
    }

    @Subscribe
    public void onDownBidEvent(QuoteDetailFragment.DownBidEvent event) {
        pushTradeOpenFragment(event);
    }

    @Subscribe
    public void onHoldingEvent(QuoteDetailFragment.HoldingEvent event) {
    }

    @Subscribe
    public void onLimitOrderEvent(QuoteDetailFragment.LimitOrderEvent event) {
    }

    private void pushTradeOpenFragment(QuoteDetailFragment.BaseBidEvent event) {
    }
}
