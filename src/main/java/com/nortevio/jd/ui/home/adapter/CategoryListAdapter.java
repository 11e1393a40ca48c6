/*
 * Feeds a list widget with rows of quotes that the user can check or uncheck, backed by QuoteData
 * records that pair a quote with its category and checked state. The update methods swap in quotes
 * whose sid matches an incoming quote and then redraw. getView renders name, price and coloured
 * change, and the checkbox listener may consult an IRequestCheckable before posting a
 * QuoteCheckEvent on the shared bus. The click handler does not change the QuoteData records;
 * subscribers receive the record and the new state.
 */
package com.nortevio.jd.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

    /**
     * Optional; when it is null, checking a box is never refused.
     */
    IRequestCheckable listener;

    public static class QuoteData {
        public Quote quote;
        public boolean checked;
        public Category category;

        public QuoteData(Quote quote, Category category, boolean checked) {
            this.quote = quote;
            this.checked = checked;
            this.category = category;
        }

    }

    public static class QuoteCheckEvent{
        public QuoteData quoteData;
        public boolean checked;
        public QuoteCheckEvent(QuoteData quoteData, boolean checked){
            this.quoteData = quoteData;
            this.checked = checked;
        }
    }

    private List<QuoteData> quotelist = new ArrayList<>();

    public CategoryListAdapter(Context context, List<QuoteData> quoteDataList) {
        this.context = context;
        // The constructor copies the entries into a list the adapter owns, whereas setContent
        // adopts the caller's list itself, so later changes to that list show up here; setContent
        // does not notify observers.
        quotelist.addAll(quoteDataList);
    }

    public void setContent(List<QuoteData> quotelist) {
        this.quotelist = quotelist;
    }

    public List<QuoteData> getContent() {
        return quotelist;
    }

    public void add(QuoteData quoteData){
        quotelist.add(quoteData);
        notifyDataSetChanged();
    }

    /**
     * Every stored entry is compared with every incoming quote, so n entries and m quotes take n*m
     * checks. Entries without a quote are skipped, TextUtils.equals lets two null sids match, and
     * with duplicate sids the last matching quote wins.
     */
    public void update(List<Quote> newQuotes) {
        for (QuoteData quoteData : quotelist) {
            for (Quote newQuote : newQuotes){
                if(quoteData.quote != null && TextUtils.equals(newQuote.getSid(), quoteData.quote.getSid())){
                    quoteData.quote = newQuote;
                    quoteData.category = newQuote.category;
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Unlike the list overload, this expects every stored entry to hold a quote and newQuote to
     * have a non-null sid, since both are dereferenced directly.
     */
    public void update(Quote newQuote) {
        for (QuoteData quoteData : quotelist) {
            if(newQuote.getSid().equals(quoteData.quote.getSid())){
                quoteData.quote = newQuote;
                quoteData.category = newQuote.category;
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckableListener(IRequestCheckable listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quotelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        @BindView(R.id.tv_quote_name)
        public TextView name;
        @BindView(R.id.tv_quote_price)
        public TextView price;
        @BindView(R.id.tv_quote_range)
        public TextView range;
        @BindView(R.id.cb_quote)
        public CheckBox check;
        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
    private Context context;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_custom_quote, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuoteData qd = quotelist.get(position);
        holder.name.setText(qd.quote.quoteName);
        // A price of 0 counts as no price and shows "--"; otherwise it is formatted with the
        // quote's decimalDigits, so now 1234.5 with 2 digits gives "1234.50".
        if(qd.quote.now == 0){
            holder.price.setText("--");
        }else {
            holder.price.setText(String.format("%." + qd.quote.decimalDigits + "f", qd.quote.now));
        }
        holder.range.setText(QuoteCalculator.computeUpdropPercent(qd.quote));
        double preClose = qd.quote.preClose;
        // The colour compares now with preClose only when now is non-zero: below means the
        // negative colour, above the positive one, and equal or zero gives black.
        if (qd.quote.now!=0 && qd.quote.now < preClose) {
            holder.range.setTextColor(context.getResources().getColor(R.color.category_range_negative));
        } else if (qd.quote.now!=0 && qd.quote.now > preClose) {
            holder.range.setTextColor(context.getResources().getColor(R.color.category_range_positive));
        } else {
            holder.range.setTextColor(Color.BLACK);
        }
        // State, tag and listener are reset on every call because the row may be recycled; the tag
        // is how the listener finds this row's record.
        holder.check.setChecked(qd.checked);
        holder.check.setTag(qd);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckBox cb = (CheckBox) v;
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state. With a listener, a newly checked box is either accepted and posted as
                // true, or reverted with a toast, and both paths return early. With no listener,
                // or on uncheck, control falls through to the final post with the current state.
                if(cb.isChecked()){
                    if(listener!=null){
                        if(listener.isCheckable(((QuoteData) v.getTag()).quote.id)){
                            BusProvider.getInstance().post(new QuoteCheckEvent((QuoteData) v.getTag(), true));
                        } else{
                            cb.setChecked(false);
                            Toast.makeText(context, "最多添加9个自选品种", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                } else {
                    // Unchecking only recolours the checkbox text before the event is posted.
                    cb.setTextColor(context.getResources().getColor(R.color.category_unchecked));
                }
                BusProvider.getInstance().post(new QuoteCheckEvent((QuoteData) v.getTag(), cb.isChecked()));
            }
        });
        return convertView;
    }

    /**
     * Says whether the quote with the given id may be checked; it is asked only when a box goes
     * from unchecked to checked.
     */
    public interface IRequestCheckable{
        boolean isCheckable(String quoteId);
    }
}
