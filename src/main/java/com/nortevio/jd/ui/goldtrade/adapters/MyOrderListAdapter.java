/*
 * Shows order records as list rows that all share one layout. Each row is filled in one of two
 * ways, chosen by the tag given at construction: as open orders with status-coloured badges and
 * cancellation or order-price details, or as filled trades with fixed labels. Data comes in
 * through refreshData, which replaces the list, or refreshHisData, which appends to it.
 * LoadMoreAdapter then calls onCreateMyHolder and onBindMyViewHolder for each row. Every item is
 * read as a MyOrderQueryBean whatever T is, and the holder's fields are filled by the generated
 * ViewBinder.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.goldtrade.data.MyOrderQueryBean;
import com.nortevio.jd.ui.goldtrade.sub.MyOrderListFragment;
import com.nortevio.jd.widgets.AutofitTextView;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.DecimalFormatUtil;
import com.nortevio.tools.LogUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter<T> extends LoadMoreAdapter<T> {

    private Context context;
    /**
     * Compared against the MyOrderListFragment tag constants on every bind; a value matching
     * neither leaves rows unbound.
     */
    private int tag;

    public MyOrderListAdapter(Context context, int tag) {
        super(context);
        this.tag = tag;
        this.context = context;
    }

    /**
     * Emptiness is read before data.clear() so it still reflects the incoming list. When that list
     * is empty, an extra add follows the refresh, handing LoadMoreAdapter a zero-length batch.
     */
    public synchronized void refreshData(List<T> list) {
        boolean finish = list.isEmpty();
        data.clear();
        refresh(list);
        if (finish) {
            add(Lists.newArrayList());
        }
    }

    /**
     * Appends list after the current rows by copying both into a fresh list and swapping that into
     * data, then redraws every row. With 10 rows held and 5 passed, data ends with 15, the new
     * ones last. Duplicates are not filtered.
     */
    public synchronized void refreshHisData(List<T> list) {
        LogUtils.i("lists");
        List<T> lists = new ArrayList<>();
        lists.addAll(data);
        LogUtils.i("lists data= " + data.size());
        lists.addAll(list);
        data.clear();
        data.addAll(lists);
        LogUtils.i("lists lists =" + lists.size());
        LogUtils.i("lists ts =" + list.size());
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, since RecyclerView attaches the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.listitem_my_order, parent, false);
        return new MyOrderViewHolder(root);
    }

    @Override
    protected int getMyItemViewType(int position) {
        // Every row uses the one layout, so a single view type suffices.
        return 0;
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the adapter holds MyOrderQueryBean items; anything else throws
        // ClassCastException here.
        MyOrderQueryBean orderInfos = (MyOrderQueryBean) getItem(position);
        MyOrderViewHolder vh = (MyOrderViewHolder) holder;
        if (tag == MyOrderListFragment.TRUST_ORDER_LIST_TAG) {
            loadTrustOrderItem(vh, orderInfos);
        }
        if (tag == MyOrderListFragment.HISTORY_ORDER_LSIT_TAG) {
            loadSuccessOrderItem(vh, orderInfos);
        }
    }

    /**
     * Binds an open order. The switch sets the badge colour per status. ALL_REMOVE, PART_S_PART_R
     * and SYSTEM_REMOVE also show the remove row, and every status but ALL_COMPLETE copies
     * order_remove into it. A null status throws NullPointerException at the switch.
     */
    private void loadTrustOrderItem(MyOrderViewHolder vh, MyOrderQueryBean orderInfos) {
        vh.rl_remove_order.setVisibility(View.GONE);
        // 按委托状态设置状态标签的背景
        switch (orderInfos.order_status) {
            case ALREADY_STRUTS:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_orange);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case ALL_COMPLETE:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_red);
                break;
            case ALL_REMOVE:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_blue);
                vh.tv_order_success_time.setVisibility(View.VISIBLE);
                vh.rl_remove_order.setVisibility(View.VISIBLE);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case APPLYING:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_yellow);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case NO_VOID:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_gray);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case PART_S_PART_R:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_darkblue);
                vh.rl_remove_order.setVisibility(View.VISIBLE);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case PART_SUCCESS:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_pink);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
            case SYSTEM_REMOVE:
                vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_green);
                vh.rl_remove_order.setVisibility(View.VISIBLE);
                vh.tv_order_remove.setText(orderInfos.order_remove);
                break;
        }
        // order_direction decides both the green or red background and the text.
        vh.tv_my_order_direction.setBackgroundResource(orderInfos.order_direction.isGreen() ? R.drawable.bg_round_green : R.drawable.bg_round_red);
        vh.tv_my_order_direction.setText(orderInfos.order_direction.string());
        vh.tv_order_success_time.setText(orderInfos.order_remove_date);
        vh.tv_order_remove_.setText("撤单时间：");
        // Only fully cancelled orders keep the remove row as cancellation time and show the price
        // in its own row. Every other status reuses the remove row, relabelled, for the order
        // price formatted with "#.00", and hides the price row. A PART_SUCCESS order, for example,
        // ends with its remove row showing the price, replacing the order_remove text set in the
        // switch.
        if (orderInfos.order_status == MyOrderQueryBean.OrderStatusType.ALL_REMOVE) {
            vh.rl_trust_price.setVisibility(View.VISIBLE);
            vh.tv_order_trust_price.setText(DecimalFormatUtil.format(orderInfos.order_trust_price, "#.00"));
        } else {
            vh.rl_remove_order.setVisibility(View.VISIBLE);
            vh.rl_trust_price.setVisibility(View.GONE);
            vh.tv_order_remove_.setText("委托价：");
            vh.tv_order_remove.setText(DecimalFormatUtil.format(orderInfos.order_trust_price, "#.00"));
        }
        vh.tv_my_order_status.setText(orderInfos.order_status.getValue());
        vh.tv_my_order_category.setText(orderInfos.order_category);
        vh.tv_my_order_trust_time.setText(orderInfos.order_trust_time);
        // Quantities are shown as whole numbers followed by the unit character.
        vh.tv_order_trust_num.setText(String.format("%d手", orderInfos.order_trust_num));
        vh.tv_order_success_num.setText(String.format("%d手", orderInfos.order_success_num));
    }

    /**
     * Binds a filled trade with a fixed red badge and fixed status text. It hides the trust-number
     * and remove rows, and relabels the time and price rows to hold order_trust_time and
     * order_trust_price as the trade time and trade price.
     */
    private void loadSuccessOrderItem(MyOrderViewHolder vh, MyOrderQueryBean orderInfos) {
        vh.rl_remove_order.setVisibility(View.GONE);
        vh.tv_my_order_status.setBackgroundResource(R.drawable.bk_round_red);
        vh.tv_my_order_direction.setBackgroundResource(orderInfos.order_direction.isGreen() ? R.drawable.bg_round_green : R.drawable.bg_round_red);
        vh.tv_my_order_direction.setText(orderInfos.order_direction.string());
        vh.rl_order_trust_num.setVisibility(View.GONE);
        vh.tv_order_success_time.setText(orderInfos.order_remove_date);
        vh.tv_my_order_category.setText(orderInfos.order_category);
        vh.tv_my_order_status.setText("已成交");
        vh.tv_my_order_trust_time_.setText("成交时间：");
        vh.tv_my_order_trust_time.setText(orderInfos.order_trust_time);
        vh.tv_order_success_num.setText(String.format("%d手", orderInfos.order_success_num));
        vh.tv_order_trust_price_.setText("成交价：");
        vh.tv_order_trust_price.setText(DecimalFormatUtil.format(orderInfos.order_trust_price, "#.00"));
    }

    /**
     * Fields are public so the generated MyOrderListAdapter$MyOrderViewHolder$$ViewBinder can
     * assign them directly.
     */
    class MyOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_success_time)
        public TextView tv_order_success_time;

        @BindView(R.id.tv_my_order_status)
        public TextView tv_my_order_status;
        @BindView(R.id.tv_my_order_category)
        public AutofitTextView tv_my_order_category;
        @BindView(R.id.tv_my_order_direction)
        public TextView tv_my_order_direction;
        @BindView(R.id.tv_my_order_trust_time_)
        public TextView tv_my_order_trust_time_;
        @BindView(R.id.tv_my_order_trust_time)
        public TextView tv_my_order_trust_time;
        @BindView(R.id.tv_order_trust_num)
        public TextView tv_order_trust_num;
        @BindView(R.id.rl_order_trust_num)
        public RelativeLayout rl_order_trust_num;
        @BindView(R.id.tv_order_remove_)
        public TextView tv_order_remove_;
        @BindView(R.id.tv_order_remove)
        public TextView tv_order_remove;
        @BindView(R.id.rl_remove_order)
        public RelativeLayout rl_remove_order;

        @BindView(R.id.tv_order_success_num)
        public TextView tv_order_success_num;

        @BindView(R.id.rl_trust_price)
        public RelativeLayout rl_trust_price;
        @BindView(R.id.tv_order_trust_price_)
        public TextView tv_order_trust_price_;
        @BindView(R.id.tv_order_trust_price)
        public TextView tv_order_trust_price;

        public MyOrderViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binder, filling every field above and wiring the status click;
            // the row layout must contain all these ids.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Receives status-label clicks through the binder's debouncing listener.
         */
        @OnClick(R.id.tv_my_order_status)
        public void onExpandClick(View view) {
        }

    }
}
