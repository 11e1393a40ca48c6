/*
 * Renders gold transfer-in and transfer-out history on top of LoadMoreAdapter, which supplies the
 * items through getItem. This class only fills the hooks for item rows. All item rows share view
 * type 0 and the item_transfer_record layout. Each bind turns a QueryOutInGoldResult into a
 * two-line time, a direction label, a formatted amount and a credit status with its own color.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.trade.model.result.QueryOutInGoldResult;

//转入转出流水
public class QueryOutInGoldLoadMoreAdapter extends LoadMoreAdapter<QueryOutInGoldResult> {
    private Context mContext;
    private LayoutInflater mInflater;

    public QueryOutInGoldLoadMoreAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getMyItemViewType(int position) {
        // There is only one item view type, so every item row is built the same way by
        // onCreateMyHolder.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(mInflater.inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
        final QueryOutInGoldResult item = getItem(position);

        // Cuts the first two characters and breaks at the space, so "yyyy-MM-dd HH:mm" shows as
        // "yy-MM-dd" over "HH:mm". oDate must hold at least two characters.
        holder.mTime.setText(item.oDate.substring(2).replace( " " , "\n"));
        // Only accessWay "1" reads as transfer in (转入). Every other code reads as transfer out
        // (转出).
        holder.mType.setText(item.accessWay.equals("1") ? "转入" : "转出");
        holder.mAmount.setText(TradeFormatter.simpleMoney(item.exchBal));
        // inAccountFlag "1" means credited (成功). Anything else shows not yet credited (未入账).
        if (item.inAccountFlag.equals("1")){
            holder.mStatus.setText("成功");
            // A color is set in both branches so a recycled row does not carry over the previous
            // item's color.
            holder.mStatus.setTextColor(Color.parseColor("#fd6421"));
        }else {
            holder.mStatus.setText("未入账");
            holder.mStatus.setTextColor(Color.parseColor("#333333"));
        }
    }

    static class HistoryItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_type)
        TextView mType;
        @BindView(R.id.tv_amount)
        TextView mAmount;
        @BindView(R.id.tv_status)
        TextView mStatus;

        public HistoryItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
