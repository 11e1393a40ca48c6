/*
 * Shows the user's notes in a paged RecyclerView list, with one of two row layouts for each note.
 * getMyItemViewType picks type 1 when the note carries an answer and 0 otherwise. onCreateMyHolder
 * inflates the matching layout, and onBindMyViewHolder repeats the same answer test to cast the
 * holder and fill it. Avatars load through Picasso or fall back to a default drawable, with
 * pending loads cancelled so recycled rows keep the right image. Tapping the reply area of an
 * answered note that allows a follow-up opens one shared ExpertDialog.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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

import com.nortevio.data.Answer;
import com.nortevio.data.MyNote;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.dialog.ExpertDialog;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.DateUtil;
import com.squareup.picasso.Picasso;

public class MyNoteRecyclerAdapter extends LoadMoreAdapter<MyNote> {
    private Context context;
    /**
     * Used at click time to turn a tapped row back into an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Created on the first tap and reused for later ones.
     */
    private ExpertDialog expertDialog;

    public MyNoteRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getMyItemViewType(int position) {
        // This answer test must match the one in onBindMyViewHolder, or the holder cast there
        // fails.
        if (getItem(position).getAnswer() != null){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        // Types other than 0 and 1 leave holder null; getMyItemViewType produces only these two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new MyNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_list_item_no_reply, parent, false));
                break;
            case 1:
                holder = new ReplyNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_list_item_reply, parent, false));
                break;
            default:break;
        }
        return holder;
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind method by the same answer test as the view type, so the cast matches
        // the holder built for this position.
        if(getItem(position).getAnswer() != null){
            bindReplyNoteViewHolder((ReplyNoteViewHolder) holder, position);
        }else{
            bindMyNoteViewHolder((MyNoteViewHolder) holder, position);
        }
    }

    private void bindMyNoteViewHolder(MyNoteViewHolder holder, int position){
        final MyNote myNote = getItem(position);
        // All row fields are set only when a teacher is present, and cleared otherwise.
        if(myNote.getTeacher() != null){
            holder.teacherNameView.setText(myNote.getTeacher().getNickname());

            // A null, empty or whitespace-only image URL takes the default avatar path instead of
            // starting a request.
            if(myNote.getUserImage() != null && !"".equals(myNote.getUserImage().trim())){
                // Converts 40dp to pixels for the current screen; at density 2.0 this gives 80,
                // and at 1.5 it gives 60, with the cast dropping any fraction.
                int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
                int height= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
                Picasso.with(context)
                        .load(myNote.getUserImage())
                        .resize(width, height)
                        .placeholder(R.drawable.me_default_avatar)
                        .error(R.drawable.me_default_avatar)
                        .into(holder.iconView);
            }else{
                // Cancelling first stops an earlier Picasso load for this recycled view from
                // replacing the default avatar when it finishes.
                Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
            }

            holder.timeView.setText(DateUtil.format(myNote.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
            holder.contentView.setText(myNote.getContent());
        }else{
            holder.teacherNameView.setText("");
            Picasso.with(context).cancelRequest(holder.iconView);
            holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
            holder.timeView.setText("");
            holder.contentView.setText("");
        }
    }

    private void bindReplyNoteViewHolder(ReplyNoteViewHolder holder, int position){
        final MyNote myNote = getItem(position);
        // Not null here, since this method is reached only when the note has an answer.
        Answer answer = myNote.getAnswer();

        if(answer.getUserImage() != null && !"".equals(answer.getUserImage().trim())){
            int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            int height= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(answer.getUserImage().replaceFirst("/100size", ""))
                    .resize(width, height)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(holder.teacherIconView);
        }else{
            Picasso.with(context).cancelRequest(holder.teacherIconView);
            holder.teacherIconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }

        holder.teacherNameView.setText(answer.getNickname());
        holder.teacherTimeView.setText(DateUtil.format(answer.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
        holder.teacherContentView.setText(answer.getContent());

        if(myNote.getUserImage() != null && !"".equals(myNote.getUserImage().trim())){
            // Unlike the answerer's avatar, this load is not resized to 40dp.
            Picasso.with(context)
                    .load(myNote.getUserImage())
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(holder.meIconView);
        }else{
            Picasso.with(context).cancelRequest(holder.meIconView);
            holder.meIconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }

        holder.meTimeView.setText(DateUtil.format(myNote.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
        holder.meContentView.setText(myNote.getContent());

        // Only rows whose answer allows a follow-up show the send icon and label and get a click
        // listener.
        if(answer.canAsk){
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);
            holder.replyContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time rather than taken from the bind
                    // call, so it stays correct after items move. The tapped container must sit
                    // two levels below the row view for this lookup to find the row.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    // -1 means RecyclerView has no position for the row, so the tap is ignored.
                    if (position == -1) {
                        return;
                    }
                    // Rechecked on the current item because the else branch leaves any earlier
                    // listener on a recycled container; this keeps such a row from opening the
                    // dialog.
                    if(getItem(position).answer != null && getItem(position).answer.canAsk){
                        showDialog(getItem(position));
                    }
                }
            });
        }else{
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private void showDialog(MyNote myNote){
        if(expertDialog == null){
            expertDialog = new ExpertDialog(context);
        }
        // The room id comes from shared preferences under room_id and defaults to 0 when absent;
        // the dialog gets fresh data before each show.
        expertDialog.setData(myNote, SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0));
        expertDialog.show();
    }

    /**
     * Holder for rows without a reply; ButterKnife.bind in the constructor fills its fields
     * through the generated ViewBinder.
     */
    static class MyNoteViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_teacher_name)
        TextView teacherNameView;
        @BindView(R.id.iv_icon)
        ImageView iconView;
        @BindView(R.id.tv_me)
        TextView meView;
        @BindView(R.id.tv_time)
        TextView timeView;
        @BindView(R.id.tv_content)
        TextView contentView;

        public MyNoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for rows with a reply; the field types must match the views in
     * my_note_list_item_reply for the generated casts to succeed.
     */
    static class ReplyNoteViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_teacher_icon)
        ImageView teacherIconView;
        @BindView(R.id.tv_teacher_name)
        TextView teacherNameView;
        @BindView(R.id.tv_teacher_time)
        TextView teacherTimeView;
        @BindView(R.id.tv_teacher_content)
        TextView teacherContentView;
        @BindView(R.id.rl_reply_container)
        RelativeLayout replyContainerView;
        @BindView(R.id.iv_me_icon)
        ImageView meIconView;
        @BindView(R.id.tv_me_name)
        TextView meNameView;
        @BindView(R.id.tv_me_time)
        TextView meTimeView;
        @BindView(R.id.tv_me_content)
        TextView meContentView;

        public ReplyNoteViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the update time of the item at index count minus two, or 0 when there are fewer than
     * two items. With 5 items it reads index 3; with 1 item it returns 0 without reading any item.
     */
    public long getLastUpdateTime(){
        if(getItemCount() > 1){
            return getItem(getItemCount() - 2).getUpdateTime();
        }else{
            return 0;
        }
    }
}
