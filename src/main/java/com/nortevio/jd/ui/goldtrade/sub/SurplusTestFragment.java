/*
 * Lets the user pick one of today's deferred holdings from the shared list in QuoteStorageUtils,
 * shows its direction, average price, usable amount and live quote, and collects a closing price
 * and quantity. onViewCreated first sets up the inputs. initPositionGoods then builds the
 * selection sheet and fills the top area through updateTopInformation, which the sheet's listener
 * also calls. doTest passes the current selection, price and quantity to SurplusTestDialog, and
 * goPreAlert opens warning settings for the held category in the host. The selected index, price
 * and quantity survive recreation through onSaveInstanceState.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.dialog.SurplusTestDialog;
import com.nortevio.jd.ui.goldtrade.SmartHoldAlert;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.ui.quote.QuoteDetail;
import com.nortevio.jd.ui.warning.WarningSettingFragment;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.jd.widgets.BottomActionSheet;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuoteDynamicTextView;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.widgets.ToastUtil;

import java.util.List;
import java.util.Locale;

public class SurplusTestFragment extends RxBaseFragment {

    private static final String SELECTION_KEY = "selection_key";

    private static final String PRICE_KEY = "price_key";

    private static final String NUM_KEY = "num_key";

    @BindView(R.id.home_title)
    TitleView mTitleView;
    @BindView(R.id.tv_hold_dir)
    TextView mHoldDir;
    @BindView(R.id.tv_hold_avg_price)
    TextView mHoldAvgPrice;
    @BindView(R.id.tv_title_can_use_hold)
    TextView mTitleCanUseHold;
    @BindView(R.id.tv_can_use_hold)
    TextView mCanUseHold;
    @BindView(R.id.tv_latest_price)
    QuoteDynamicTextView mLatestPrice;
    @BindView(R.id.tv_goods_selection)
    TextView mGoodsSelection;
    @BindView(R.id.pm_even_price)
    PlusMinusView mEvenPrice;
    @BindView(R.id.pm_even_num)
    PlusMinusView mEvenNum;


    /**
     * Index into the shared holdings list. It is restored from the saved state and updated by the
     * sheet listener.
     */
    private int mSelectionIndex = 0;
    private BottomActionSheet mGoodsSheet;

    /**
     * The holding currently shown, null until a list item is applied; doTest and goPreAlert do
     * nothing while it is null. retryQuotePrice compares against it to stop retries for a holding
     * that is no longer selected.
     */
    private TodayDelayHoldResult mSelection;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_surplus_test;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        initPositionGoods(savedInstanceState);
    }

    void initViews() {
        mTitleView.setOnActionListener(new TitleView.OnActionClickListener() {

            @Override
            public void onClickedLeftAction() {
                handleBack();
            }

            @Override
            public void onClickedRightAction() {

            }
        });

        mEvenPrice.setHint("价格不能小于0", "价格超出正常范围");
        mEvenPrice.setRange(0, 10000);
        // Quantity is held as a double but shown as a whole number, so 3.0 displays as 3.
        mEvenNum.setTextShowingFormatter(value -> String.valueOf((long) value));
    }

    void initPositionGoods(Bundle savedInstanceState) {

        // Only the index is restored here. Price and quantity are restored last, because
        // updateTopInformation resets them.
        if (savedInstanceState != null) {
            mSelectionIndex = savedInstanceState.getInt(SELECTION_KEY);
        }

        if (QuoteStorageUtils.TODAY_DELAY_HOLD_RESULT_LIST != null
                && QuoteStorageUtils.TODAY_DELAY_HOLD_RESULT_LIST.size() > 0) {
            initGoodsSheet(QuoteStorageUtils.TODAY_DELAY_HOLD_RESULT_LIST, mSelectionIndex);
            // The restored index picks both the sheet's highlighted row and the holding shown on
            // top.
            TodayDelayHoldResult item = QuoteStorageUtils.TODAY_DELAY_HOLD_RESULT_LIST.get(mSelectionIndex);
            updateTopInformation(item);
        }

        if (savedInstanceState != null) {
            // These values are applied after updateTopInformation, which sets the price from the
            // stored quote and the quantity to 1. Restoring here overrides those defaults, so a
            // saved quantity of 5 stays 5.
            mEvenPrice.setValue(savedInstanceState.getDouble(PRICE_KEY));
            mEvenNum.setValue(savedInstanceState.getInt(NUM_KEY));
        }
    }

    void initGoodsSheet(final List<TodayDelayHoldResult> positionList, int defaultSelection) {
        // The sheet is built once per fragment instance; later calls keep the first list and
        // default selection.
        if (mGoodsSheet == null) {

            mGoodsSheet = new BottomActionSheet.Builder(getContext())
                    .title("选择持仓商品")
                    .item(new BottomActionSheet.SimpleActionItemAdapter() {

                        @Override
                        public int size() {
                            return positionList.size();
                        }

                        @Override
                        public int id(int position) {
                            // The id is the row position, so the listener's position indexes
                            // positionList directly.
                            return position;
                        }

                        @Override
                        public String text(int position) {
                            TodayDelayHoldResult item = positionList.get(position);
                            // The row label is the parsed holding plus a buy or sell suffix chosen
                            // by isLong.
                            return item.parse().toString() + (item.isLong ? "(买)" : "(卖)");
                        }
                    })
                    .enableSelectionStateWithDefaultIndex(defaultSelection)
                    .listener((position, id, title, info) -> {

                        // The index stored here is what onSaveInstanceState later writes out.
                        mSelectionIndex = position;

                        updateTopInformation(positionList.get(position));

                        return true;
                    })
                    .build();
        }
    }

    void updateTopInformation(TodayDelayHoldResult item) {
        mSelection = item;

        // The selector text wraps the same label used in the sheet rows with a prefix and a
        // trailing arrow.
        String str = "[上]" + item.parse().toString() + (item.isLong ? "(买)" : "(卖)") + "  >";
        mGoodsSelection.setText(str);
        mHoldDir.setText(item.isLong ? "买" : "卖");
        mTitleCanUseHold.setText(item.isLong ? R.string.can_use_long_colon : R.string.can_use_short_colon);
        // Formats with a fixed locale rather than the device default.
        mCanUseHold.setText(String.format(Locale.CHINA, "%d", item.getCanUseAmount()));
        mHoldAvgPrice.setText(TradeFormatter.simpleMoney(item.getPosiPrice()));
        // Subscribes the latest-price view to live quotes for the parsed holding.
        mLatestPrice.subscribeQuoteData(item.parse());

        QuoteStorageUtils.QuoteStorage storage = QuoteStorageUtils.get(item.parse());
        // The price defaults to the stored latest quote. If none is stored yet, the quote is
        // checked again every 700 ms and fills the price only while it is still empty.
        if (storage != null) {
            mEvenPrice.setValue(storage.now);
        } else {
            // quote not stored yet: the previous holding's price goes, and the quote is tried
            // again later
            mEvenPrice.clearValue();
            mGoodsSelection.postDelayed(() -> retryQuotePrice(item), 700);
        }

        // Quantity is bounded by the usable amount. With 20 usable, the range is 0 to 20 and the
        // default is 1.
        mEvenNum.setRange(0, item.getCanUseAmount());
        mEvenNum.setValue(1);
    }

    private void retryQuotePrice(TodayDelayHoldResult item) {
        // Ends the retry chain once another holding has been selected, so a late quote cannot
        // overwrite the newer holding's price.
        if (mSelection != item)
            return;
        QuoteStorageUtils.QuoteStorage storage = QuoteStorageUtils.get(item.parse());
        if (storage == null) {
            mGoodsSelection.postDelayed(() -> retryQuotePrice(item), 700);
        } else if (mEvenPrice.isEmpty()) {
            mEvenPrice.setValue(storage.now);
        }
    }

    @OnClick(R.id.tv_goods_selection)
    void chooseGoods() {
        // The sheet exists only when the shared list had entries at view creation; otherwise the
        // tap does nothing.
        if (mGoodsSheet != null)
            mGoodsSheet.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTION_KEY, mSelectionIndex);
        // Quantity is narrowed to int here, matching getInt on restore.
        outState.putDouble(PRICE_KEY, mEvenPrice.getValue());
        outState.putInt(NUM_KEY, (int) mEvenNum.getValue());
    }

    @OnClick(R.id.bt_set_test)
    void doTest() {
        if (mSelection == null)
            return;

        // Price is checked before quantity, so when both are empty only the price prompt shows.
        if (mEvenPrice.isEmpty()) {
            ToastUtil.showToast(getContext(), "请输入平仓价格");
            return;
        }
        if (mEvenNum.isEmpty()) {
            ToastUtil.showToast(getContext(), "请输入平仓数量");
            return;
        }

        new SurplusTestDialog(getContext(),
                mSelection,
                mEvenPrice.getValue(),
                (int) (mEvenNum.getValue()))
                .show();
    }

    @OnClick(R.id.bt_set_pre_alert)
    public void goPreAlert() {
        if (mSelection == null)
            return;

        String categoryId = mSelection.parse().categoryId();
        Category category = CategoryHelper.getCategoryById(getContext(), categoryId);

        if (category == null) {
            Toast.makeText(getContext(), R.string.category_not_found, Toast.LENGTH_SHORT).show();
            return;
        }

        // Prefers the cached snapshot; without one, a Quote is built from the category alone.
        Quote quote = CategoryHelper.getSnapshotById(categoryId);

        if (quote == null)
            quote = Quote.build(category);

        WarningSettingFragment fragment = new WarningSettingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("category", category);
        bundle.putParcelable("quoteDetail", new QuoteDetail(quote));
        fragment.setArguments(bundle);

        // The host context must implement SmartHoldAlert, which pushes the settings fragment; any
        // other host makes this cast throw.
        SmartHoldAlert alert = (SmartHoldAlert) getContext();
        alert.pushInWarningFragment(fragment);
    }
}
