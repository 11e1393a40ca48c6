/*
 * Adapts a list of Chat messages to a RecyclerView. It uses a right-hand row layout for the
 * signed-in user's own messages and a left-hand one for everyone else's. New messages arrive
 * through mergeData, which appends only those after the last known id, and getLastReadId reports
 * that id. Binding fills the avatar, name, text, time and an optional quoted message; tapping
 * another user's message posts a SendChatEvent with its position, id and nickname on the bus.
 * refresh replaces the data and scrolls to the end.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.Chat;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.event.SendChatEvent;
import com.nortevio.superrecyclerview.adapter.LoadPreAdapter;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.UserHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InvestmentHallRecycleAdapter extends LoadPreAdapter<Chat>{
    private static final String Tag = "InvestmentHallRecycleAdapter";
    private Context context;
    private RecyclerView investmentHallRecyclerView;

    public InvestmentHallRecycleAdapter(Context context, RecyclerView investmentHallRecyclerView){
        this.context = context;
        this.investmentHallRecyclerView = investmentHallRecyclerView;
    }

    /**
     * New rows are skipped until the first one whose id exceeds the last stored id; from then on
     * every remaining row is appended without further checks. Example: with a stored last id of
     * 10, new ids 9, 10, 11 and 12 skip 9 and 10, append 11 and 12 with count 2, and notify an
     * insert of 2 rows at size minus 2.
     */
    public synchronized void mergeData(ArrayList<Chat> newData){
        //如果数据为空,什么都不做
        if (newData.size() == 0){
            return;
        }
        if (data.size() == 0){//减少启动时合并耗费的时间
            data.addAll(newData);
            notifyDataSetChanged();
        }else {
            //合并逻辑,认为新抓到的数据有可能有部分重复,重复部分和旧数据id相同,不用更新,所以从第一个不相同的新数据开始合入旧数据
            int count = 0;//归并得到新数据的个数
            boolean top = false;
            for(int index = 0;index < newData.size();++index){
                Chat msg = newData.get(index);
                if (top) {
                    data.add(msg);
                    ++count;
                }else if (data.get(data.size() - 1).getId() < msg.getId()) {//第一个不相同的新数据
                    ++count;
                    top = true;
                    data.add(msg);
                }
            }
            // No notification is sent when nothing was appended, as when every new id is at most
            // the last stored id.
            if (count != 0){
                notifyItemRangeInserted(data.size()-count,count);
            }
        }
    }

    /**
     * Returns 0 when empty; otherwise it returns the id of the last row, where mergeData places
     * the newest ids.
     */
    public long getLastReadId(){
        if (data.size() == 0){
            return 0L;
        }
        return data.get(data.size() - 1).getId();
    }

    /**
     * Type 1 marks a message whose username equals the signed-in user's and type 0 any other
     * message; onCreateViewHolder maps these to the right and left layouts.
     */
    @Override
    public int getItemViewType(int position) {
        Chat item = getItem(position);
        if (item.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.inverstment_hall_list_item_left, parent, false));
                break;
            case 1:
                holder = new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.inverstment_hall_list_item_right, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chat chat = getItem(position);
        if (chat.getUsername().equals(UserHelper.getInstance(context).getUser().getUsername())) {
            bindChatView((ChatViewHolder) holder, chat, true);
        } else {
            bindChatView((ChatViewHolder) holder, chat, false);
        }
    }

    private void bindChatView(ChatViewHolder chatHolder, Chat chat, boolean isSelf){
        if (chat.getUserImage() != null && !"".equals(chat.getUserImage().trim())){
            // Converts 40dp to pixels for the current screen, for example 80 px at density 2, so
            // Picasso resizes the avatar to its display size.
            int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context).load(chat.getUserImage()).resize(imgWidth, imgWidth).placeholder(R.drawable.me_default_avatar).error(R.drawable.me_default_avatar).into(chatHolder.iconView);
        }else {
            // Cancelling first stops an earlier Picasso load for this recycled holder from later
            // overwriting the default avatar.
            Picasso.with(context).cancelRequest(chatHolder.iconView);
            chatHolder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        chatHolder.nameView.setText(chat.getNickname());
        chatHolder.contentView.setText(chat.getPureContent());
        chatHolder.timeView.setText(DateUtil.formatToGeneral(chat.getCreateTime()));
        if (!isSelf) {
            // Only other users' messages get a click listener. The position is read at click time
            // because rows can shift after binding.
            chatHolder.chatContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = investmentHallRecyclerView.getChildPosition(v);
                    // A value of -1 means the view has no position in the list, so the click is
                    // dropped.
                    if (position == -1) {
                        return;
                    }
                    BusProvider.getInstance().post(new SendChatEvent(position, getItem(position).getId(), getItem(position).getNickname()));
                }
            });
        }
        if (chat.getQuoteChat() != null){
            chatHolder.quoteChatContainerView.setVisibility(View.VISIBLE);
            // The quoted text colour is set only on other users' rows: one colour when the quote
            // is the signed-in user's own message, another otherwise.
            if (!isSelf) {
                if (chat.getQuoteChat().getUsername().equals(UserHelper.getInstance(context).getUser().getUsername())) {
                    chatHolder.quoteChatContentView.setTextColor(Color.parseColor("#ff6d00"));
                } else {
                    chatHolder.quoteChatContentView.setTextColor(Color.parseColor("#626262"));
                }
            }
            chatHolder.quoteChatContentView.setText(chat.getQuoteChat().getPureContent());
            chatHolder.quoteChatNameView.setText(chat.getQuoteChat().getNickname());
            chatHolder.quoteChatTimeView.setText(DateUtil.formatToGeneral(chat.getQuoteChat().getCreateTime()));
        }else {
            // Hidden explicitly because holders are reused and may still show a quote from a
            // previous row.
            chatHolder.quoteChatContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh(List<Chat> data) {
        super.refresh(data);
        // Scrolls to the last row so the newest message is visible after a full reload.
        investmentHallRecyclerView.scrollToPosition(data.size() - 1);
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_icon) ImageView iconView;
        @BindView(R.id.tv_name) TextView nameView;
        @BindView(R.id.tv_content) TextView contentView;
        @BindView(R.id.rl_chat_container) RelativeLayout chatContainerView;
        @BindView(R.id.rl_quote_chat_container)RelativeLayout quoteChatContainerView;
        @BindView(R.id.tv_quote_chat_name)TextView quoteChatNameView;
        @BindView(R.id.tv_quote_chat_content)TextView quoteChatContentView;
        @BindView(R.id.tv_quote_chat_time)TextView quoteChatTimeView;
        @BindView(R.id.tv_time)TextView timeView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
