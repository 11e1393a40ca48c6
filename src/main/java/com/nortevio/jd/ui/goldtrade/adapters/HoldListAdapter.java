/*
 * Lists held trading positions in a RecyclerView, one row per TodayDelayHoldResult, beneath any
 * header or footer that HeaderFooterAdapter adds. Each row shows direction, code, amount and
 * average price, plus live profit and latest price fed by quote subscriptions. Only the row at
 * mOpenIndex is expanded into a panel with price and quantity inputs. Values typed there are
 * cached per real position, so rebinding after notifyDataSetChanged restores them. The panel's
 * buttons call doEvening, which opens an EveningDialog. Only on confirm does it build a
 * DelegateOrder, send it through TradeApi, and post refresh events on RxBus.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.EveningDialog;
import com.nortevio.jd.ui.dialog.OnTradeDialogClickListener;
import com.nortevio.jd.ui.goldtrade.events.AssetMoneyChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.DelegateOrderChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.RefreshHoldListEvent;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuoteDynamicTextView;
import com.nortevio.jd.widgets.QuotePlusMinusView;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.enmu.ExchangeType;
import com.nortevio.trade.model.result.DelegateOrderResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.send.DelegateOrder;
import com.nortevio.widgets.ToastUtil;

import java.util.List;
import java.util.Locale;

public class HoldListAdapter extends HeaderFooterAdapter {
    /**
     * A value of -1 means no row is expanded. evening() collapses by writing Integer.MAX_VALUE,
     * which likewise never matches a real position.
     */
    private int mOpenIndex = -1;       // 展开平仓操作的index

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is kept as passed, so the caller's changes appear once the adapter is notified.
     */
    private List<TodayDelayHoldResult> mDelayHoldList;
    // 用来使用流畅的across操作，不会在notifyDataSetChanged时错乱
    private SparseArray<Double> mInputPrice;
    /**
     * Keyed by real position, not adapter position. A stored 0 counts as no input.
     */
    private SparseIntArray mInputQty;

    public HoldListAdapter(Context context, List<TodayDelayHoldResult> todayDelayHoldList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDelayHoldList = todayDelayHoldList;
        initTags();
    }

    /**
     * Replaces both caches with empty maps, so previously typed prices and quantities stop being
     * restored on later binds.
     */
    public void initTags() {
        this.mInputPrice = new SparseArray<>();
        this.mInputQty = new SparseIntArray();
    }

    @Override
    public RecyclerView.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        return new HoldViewHolder(this.mInflater.inflate(R.layout.item_hold, parent, false));
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        HoldViewHolder h = (HoldViewHolder) holder;
        TodayDelayHoldResult item = mDelayHoldList.get(realPosition);

        // The isLong flag chooses between the open-long and open-empty type codes, which set the
        // label's text and rounded-corner colour.
        TradeFormatter.setTextAndRoundedCornerColorWithType(h.mType, item.isLong ? ExchangeType.TD_OPEN_POSITIONS.code() : ExchangeType.TD_OPEN_EMPTY.code());
        h.mGoodsId.setText(item.prodCode);
        h.mQty.setText(String.format(Locale.CHINA, "%d手", item.getAmount()));
        h.mHoldAvgPrice.setText(TradeFormatter.simpleMoney(item.getPosiPrice()));
        h.mGainAndLose.subscribeQuoteData(item.parse());
        h.mLatestPrice.subscribeQuoteData(item.parse());
        h.mSavingPrice.setText(TradeFormatter.simpleMoney(item.calculateSavingPrice()));
        // Holders are recycled, so every row must set its visibility explicitly; otherwise a
        // reused holder would keep another row's expanded panel.
        h.mRegionEveningOptions.setVisibility(mOpenIndex == realPosition ? View.VISIBLE : View.GONE);
        h.mSellPrice.bootUpWithProductionCode(item.parse());
        // Limits the quantity to 0 through the usable amount. clearValue then drops any value left
        // over from the row this holder showed before.
        h.mSellNum.setRange(0, item.getCanUseAmount());
        h.mSellNum.clearValue();

        // Cached inputs override the fresh defaults. For example, if the user set quantity 3 on
        // row 2 and scrolled away, rebinding row 2 calls setValue(3). A cached 0 is
        // indistinguishable from no entry and is not restored.
        double price = mInputPrice.get(realPosition, 0d);
        if (price != 0d) {
            h.mSellPrice.setValue(price);
        }
        int qty = mInputQty.get(realPosition, 0);
        if (qty != 0) {
            h.mSellNum.setValue(qty);
        }
    }

    @Override
    public int getRealItemCount() {
        return mDelayHoldList.size();
    }

    @Override
    public int getRealItemType(int position) {
        // Every data row uses the same single view type.
        return 0;
    }



    /**
     * 执行平仓操作
     */
    void doEvening(final TodayDelayHoldResult item, final double price, final int qty, boolean isKeyTrade) {
        // Price and quantity are captured when the dialog opens. No order is built or sent unless
        // the user confirms.
        EveningDialog dialog = new EveningDialog(mContext, item.parse(), price, qty, isKeyTrade, new OnTradeDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                final EveningDialog eveningDialog = (EveningDialog)dialog;
                DelegateOrder order = new DelegateOrder();
                order.ID = item.prodCode;    // 商品代码
                order.price = price;        // 价格
                order.qty = qty;            // 手数
                // The closing type follows the position's direction: a long position uses
                // TD_EVEN_POSITION, and any other uses TD_EVEN_EMPTY.
                order.exchType = item.isLong ? ExchangeType.TD_EVEN_POSITION.code()
                        : ExchangeType.TD_EVEN_EMPTY.code();
                TradeApi.delegateOrder(order, new GoldTradeCallBack<Result<DelegateOrderResult>>(mContext) {
                    @Override
                    public void onSuccess(Result<DelegateOrderResult> result) {
                        // The dialog's connecting state is ended on both the success and the error
                        // path.
                        eveningDialog.setConnectFinish();

                        // Only ret 0 counts as success. Otherwise the server message is shown and
                        // the dialog stays open, so the user can retry.
                        if (result.ret == 0) {
                            ToastUtil.showToast(mContext, "平仓卖出成功");

                            // 刷新可用资金
                            RxBus.getInstance().send(new AssetMoneyChangeEvent());
                            // 发送委托单变化事件
                            RxBus.getInstance().sendAfter(new DelegateOrderChangeEvent(), 1000);
                            // 刷新持仓列表
                            RxBus.getInstance().sendAfter(new RefreshHoldListEvent(), 1000);

                            eveningDialog.dismiss();
                        } else {
                            ToastUtil.showToast(mContext, result.msg);
                        }
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        eveningDialog.setConnectFinish();
                        // Ends the dialog's connecting state first, then defers to the base
                        // callback's error handling.
                        super.onError(errorCode);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * An inner, non-static class, so its listeners can read and write the adapter's list, caches
     * and mOpenIndex.
     */
    class HoldViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type) TextView mType;
        @BindView(R.id.tv_goods_id) TextView mGoodsId;
        @BindView(R.id.tv_gain_and_lose) QuoteDynamicTextView mGainAndLose;
        @BindView(R.id.tv_qty) TextView mQty;
        @BindView(R.id.tv_latest_price) QuoteDynamicTextView mLatestPrice;
        @BindView(R.id.tv_hold_avg_price) TextView mHoldAvgPrice;
        @BindView(R.id.tv_saving_price) TextView mSavingPrice;
        @BindView(R.id.region_evening_options) RelativeLayout mRegionEveningOptions;
        @BindView(R.id.pm_sell_price) QuotePlusMinusView mSellPrice;
        @BindView(R.id.pm_sell_num) PlusMinusView mSellNum;
        @BindView(R.id. tv_price_range) TextView mPriceRange;
        @BindViews({R.id.bt_one_third, R.id.bt_one_twice, R.id.bt_all}) List<Button> mFastPercentSelect;

        HoldViewHolder(View itemView) {
            super(itemView);
            // Binding must happen first, because every listener set below uses the bound fields.
            ButterKnife.bind(this, itemView);

            mGainAndLose.setQuoteTextFormatter(new QuoteDynamicTextView.QuoteTextFormatter() {
                @Override
                public void onQuoteTextUpdate(TextView view, QuoteStorageUtils.QuoteStorage storage) {
                    // A position of -1 means the holder is detached from the adapter and cannot be
                    // mapped to a list item, so the update is skipped.
                    if (getAdapterPosition() == -1) {
                        return;
                    }
                    TodayDelayHoldResult item = mDelayHoldList.get(getRealPosition(HoldViewHolder.this));
                    // Element 0 is the amount and element 1 the percentage. A plus sign is added
                    // only when the ratio is above zero, while a negative value keeps its own
                    // minus sign.
                    double[] result = item.getSurplusAndRatio(storage.now);
                    // 金额，120 +2.18%
                    view.setText(TradeFormatter.simpleMoney(result[0])
                            + "  "
                            + (result[1] > 0 ? "+" : "")
                            + TradeFormatter.simpleMoney(result[1]) + "%");
                    // An amount of exactly zero is shown in the gain colour, the same as a profit.
                    if (result[0] >= 0) {
                        view.setTextColor(mContext.getResources().getColor(R.color.me_red));
                    } else {
                        view.setTextColor(mContext.getResources().getColor(R.color.me_green));
                    }
                }
            });

            mSellPrice.enableOnce();
            mSellPrice.setOnRangeReceiveListener(new QuotePlusMinusView.OnRangeReceiveListener() {
                @Override
                public void onRangeReceive(double l, double h) {
                    // Shows the received low and high bounds, each with two decimals, after the
                    // range label.
                    TradeFormatter.setMoneyWithColor(mPriceRange, "价格范围：", String.format("%.2f~%.2f", l, h), Color.parseColor("#EF1337"));
                }
            });
            mSellPrice.setValueOnChangeListener(new PlusMinusView.ValueOnChangeListener() {
                @Override
                public void onValueChanged(double value) {
                    // Writes into the adapter's cache under the real position, which is how
                    // onBindRealViewHolder can restore the price later.
                    mInputPrice.put(getRealPosition(HoldViewHolder.this), value);
                }
            });
            mSellNum.setValueOnChangeListener(new PlusMinusView.ValueOnChangeListener() {
                @Override
                public void onValueChanged(double value) {
                    // The double is truncated to int before caching, so a value of 2.9 is stored
                    // as 2.
                    mInputQty.put(getRealPosition(HoldViewHolder.this), (int)value);
                }
            });
            // 手数都是整数
            mSellNum.setTextShowingFormatter(new PlusMinusView.TextShowingFormatter() {
                @Override
                public String showTextWithOriginValue(double value) {
                    // The cast to long drops any fractional part, so the quantity always displays
                    // as a whole number.
                    return String.valueOf((long) value);
                }
            });
            mSellNum.setHint("平仓数量不能为0", "可用仓数量不足");
        }

        @OnClick(R.id.bt_evening)
        void evening() {
            if (getAdapterPosition() == -1) {
                return;
            }
            // Tapping the already open row collapses it in place without notifying the adapter.
            // Tapping another row moves the index and rebinds all rows, which hides the previously
            // open panel.
            if (mOpenIndex == getRealPosition(this)) {
                mOpenIndex = Integer.MAX_VALUE;
                mRegionEveningOptions.setVisibility(View.GONE);
            } else {
                mOpenIndex = getRealPosition(this);
                notifyDataSetChanged();
            }
        }

        @OnClick({R.id.bt_one_third, R.id.bt_one_twice, R.id.bt_all})
        public void fastChoosePercent(View view) {
            if (getAdapterPosition() == -1) {
                return;
            }
            TodayDelayHoldResult item = mDelayHoldList.get(getRealPosition(HoldViewHolder.this));
            switch (view.getId()) {
                case R.id.bt_one_third:
                    // Passes the fraction 1/3 to item.getAmount; any rounding to whole lots is
                    // left to that method.
                    mSellNum.setValue(item.getAmount((double) 1 / 3));
                    break;
                case R.id.bt_one_twice:
                    mSellNum.setValue(item.getAmount(1d / 2));
                    break;
                case R.id.bt_all:
                    mSellNum.setValue(item.getAmount());
                    break;
                default:
                    break;
            }
        }

        @OnClick(R.id.bt_fast_evening)
        public void fastEvening() {
            if (getAdapterPosition() == -1) {
                return;
            }
            TodayDelayHoldResult item = mDelayHoldList.get(getRealPosition(HoldViewHolder.this));
            // A live price must be available, because it becomes the order price for the fast
            // close.
            if (mLatestPrice.isRealTimePriceReady(item.parse()) == false) {
                ToastUtil.showToast(mContext, "尚未获取到行情信息");
            } else {
                // The fast path sells the whole usable amount at the latest price, with isKeyTrade
                // set to true.
                doEvening(item, mLatestPrice.getRealTimePrice(item.parse()), item.getCanUseAmount(), true);
            }
        }

        @OnClick(R.id.bt_sell_out)
        public void sellOut() {
            if (getAdapterPosition() == -1) {
                return;
            }
            TodayDelayHoldResult item = mDelayHoldList.get(getRealPosition(HoldViewHolder.this));
            if (mLatestPrice.isRealTimePriceReady(item.parse()) == false) {
                ToastUtil.showToast(mContext, "尚未获取到行情信息");
            } else if ((int)mSellNum.getValue() <= 0) {
                ToastUtil.showToast(mContext, "平仓数量不能为0");
            } else {
                // Uses the price and quantity entered in the panel, with isKeyTrade set to false.
                doEvening(item, mSellPrice.getValue(), (int)mSellNum.getValue(), false);
            }
        }
    }
}
