/*
 * Keeps a quote-detail snapshot and shows it in a set of bound text views. dataChanged may run on
 * any thread. It clones the current snapshot, copies the new quote into the clone, publishes the
 * clone through a volatile field and posts it to a handler. The handler runs updateQuotation on
 * the looper of the thread that built the adapter, writing prices, changes, volumes and colours
 * into the view holder's views. Because each change works on a fresh clone, a snapshot already
 * posted is never altered by later calls.
 */
package com.nortevio.jd.ui.quote;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BigDecimalUtil;

import java.lang.ref.WeakReference;

/**
 * 报价详情的UI更新
 *
 * 调用{@link QuoteDetailAdapter#dataChanged(Quote)} 时在调用线程中将quote的属性复制到详情副本中并替换当前详情，
 * 然后通过handler交由主线程用该详情更新UI
 */
public class QuoteDetailAdapter {
    /**
     * This is the only message kind; the handler's switch does nothing for any other what value.
     */
    private static final int MESSAGE_TYPE_UPDATE_DETAIL = 0;

    /**
     * A Handler built without a looper argument uses the constructing thread's looper. The adapter
     * must therefore be created on the thread that owns the views, which is also where the
     * constructor draws the first snapshot.
     */
    private final Handler handler = new MyHandler(this);
    private Context context;
    private ViewHolder viewHolder;
    /**
     * Volatile so that getDetailData called on another thread sees the latest clone assigned in
     * dataChanged.
     */
    private volatile QuoteDetail detailData;

    public QuoteDetailAdapter(Context context, View quoteDetail, QuoteDetail detailData) {
        this.context = context;
        this.viewHolder = new ViewHolder(quoteDetail);
        this.detailData = detailData;
        updateQuotation(detailData);
    }

    public QuoteDetail getDetailData() {
        return detailData;
    }

    public void dataChanged(Quote quote) {
        // Clone instead of mutating the shared snapshot, so the object carried by a still-pending
        // message keeps the values it was posted with.
        QuoteDetail quoteDetail = detailData.clone();
        if (quoteDetail != null) {
            quoteDetail.copyPropertiesFrom(quote);
            // Publish before posting, so getDetailData never returns a snapshot older than the one
            // about to be drawn.
            this.detailData = quoteDetail;
            // Message.obtain takes a pooled message rather than allocating a new one for every
            // quote.
            Message msg = Message.obtain();
            msg.what = MESSAGE_TYPE_UPDATE_DETAIL;
            msg.obj = quoteDetail;
            handler.sendMessage(msg);
        }
    }

