/*
 * Renders a mixed list of Strategy items as four kinds of row: article rows for the EXPERIENCE and
 * TACTICS codes, open-position and closed-position rows for STRATEGY items according to their bid
 * type, and an error row for anything else. getMyItemViewType encodes that choice as an int, and
 * onCreateMyHolder decodes it to inflate the matching layout. onBindMyViewHolder branches on the
 * item again to fill the holder, so all three must stay in step. Rows whose item allows questions
 * show an ask icon and open a shared ExpertDialog on tap, or the login screen when no user is
 * logged in. The article row's more link opens the article detail screen.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.Strategy;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.CodeType;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.ArticleDetailActivity;
import com.nortevio.jd.ui.expert.dialog.ExpertDialog;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.UserHelper;
import com.squareup.picasso.Picasso;

public class StrategyRecyclerAdapter extends LoadMoreAdapter<Strategy> {

    // Offset added to bid type values to form the view types of strategy items
    private static final int BID_TYPE_VALUE = 10;

    /**
     * Used for inflation, resources, Picasso loads and starting activities.
     */
    private Context context;
    /**
     * Created on the first ask by a logged-in user and reused for every later ask.
     */
    private ExpertDialog expertDialog;
    /**
     * Used only to turn a clicked view back into its adapter position at click time.
     */
    private RecyclerView recyclerView;

    public StrategyRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Example: a STRATEGY item whose bid type has value 1 gets view type 11. Every other item uses
     * its code's value directly.
     */
    @Override
    public int getMyItemViewType(int position) {
        return getItem(position).code == CodeType.STRATEGY ?
                getBidTypeValue(getItem(position).bidType) : getItem(position).code.getValue();
    }

    private int getBidTypeValue(BidType bidType) {
        return bidType.getValue() + BID_TYPE_VALUE;
    }

    /**
     * Inverse of getBidTypeValue: view type 11 becomes BidType.fromInt(1). A null result is what
     * onCreateMyHolder treats as "not a strategy type".
     */
    private BidType getBidType(int value) {
        return BidType.fromInt(value - BID_TYPE_VALUE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        // Code types are tested before bid types. A view type that matches an article code is
        // therefore always created as an article row, even if the offset also maps it to a bid
        // type.
        if (viewType == CodeType.EXPERIENCE.getValue() || viewType == CodeType.TACTICS.getValue()) {
            return new ExperienceAndStrategyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.expert_list_item_experience_and_stragety, parent, false));
        } else if (getBidType(viewType) != null) {
            if (getBidType(viewType) == BidType.OPEN_POSITION) {
                return new StrategyOpenViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.expert_list_item_strategy_open, parent, false));
            } else {
                return new StrategyCloseViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.expert_list_item_strategy_close, parent, false));
            }
        } else {
            // Any view type that is neither an article code nor a known bid type gets the error
            // row.
            return new ErrorViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.expert_list_item_error, parent, false));
        }

    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        Strategy strategy = getItem(position);
        // The bind methods cast the holder by the item's code and bid type. These must agree with
        // the holder onCreateMyHolder built for the same item, or the cast throws
        // ClassCastException. Codes other than the three handled here get no binding at all.
        switch (strategy.code) {
            case EXPERIENCE:
            case TACTICS:
                bindExperienceAndStrategyView(holder, strategy);
                break;
            case STRATEGY:
                // Every bid type other than OPEN_POSITION is drawn as a close row, matching the
                // holder class chosen in onCreateMyHolder.
                if (strategy.bidType == BidType.OPEN_POSITION) {
                    bindStrategyOpenView(holder, strategy);
                } else {
                    bindStrategyCloseView(holder, strategy);
                }
                break;
        }
    }

    private void bindExperienceAndStrategyView(RecyclerView.ViewHolder holder, Strategy live) {
        ExperienceAndStrategyViewHolder experienceAndStrategyViewHolder = (ExperienceAndStrategyViewHolder) holder;
        // A null, empty or whitespace-only image URL takes the default-avatar branch.
        if (live.getUserImage() != null && !"".equals(live.getUserImage().trim())) {
            // 40 dp converted to pixels for the current screen and truncated to int, for example
            // 80 px at density 2.0. The avatar is resized to that square.
            int length = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
            Picasso.with(context).load(live.getUserImage()).resize(length, length).
                    placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar).
                    into(experienceAndStrategyViewHolder.iconImageView);
        } else {
            // Cancelling first stops an earlier Picasso load for this recycled ImageView from
            // later replacing the default avatar.
            Picasso.with(context).cancelRequest(experienceAndStrategyViewHolder.iconImageView);
            experienceAndStrategyViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.me_default_avatar));
        }
        experienceAndStrategyViewHolder.nameView.setText(live.getNickname());
        experienceAndStrategyViewHolder.dateView.setText(DateUtil.format(live.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        experienceAndStrategyViewHolder.contentView.setText(live.getPureContent());
        experienceAndStrategyViewHolder.titleView.setText(live.getTitle());
        experienceAndStrategyViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item at click time instead of using live, because the holder may
                // have been rebound to another position since. The three getParent calls assume
                // the more link sits three levels below the row root. A result of -1 means the row
                // is no longer attached, and the click is ignored.
                int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent().getParent());
                if (position == -1) {
                    return;
                }
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // The whole Strategy is passed as an extra, so the detail screen receives the
                // clicked item itself, not an id.
                intent.putExtra("liveMessage", StrategyRecyclerAdapter.this.getItem(position));
                intent.putExtra("liveType", ArticleDetailActivity.Type.STRATEGY);
                context.startActivity(intent);
            }
        });
        // The ask icon and the row tap action appear only for items that allow questions.
        if (live.isCanAsk()) {
            experienceAndStrategyViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            experienceAndStrategyViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two parents up here, against three for the more link, because the container
                    // sits at a different depth. Changing the layout nesting breaks these lookups.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    // Rechecked on the item at the resolved position, because the listener can
                    // outlive the item it was set for.
                    if (StrategyRecyclerAdapter.this.getItem(position).isCanAsk()) {
                        showDialog(StrategyRecyclerAdapter.this.getItem(position));
                    }
                }
            });
        } else {
            experienceAndStrategyViewHolder.sendNoteView.setVisibility(View.GONE);
        }
    }

    private void bindStrategyOpenView(RecyclerView.ViewHolder holder, Strategy live) {
        StrategyOpenViewHolder strategyOpenViewHolder = (StrategyOpenViewHolder) holder;
        // Same avatar handling as the article row: a resized remote image, or the default avatar
        // when the URL is blank.
        if (live.getUserImage() != null && !"".equals(live.getUserImage().trim())) {
            int length = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
            Picasso.with(context).load(live.getUserImage()).resize(length, length).
                    placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar).
                    into(strategyOpenViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(strategyOpenViewHolder.iconImageView);
            strategyOpenViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.me_default_avatar));
        }

        strategyOpenViewHolder.nameView.setText(live.getNickname());
        // Label prefix followed by the bid number. The close row instead labels the item id.
        strategyOpenViewHolder.numberView.setText("编号:" + live.getBidNumber());
        strategyOpenViewHolder.dateView.setText(DateUtil.format(live.getUpdateTime(), "yyyy-MM-dd HH:mm"));

        strategyOpenViewHolder.tradeTypeView.setText(live.getTrader());
        strategyOpenViewHolder.operationView.setText(live.getDirection());
        // Compares against a literal direction text. An exact match gets the green price colour;
        // any other value, including null, gets red.
        if ("卖出".equals(live.getDirection())) {
            strategyOpenViewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_green));
        } else {
            strategyOpenViewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_red));
        }
        // Appending "" turns each value into its string form for setText.
        strategyOpenViewHolder.zhiSunPointView.setText(live.getStop() + "");
        strategyOpenViewHolder.pointView.setText(live.getNowPrice() + "");
        strategyOpenViewHolder.zhiYingPointView.setText(live.getTarget() + "");
        strategyOpenViewHolder.typeValueView.setText(live.getBidWay() + "开仓");
        // Positions are shown as a percentage, so 30 becomes "30%". The bid way on the line above
        // gets a fixed suffix.
        strategyOpenViewHolder.cuangWeiPointView.setText(live.getPositions() + "%");
        strategyOpenViewHolder.commentView.setText(live.getDescription());
        // Same update time as dateView, but without the year.
        strategyOpenViewHolder.updateDateView.setText(DateUtil.format(live.getUpdateTime(), "MM-dd HH:mm"));

        if (live.isCanAsk()) {
            strategyOpenViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            strategyOpenViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    if (StrategyRecyclerAdapter.this.getItem(position).isCanAsk()) {
                        showDialog(StrategyRecyclerAdapter.this.getItem(position));
                    }
                }
            });
        } else {
            strategyOpenViewHolder.sendNoteView.setVisibility(View.GONE);
        }


    }

    private void bindStrategyCloseView(RecyclerView.ViewHolder holder, Strategy live) {
        StrategyCloseViewHolder strategyCloseViewHolder = (StrategyCloseViewHolder) holder;
        if (live.getUserImage() != null && !"".equals(live.getUserImage().trim())) {
            int length = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
            Picasso.with(context).load(live.getUserImage()).resize(length, length).
                    placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar).
                    into(strategyCloseViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(strategyCloseViewHolder.iconImageView);
            strategyCloseViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.me_default_avatar));
        }

        // In the close row the labelled number is the item id, while numberView below shows the
        // bare bid number.
        strategyCloseViewHolder.closeNumberView.setText("编号:" + live.getId());
        strategyCloseViewHolder.nameView.setText(live.getNickname());
        strategyCloseViewHolder.numberView.setText(live.getBidNumber() + "");
        strategyCloseViewHolder.dateView.setText(DateUtil.format(live.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // pointView shows the target value here, not the current price that the open row shows.
        strategyCloseViewHolder.pointView.setText(live.getTarget() + "");
        strategyCloseViewHolder.commentView.setText(live.getDescription());
        strategyCloseViewHolder.updateDateView.setText(DateUtil.format(live.getUpdateTime(), "MM-dd HH:mm"));
        if (live.isCanAsk()) {
            strategyCloseViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            strategyCloseViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    if (StrategyRecyclerAdapter.this.getItem(position).isCanAsk()) {
                        showDialog(StrategyRecyclerAdapter.this.getItem(position));
                    }
                }
            });
        } else {
            strategyCloseViewHolder.sendNoteView.setVisibility(View.GONE);
        }


    }

    private void showDialog(Strategy strategy) {
        // Logged-out users are sent to LoginActivity and see no dialog.
        if (UserHelper.getInstance(context).isLogin()) {
            if (expertDialog == null) {
                expertDialog = new ExpertDialog(context);
            }
            // room_id falls back to 0 when nothing is stored. The single dialog instance is
            // refilled with the new strategy before each show.
            expertDialog.setData(strategy, SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0));
            expertDialog.show();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }


    public long getLastTimestamp(){
        // Reads the update time of the item at position getItemCount() - 2, for example position 4
        // when the count is 6. Returns 0 when the count is 0 or 1.
        return getItemCount() > 1 ? getItem(getItemCount() - 2).getUpdateTime() : 0;
    }

    /**
     * Holder for closed-position strategy rows. ButterKnife.bind in the constructor fills each
     * field from the id in its annotation.
     */
    static class StrategyCloseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_close_number)
        TextView closeNumberView;
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_number)
        TextView numberView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_point)
        TextView pointView;
        @BindView(R.id.tv_comment)
        TextView commentView;
        @BindView(R.id.tv_update_date)
        TextView updateDateView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;

        public StrategyCloseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for open-position strategy rows. bindStrategyOpenView writes into all of its text and
     * image fields.
     */
    static class StrategyOpenViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_number)
        TextView numberView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_trade_type)
        TextView tradeTypeView;
        @BindView(R.id.tv_operation)
        TextView operationView;
        @BindView(R.id.tv_zhi_sun_point)
        TextView zhiSunPointView;
        @BindView(R.id.tv_point)
        TextView pointView;
        @BindView(R.id.tv_zhi_ying_point)
        TextView zhiYingPointView;
        @BindView(R.id.tv_type_value)
        TextView typeValueView;
        @BindView(R.id.tv_cuang_wei_point)
        TextView cuangWeiPointView;
        @BindView(R.id.tv_comment)
        TextView commentView;
        @BindView(R.id.tv_update_date)
        TextView updateDateView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;

        public StrategyOpenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for EXPERIENCE and TACTICS rows, shared by both codes because they use the same
     * layout.
     */
    static class ExperienceAndStrategyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_title)
        TextView titleView;
        @BindView(R.id.tv_content)
        TextView contentView;
        @BindView(R.id.ll_article_container)
        LinearLayout articleContainerView;
        @BindView(R.id.tv_look_more)
        TextView moreView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;

        public ExperienceAndStrategyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for view types that onCreateMyHolder does not recognise. onBindMyViewHolder has no
     * branch for these items, so the row shows whatever text its layout defines.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_error_code_type)
        TextView contentView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
