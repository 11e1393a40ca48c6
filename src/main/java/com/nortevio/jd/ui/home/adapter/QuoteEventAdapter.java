/*
 * Shows ImportantEvent items as quote rows, using the data list and getItem of LoadMoreAdapter.
 * Each row created here gets a click listener that reads the row's position from its view tag and
 * posts a QuoteItemClickEvent on the shared bus. Binding writes that tag, so a click reports the
 * position the row was last bound to. getTimestamp returns the publish time of the last item,
 * which callers can use as the cursor for the next page.
 */
package com.nortevio.jd.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.ImportantEvent;
import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.squareup.picasso.Picasso;

public class QuoteEventAdapter extends LoadMoreAdapter<ImportantEvent> {

    private Context context;

    public QuoteEventAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        QuoteViewHolder vh = new QuoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_quote_list_item, parent, false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer position written as the row's tag in onBindMyViewHolder, so
                // it relies on the row having been bound first.
                BusProvider.getInstance().post(new QuoteItemClickEvent((int) v.getTag()));
            }
        });
        return vh;
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImportantEvent importantEvent = getItem(position);
        QuoteViewHolder holder = (QuoteViewHolder) viewHolder;
        holder.quoteItemTitle.setText(importantEvent.title);
        holder.quoteContent.setText(importantEvent.introduction);
        // The pattern keeps minutes and drops seconds.
        holder.quoteClock.setText(DateUtil.format(importantEvent.publishTimeMs, "yyyy-MM-dd HH:mm"));
        // Holders are recycled, so the tag is rewritten on every bind to keep the click position
        // current.
        holder.itemView.setTag(position);
        // A recycled holder may still show an earlier row's picture, so both branches set the
        // image state: shown with a Picasso load and placeholder, or hidden with the bitmap
        // cleared.
        if (!TextUtils.isEmpty(importantEvent.img)) {
            holder.quoteImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(importantEvent.img).placeholder(R.drawable.default_image).into(holder.quoteImage);
        } else {
            holder.quoteImage.setVisibility(View.GONE);
            holder.quoteImage.setImageBitmap(null);
        }
    }

    @Override
    protected int getMyItemViewType(int position) {
        // One view type, so every item uses the same row layout.
        return 0;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the ViewBinder above.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_quote_event_image)
        public ImageView quoteImage;
        @BindView(R.id.tv_quote_title)
        public TextView quoteItemTitle;
        @BindView(R.id.tv_quote_clock)
        public TextView quoteClock;
        @BindView(R.id.tv_quote_content)
        public TextView quoteContent;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 获取最后一条的发布时间
     */
    public long getTimestamp() {
        // Precondition: data must hold at least one item, because the index is the size minus one.
        return getItem(data.size() - 1).publishTimeMs;
    }


    /**
     * Bus message with the clicked row's adapter position; subscribers fetch the item again with
     * getItem.
     */
    public static class QuoteItemClickEvent {
        public int position;

        public QuoteItemClickEvent(int position) {
            this.position = position;
        }

    }
}