    /**
     * Touches views, so it must run on their thread. The colour fields hold resource ids, which
     * are resolved through getColor.
     */
    private void updateQuotation(QuoteDetail quoteDetail) {
        Resources r = context.getResources();
        viewHolder.now.setText(QuoteUtil.formatWithDefault(quoteDetail.now, quoteDetail.decimalDigits));
        viewHolder.now.setTextColor(r.getColor(quoteDetail.colorNow));

        // A zero current price counts as no price yet. For example, with now = 0, both the change
        // and the change percent show "--" regardless of their stored values.
        String updrop = "--";
        String updropPercent = "--";
        if (quoteDetail.now != 0.00f) {
            updrop = BigDecimalUtil.format(quoteDetail.updrop, quoteDetail.decimalDigits);
            updropPercent = quoteDetail.updropPercent;
        }
        viewHolder.updrop.setText(updrop);
        viewHolder.updrop.setTextColor(r.getColor(quoteDetail.colorUpdrop));
        viewHolder.updropPercent.setText(updropPercent);
        viewHolder.updropPercent.setTextColor(r.getColor(quoteDetail.colorUpdropPercent));

        // Only the three required views are used unconditionally. Each optional view is checked
        // first because its field is null when the layout omits it.
        if (viewHolder.buyValue != null) {
            viewHolder.buyValue.setText(QuoteUtil.formatWithDefault(quoteDetail.buy, quoteDetail.decimalDigits));
            viewHolder.buyValue.setTextColor(r.getColor(quoteDetail.colorBuy));
        }
        if (viewHolder.highValue != null) {
            viewHolder.highValue.setText(QuoteUtil.formatWithDefault(quoteDetail.high, quoteDetail.decimalDigits));
            viewHolder.highValue.setTextColor(r.getColor(quoteDetail.colorHigh));
        }
        if (viewHolder.sellValue != null) {
            viewHolder.sellValue.setText(QuoteUtil.formatWithDefault(quoteDetail.sell, quoteDetail.decimalDigits));
            viewHolder.sellValue.setTextColor(r.getColor(quoteDetail.colorSell));
        }
        if (viewHolder.lowValue != null) {
            viewHolder.lowValue.setText(QuoteUtil.formatWithDefault(quoteDetail.low, quoteDetail.decimalDigits));
            viewHolder.lowValue.setTextColor(r.getColor(quoteDetail.colorLow));
        }
        if (viewHolder.openValue != null) {
            viewHolder.openValue.setText(QuoteUtil.formatWithDefault(quoteDetail.open, quoteDetail.decimalDigits));
            viewHolder.openValue.setTextColor(r.getColor(quoteDetail.colorOpen));
        }
        if (viewHolder.quoteName != null) {
            viewHolder.quoteName.setText(quoteDetail.quoteName);
        }
        // From here on only text is set; these views keep whatever colour the layout gives them.
        if (viewHolder.preClose != null) {
            viewHolder.preClose.setText(QuoteUtil.formatWithDefault(quoteDetail.preClose, quoteDetail.decimalDigits));
        }
        if (viewHolder.amplitude != null) {
            viewHolder.amplitude.setText(quoteDetail.amplitude);
        }
        // Both amplitude views show the same value, so whichever one the layout contains displays
        // it.
        if (viewHolder.amplitudeSH != null) {
            viewHolder.amplitudeSH.setText(quoteDetail.amplitude);
        }
        if (viewHolder.total != null) {
            viewHolder.total.setText(QuoteUtil.formatTotalVolume(quoteDetail.totalTradeVolume, quoteDetail.decimalDigits));
        }
        if (viewHolder.tradeVolume != null) {
            // A zero volume is written as "0" directly instead of going through formatWithDefault.
            // Any other volume is formatted with zero decimal places.
            if (quoteDetail.tradeVolume == 0.00f) {
                viewHolder.tradeVolume.setText("0");
            } else {
                viewHolder.tradeVolume.setText(QuoteUtil.formatWithDefault(quoteDetail.tradeVolume, 0));
            }
        }
        if (viewHolder.ratio != null) {
            viewHolder.ratio.setText(quoteDetail.committeeRatio);
        }
        if (viewHolder.differ != null) {
            viewHolder.differ.setText(QuoteUtil.formatWithDefault(quoteDetail.committeeDiffer, quoteDetail.decimalDigits));
        }
        if (viewHolder.average != null) {
            viewHolder.average.setText(QuoteUtil.formatWithDefault(quoteDetail.average, quoteDetail.decimalDigits));
        }
    }

    /**
     * Fields marked Nullable stay null when the layout lacks their id. now, updrop and
     * updropPercent must exist, or binding fails.
     */
    class ViewHolder {
        @Nullable
        @BindView(R.id.tv_sell_value)
        public TextView sellValue;
        @Nullable
        @BindView(R.id.tv_buy_value)
        public TextView buyValue;
        @Nullable
        @BindView(R.id.tv_high_value)
        public TextView highValue;
        @Nullable
        @BindView(R.id.tv_low_value)
        public TextView lowValue;
        @Nullable
        @BindView(R.id.tv_open_value)
        public TextView openValue;
        @Nullable
        @BindView(R.id.tv_quote_name)
        public TextView quoteName;
        @Nullable
        @BindView(R.id.tv_pre_value)
        public TextView preClose;
        @Nullable
        @BindView(R.id.tv_amplitude_value)
        public TextView amplitude;
        @Nullable
        @BindView(R.id.tv_amplitude_value_sh)
        public TextView amplitudeSH;
        @Nullable
        @BindView(R.id.tv_total_value)
        public TextView total;
        @Nullable
        @BindView(R.id.tv_trade_volume_value)
        public TextView tradeVolume;
        @Nullable
        @BindView(R.id.tv_ratio_value)
        public TextView ratio;
        @Nullable
        @BindView(R.id.tv_differ_value)
        public TextView differ;
        @Nullable
        @BindView(R.id.tv_average_value)
        public TextView average;
        @BindView(R.id.tv_now)
        public TextView now;
        @BindView(R.id.tv_updrop)
        public TextView updrop;
        @BindView(R.id.tv_updrop_percent)
        public TextView updropPercent;

        public ViewHolder(View contentView) {
            // Fills the fields through the generated binder for this holder class.
            ButterKnife.bind(this, contentView);
        }
    }

    /**
     * Static and holding the adapter only weakly, so queued messages do not keep the adapter and
     * its context alive. If the adapter has already been collected, the update is simply dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<QuoteDetailAdapter> adapterWeakReference;

        private MyHandler(QuoteDetailAdapter adapter) {
            this.adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_UPDATE_DETAIL:
                    QuoteDetailAdapter adapter = adapterWeakReference.get();
                    if (adapter != null) {
                        // The snapshot comes from the message rather than from detailData, so each
                        // drawn state matches the quote that triggered it even if newer quotes
                        // arrived meanwhile.
                        adapter.updateQuotation((QuoteDetail) msg.obj);
                    }
                    break;
            }
        }
    }
}
