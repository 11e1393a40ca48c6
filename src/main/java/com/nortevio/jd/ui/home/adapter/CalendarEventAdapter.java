/*
 * Shows financial calendar entries, FinanceCalendar items held by the base adapter, in a
 * RecyclerView, one row per item. onCreateViewHolder inflates a row, binds its views through
 * CalendarViewHolder and attaches a click listener that posts a CalendarClickEvent on the shared
 * bus. onBindViewHolder fills the row and stores the adapter position as the row's tag, which that
 * listener reads back. Rows vary by category, bull/bear flag, optional comment and the top flag.
 */
package com.nortevio.jd.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.adapter.BaseAdapter;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.squareup.picasso.Picasso;

public class CalendarEventAdapter extends BaseAdapter<FinanceCalendar> {
    public boolean isEmpty(){
        return getItemCount() == 0;
    }

    public CalendarEventAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, not per bind, so it cannot capture a
        // position and instead reads the tag that onBindViewHolder sets.
        CalendarViewHolder vh = new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_calendar_list_item, parent, false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the row was already bound and tagged with an Integer; the event
                // carries the position from the most recent bind.
                BusProvider.getInstance().post(new CalendarClickEvent((Integer) v.getTag()));
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FinanceCalendar item = getItem(position);
        CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
        // Country and event name are joined with no separator.
        holder.title.setText(item.ecCountry + item.ecName);
        holder.time.setText(DateUtil.format(item.publishTimeMs, "yyyy-MM-dd HH:mm"));

        // item.category must be non-null because equals is called on it. Rows of the event
        // category hide the value block, the arrow and the underline; every other category shows
        // them.
        boolean isFinanceEvent = item.category.equals(FinanceCalendar.Type.EVENT.value);
        holder.calendarValues.setVisibility(isFinanceEvent?View.GONE:View.VISIBLE);
        holder.go.setVisibility(isFinanceEvent?View.GONE:View.VISIBLE);
        holder.underline.setVisibility(isFinanceEvent?View.GONE:View.VISIBLE);

        // Missing former, predicted or published values show as "--"; TextUtils.isEmpty treats
        // null and "" alike.
        holder.previousValue.setText(TextUtils.isEmpty(item.ecFormerValue)?"--":item.ecFormerValue);
        holder.forecastValue.setText(TextUtils.isEmpty(item.ecPredictedValue)?"--":item.ecPredictedValue);
        holder.actualValue.setText(TextUtils.isEmpty(item.ecPublishedValue)?"--":item.ecPublishedValue);

        // bullbear 0 shows only the 'less' label, 1 shows only 'more', and any other value, such
        // as 2, hides both. Each branch sets both views, so a recycled row keeps nothing from its
        // previous item.
        if(item.bullbear == 0){
            holder.less.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.GONE);
        } else if(item.bullbear == 1){
            holder.more.setVisibility(View.VISIBLE);
            holder.less.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.GONE);
            holder.less.setVisibility(View.GONE);
        }

        // The analysis block is shown only when the item has a non-empty comment; its text is not
        // set here.
        if(!TextUtils.isEmpty(item.comment)){
            holder.comment.setVisibility(View.VISIBLE);
        } else{
            holder.comment.setVisibility(View.GONE);
        }

        // Top items get both the important label and the highlighted header background set at the
        // end of this method.
        holder.important.setVisibility(item.top?View.VISIBLE:View.GONE);
        // Re-tagging on every bind keeps the clicked position right after the holder is recycled
        // for another position.
        holder.itemView.setTag(position);

        // A flag load starts only when a country is present. Otherwise any pending load for the
        // flag view is cancelled and the view gets its layout default again.
        if(!TextUtils.isEmpty(item.ecCountry)) {
            String url = "http://flags.example/aggregate/flag?country=" + item.ecCountry;
            Picasso.with(context).load(url).into(holder.flag);
        } else {
            Picasso.with(context).cancelRequest(holder.flag);
            holder.flag.setImageResource(R.drawable.default_image);
        }
        if(item.top){
            holder.topLayout.setBackgroundResource(R.drawable.calendar_top_important);
        } else {
            holder.topLayout.setBackgroundResource(R.drawable.calendar_bk_top);
        }
    }

    /**
     * Set in the constructor and used only for Picasso requests; row inflation uses the parent's
     * context instead.
     */
    private Context context;
    /**
     * The constructor's ButterKnife.bind call fills every annotated field from itemView, so the
     * fields are ready as soon as the holder exists.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_calendar_title) public TextView title;
        @BindView(R.id.tv_calendar_time) public TextView time;
        @BindView(R.id.iv_calendar_flag) public ImageView flag;
        @BindView(R.id.tv_calendar_important) public TextView important;
        @BindView(R.id.tv_calendar_more) public TextView more;
        @BindView(R.id.tv_calendar_less) public TextView less;
        @BindView(R.id.tv_previous_value) public TextView previousValue;
        @BindView(R.id.tv_forecast_value) public TextView forecastValue;
        @BindView(R.id.tv_actual_value) public TextView actualValue;
        @BindView(R.id.rl_analysis) public RelativeLayout comment;
        @BindView(R.id.ll_calendar_values) public LinearLayout calendarValues;
        @BindView(R.id.iv_calendar_go) public ImageView go;
        @BindView(R.id.v_calendar_underline) public View underline;
        @BindView(R.id.rl_calendar_item_top) public RelativeLayout topLayout;
        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Posted on the bus with the clicked row's adapter position; subscribers look up the item
     * themselves.
     */
    public static class CalendarClickEvent{
        public int position;
        public CalendarClickEvent(int position){
            this.position = position;
        }
    }
}
