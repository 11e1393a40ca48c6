/*
 * Shows a three-level sell and three-level buy order book for one selected goods code. init
 * inflates the layout, binds the six row views and wraps each in a Line holder. While the board is
 * attached it listens on RxBus for QuoteStorage events and redraws only when the event's goods
 * matches the selection. setSelection also draws the stored quote right away. Tapping a row parses
 * its price text and posts an InfoBoardItemClickEvent.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.goldtrade.events.InfoBoardItemClickEvent;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.quotation.FiveSales;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyAndSellInfoBoard extends LinearLayout {

    @BindViews({R.id.line1, R.id.line2, R.id.line3})
    List<View> mSellLines;
    @BindViews({R.id.line4, R.id.line5, R.id.line6})
    List<View> mBuyLines;

    private List<Line> mSellLinesHolder;
    private List<Line> mBuyLinesHolder;

    private GoodsCode mSelection;

    private Subscription mQuoteSubscription;

    public BuyAndSellInfoBoard(Context context) {
        super(context);
        init(context, null);
    }

    public BuyAndSellInfoBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public BuyAndSellInfoBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    void init(Context context, AttributeSet attrs) {
        // Attaching the inflated layout to this view must come before ButterKnife.bind, which
        // looks up line1 to line6 among this view's children.
        LayoutInflater.from(context).inflate(R.layout.widget_buy_sell_info_board, this, true);
        // Fills mSellLines and mBuyLines. A layout missing any of the six ids fails here.
        ButterKnife.bind(this, this);

        // Holders keep the bound order, so holder index 0 is line1 (or line4). updateSalesInfo
        // maps holder i to order i.
        mSellLinesHolder = new ArrayList<>();
        Stream.of(mSellLines).forEach(line -> {
            mSellLinesHolder.add(new Line(line));
        });
        mBuyLinesHolder = new ArrayList<>();
        Stream.of(mBuyLines).forEach(line -> {
            mBuyLinesHolder.add(new Line(line));
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed on attach and released on detach, so a board that is off screen receives no
        // quotes. observeOn main keeps the setText calls on the UI thread.
        mQuoteSubscription = RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof QuoteStorageUtils.QuoteStorage) {
                        QuoteStorageUtils.QuoteStorage quoteStorage = (QuoteStorageUtils.QuoteStorage) event;
                        // No updates arrive before setSelection has chosen a goods code.
                        if (mSelection != null && mSelection == quoteStorage.goods) {
                            updateSalesInfo(quoteStorage.quote);
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mQuoteSubscription != null) {
            mQuoteSubscription.unsubscribe();
            mQuoteSubscription = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * If nothing is stored for this code, the rows keep whatever they showed before until a
     * matching bus event arrives.
     */
    public void setSelection(GoodsCode code) {
        mSelection = code;
        QuoteStorageUtils.QuoteStorage storage = QuoteStorageUtils.get(mSelection);
        if (storage != null) {
            updateSalesInfo(storage.quote);
        }
    }

    /**
     * A null quote blanks every row to "--". A quote whose fiveSales is null leaves the rows
     * unchanged. Otherwise row i shows order i. For example, with two sell orders, rows 0 and 1
     * show 卖1 and 卖2 and row 2 shows "--".
     */
    private void updateSalesInfo(Quote quote) {
        if (quote == null) {
            for (int i = 0; i < mSellLinesHolder.size(); i++) {
                Line line = mSellLinesHolder.get(i);
                line.mType.setText("--");
                line.mPrice.setText("--");
                line.mQty.setText("--");
            }
            for (int i = 0; i < mBuyLinesHolder.size(); i++) {
                Line line = mBuyLinesHolder.get(i);
                line.mType.setText("--");
                line.mPrice.setText("--");
                line.mQty.setText("--");
            }
        } else if (quote.fiveSales != null) {
            FiveSales fiveSales = quote.fiveSales;
            for (int i = 0; i < mSellLinesHolder.size(); i++) {
                Line line = mSellLinesHolder.get(i);
                if (i < fiveSales.sell.size()) {
                    FiveSales.Order order = fiveSales.sell.get(i);
                    line.mType.setText("卖" + (i + 1));
                    // Price is formatted to the quote's own decimalDigits, and volume is turned
                    // into text by string concatenation.
                    line.mPrice.setText(BigDecimalUtil.format(order.value, quote.decimalDigits));
                    line.mQty.setText(order.volume + "");
                } else {
                    line.mType.setText("--");
                    line.mPrice.setText("--");
                    line.mQty.setText("--");
                }
            }
            for (int i = 0; i < mBuyLinesHolder.size(); i++) {
                Line line = mBuyLinesHolder.get(i);
                if (i < fiveSales.buy.size()) {
                    FiveSales.Order order = fiveSales.buy.get(i);
                    line.mType.setText("买" + (i + 1));
                    line.mPrice.setText(BigDecimalUtil.format(order.value, quote.decimalDigits));
                    line.mQty.setText(order.volume + "");
                } else {
                    line.mType.setText("--");
                    line.mPrice.setText("--");
                    line.mQty.setText("--");
                }
            }
        }
    }

    /**
     * Holds one row's three TextViews and makes the whole row a tap target.
     */
    class Line {
        @BindView(R.id.tv_type) TextView mType;
        @BindView(R.id.tv_price) TextView mPrice;
        @BindView(R.id.tv_qty) TextView mQty;

        public Line(View root) {
            ButterKnife.bind(this, root);
            root.setClickable(true);
            root.setOnClickListener(v -> {
                try {
                    // A blank row's "--" fails to parse, and the exception is swallowed, so
                    // tapping it posts no event.
                    double price = Double.parseDouble(mPrice.getText().toString());
                    RxBus.getInstance().send(new InfoBoardItemClickEvent(price));
                } catch (Exception ignore) {
                }
            });
        }
    }
}
