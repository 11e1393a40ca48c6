/*
 * Feeds the body rows of a HeaderFooterAdapter with open delegate orders from a list the caller
 * owns. The caller also owns an empty-state flag: while it is set, the body is a single
 * placeholder row; otherwise it shows one data-bound row per order. Each order row's revoke button
 * opens a RevokeDialog that carries the order. That dialog hands back a callback which sends the
 * revoke request. On success the order is removed from the shared list, the row is notified as
 * removed, and asset-money and delegate-order change events are posted on RxBus.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.databinding.ItemDelegateOrderBinding;
import com.nortevio.jd.ui.dialog.RevokeDialog;
import com.nortevio.jd.ui.goldtrade.events.AssetMoneyChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.DelegateOrderChangeEvent;
import com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.widgets.ToastUtil;

import java.util.List;

public class OpenDelegateListAdapter extends HeaderFooterAdapter {
    /**
     * View type of the placeholder row; order rows use 0.
     */
    private static final int NO_DELEGATE_TYPE = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RevocableDelegateItemViewModel> mDelegateList;
    /**
     * Setting this flag does not notify the adapter by itself, so callers refresh the list after
     * changing it.
     */
    private boolean mIsNothingHere;

    public OpenDelegateListAdapter(Context context, List<RevocableDelegateItemViewModel> delegates) {
        mContext = context;
        mDelegateList = delegates;
        mInflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NO_DELEGATE_TYPE) {
            return new NothingViewHolder(mInflater.inflate(R.layout.item_no_delegate_order, parent, false));
        } else {
            // Inflates through data binding so a view model can be pushed into the row; the holder
            // keeps the binding for onBindRealViewHolder.
            ItemDelegateOrderBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_delegate_order, parent, false);
            DelegateViewHolder holder = new DelegateViewHolder(binding.getRoot());
            holder.setBinding(binding);
            return holder;
        }
    }

    public int getRealItemCount() {
        // With 3 orders and the flag false this returns 3; with the flag true it returns 1 even if
        // the list still holds orders.
        return mIsNothingHere ? 1 : mDelegateList.size();
    }

    public int getRealItemType(int position) {
        // The type ignores position because the body is either all placeholder or all orders.
        return mIsNothingHere ? NO_DELEGATE_TYPE : 0;
    }

    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getRealItemType(position);
        if (type != NO_DELEGATE_TYPE) {
            DelegateViewHolder dh = (DelegateViewHolder) holder;
            RevocableDelegateItemViewModel delegate = mDelegateList.get(position);
            dh.getBinding().setDelegate(delegate);
            // single is true only for a lone row, at position 0 with a count of 1. For the
            // position marker, 3 items at positions 0, 1, 2 get 1, 0, -1. A lone item gets 1
            // because the first-position test wins, so single is what tells it apart.
            dh.getBinding().setSingle(position == 0 && getRealItemCount() == 1);
            //1 表示第一个，-1 表示最后一个，0 表示中间的item
            dh.getBinding().setPosition(position == 0 ? 1 : (position == mDelegateList.size() - 1 ? -1 : 0));
            // Applies the bindings now instead of on the next frame, so a recycled row never
            // briefly shows the previous order.
            dh.getBinding().executePendingBindings();
        }
    }

    public void setNothingHere(boolean nothingHere) {
        mIsNothingHere = nothingHere;
    }

    class NothingViewHolder extends RecyclerView.ViewHolder {

        public NothingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DelegateViewHolder extends RecyclerView.ViewHolder {
        ItemDelegateOrderBinding mBinding;

        public DelegateViewHolder(View itemView) {
            super(itemView);
            // Binding here attaches the revoke button's debounced click handler to revoke().
            ButterKnife.bind(this, itemView);
        }

        public ItemDelegateOrderBinding getBinding() {
            return mBinding;
        }

        public void setBinding(ItemDelegateOrderBinding binding) {
            mBinding = binding;
        }

        @OnClick(R.id.bt_revoke)
        public void revoke() {
            // -1 means the holder is not tied to an adapter item right now, so the click is
            // dropped.
            if (getAdapterPosition() == -1) return;
            // Converts this holder's adapter position into the index used for mDelegateList.
            int real = getRealPosition(this);
            TodayDelegateDetailResult item = mDelegateList.get(real).mDelegate;
            // The dialog shows the parsed order text, price and quantity. The lambda receives the
            // dialog as confirmedDialog so it can update and close it after the server replies.
            RevokeDialog revokeDialog = new RevokeDialog(mContext, item.parse().toString(), item.pri, item.qty,
                    confirmedDialog -> {
                        // Revokes by the order's orN. setConnectFinish runs on both the success
                        // path and the error path.
                        TradeApi.revokeOrder(item.orN, new GoldTradeCallBack<Result>(mContext) {
                            @Override
                            public void onSuccess(Result result) {
                                confirmedDialog.setConnectFinish();
                                // ret 0 means the revoke was accepted. Any other value keeps the
                                // dialog open and shows the server's msg.
                                if (result.ret == 0) {
                                    ToastUtil.showToast(mContext, "撤销报单成功!");
                                    // The list is shared with the caller, so the caller's copy
                                    // loses the order too.
                                    mDelegateList.remove(real);
                                    notifyItemRemoved(getAdapterPosition());
                                    RxBus.getInstance().send(new AssetMoneyChangeEvent());
                                    RxBus.getInstance().send(new DelegateOrderChangeEvent());
                                    confirmedDialog.dismiss();
                                } else {
                                    ToastUtil.showToast(mContext, result.msg);
                                }
                            }

                            @Override
                            public void onError(ErrorCode errorCode) {
                                confirmedDialog.setConnectFinish();
                                // Calls the base callback after releasing the dialog, so its usual
                                // error handling still runs.
                                super.onError(errorCode);
                            }
                        });
                    });
            revokeDialog.show();
        }
    }
}
