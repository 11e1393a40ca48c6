/*
 * Turns a list of live-room messages into RecyclerView rows, with an optional pinned top message
 * held at index 0. getMyItemViewType picks a row type from each item's class, message type and bid
 * type. onCreateMyHolder inflates the layout for that type, and onBindMyViewHolder repeats the
 * same choice to call the matching bind method, which casts the holder, so all three must stay in
 * step or a bind throws ClassCastException. Rows that allow questions post an ExpertDialogEvent on
 * the bus when tapped, and taps on an image, the top message or a more view open a picture dialog
 * or another activity.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.ExpertLiveMessage;
import com.nortevio.data.Point;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopMessage;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.PointType;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.ArticleDetailActivity;
import com.nortevio.jd.ui.expert.LiveMobClickHelper;
import com.nortevio.jd.ui.expert.dialog.PictureDialog;
import com.nortevio.jd.ui.expert.event.ExpertDialogEvent;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：直播室的列表适配器
 */
public class LiveRecyclerAdapter<T extends ExpertLiveMessage> extends LoadMoreAdapter<T> {

    /**
     * Row types for items that are not mapped straight to a PointType value; onCreateMyHolder
     * tests them before calling PointType.fromValue, so a PointType whose value equals one of them
     * would get these layouts.
     */
    private static final int TYPE_TOP_MESSAGE = -2;
    private static final int TYPE_CLOSE_POSITION = -3;
    private static final int TYPE_OPEN_POSITION = -4;
    private Context context;
    /**
     * Used by the click listeners to turn a tapped view back into an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Created on the first image tap and reused for every later one.
     */
    private PictureDialog pictureDialog;

    /**
     * recyclerView must be the one this adapter is attached to, since the click handlers ask it
     * for child positions.
     */
    public LiveRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces all rows with liveMessages but keeps the current top message in front. The caller's
     * list is changed in place, so it must support add; an unmodifiable list throws. isEmpty is
     * taken before the top message is prepended, so an empty incoming list still counts as empty
     * when a top message is carried over, and add then receives a fresh empty list after refresh.
     */
    public synchronized void refreshLiveData(List<T> liveMessages) {
        boolean isTopMessage = hasTopMessage();
        boolean isEmpty = liveMessages.isEmpty();
        if (isTopMessage) {
            // Read before data.clear() below, because after the clear the old top message is no
            // longer in the adapter.
            T topMessageItem = getItem(0);
            liveMessages.add(0, topMessageItem);
        }
        data.clear();
        refresh(liveMessages);
        if (isEmpty) {
            add(Lists.<T>newArrayList());
        }
    }


    /**
     * Needs more than one item, so a list holding only a single TopMessage reports false; only
     * index 0 is checked, so a TopMessage elsewhere is not seen.
     */
    public synchronized boolean hasTopMessage() {
        return getItemCount() > 1 && getItem(0) instanceof TopMessage;
    }

    /**
     * Removes index 0, and only when hasTopMessage holds.
     */
    public synchronized void removeTopMessage() {
        if (hasTopMessage()) {
            remove(0);
        }
    }

    /**
     * An existing top message at index 0 is replaced in place; otherwise the new one is inserted
     * at 0 and every other row shifts down by one.
     */
    public synchronized void addTopMessage(T topMessage) {
        if (hasTopMessage()) {
            set(topMessage, 0);
        } else {
            insert(topMessage, 0);
        }
    }

    /**
     * Example: a TeacherZoneAndLive with message type BID and bid type CLOSE_POSITION yields -3,
     * any other bid type yields -4, and a non-bid item yields its PointType's getValue(). An item
     * that is neither a TopMessage nor a TeacherZoneAndLive throws ClassCastException.
     */
    @Override
    public int getMyItemViewType(int position) {
        T liveMessage = getItem(position);
        if (liveMessage instanceof TopMessage) {
            return TYPE_TOP_MESSAGE;
        } else if (((TeacherZoneAndLive) liveMessage).getMessageType() == PointType.BID) {
            if (((TeacherZoneAndLive) liveMessage).getBidType() == BidType.CLOSE_POSITION) {
                return TYPE_CLOSE_POSITION;
            } else {
                return TYPE_OPEN_POSITION;
            }
        } else {
            return ((TeacherZoneAndLive) getItem(position)).getMessageType().getValue();
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row view itself. NOTICE and
     * GENERAL share the point layout, REPLY and NOTE share the note layout, and TACTICS and
     * EXPERIENCE share the article layout; every other PointType, BID included, gets the error
     * layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP_MESSAGE) {
            holder = new TopMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_top_message, parent, false));
        } else if (viewType == TYPE_CLOSE_POSITION) {
            holder = new StrategyCloseViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_close, parent, false));
        } else if (viewType == TYPE_OPEN_POSITION) {
            holder = new StrategyOpenViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_open, parent, false));
        } else {
            PointType liveType = PointType.fromValue(viewType);
            switch (liveType) {
                case NOTICE:
                case GENERAL:
                    holder = new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_point, parent, false));
                    break;
                case REPLY:
                case NOTE:
                    holder = new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_note, parent, false));
                    break;
                case LEAVE:
                    holder = new LeaveViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_leave, parent, false));
                    break;
                case TACTICS:
                case EXPERIENCE:
                    holder = new ExperienceAndStrategyViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_experience_and_stragety, parent, false));
                    break;
                // BID items never yield a PointType value in getMyItemViewType, so this case only
                // falls through to the error layout.
                case BID:

                default:
                    holder = new ErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_error, parent, false));
                    break;
            }
        }
        return holder;
    }

    /**
     * Repeats the dispatch from getMyItemViewType on the item's current data; each bind method
     * casts holder to its own class, so this switch and the one in onCreateMyHolder must list the
     * same types.
     */
    @Override
    protected void onBindMyViewHolder(final RecyclerView.ViewHolder holder, int position) {
        T liveMessage = getItem(position);
        if (liveMessage instanceof TopMessage) {
            bindTopMessageView(holder, (TopMessage) liveMessage);
            return;
        }
        final TeacherZoneAndLive teacherZoneAndLive = (TeacherZoneAndLive) liveMessage;
        switch (teacherZoneAndLive.getMessageType()) {
            case NOTICE:
            case GENERAL:
                bindPointView(holder, teacherZoneAndLive);
                break;
            case REPLY:
            case NOTE:
                bindNoteView(holder, teacherZoneAndLive);
                break;
            case LEAVE:
                bindLeaveView(holder, teacherZoneAndLive);
                break;
            case TACTICS:
            case EXPERIENCE:
                bindExperienceAndStrategyView(holder, teacherZoneAndLive);
                break;
            // Same split as getMyItemViewType: CLOSE_POSITION uses the close row, and any other
            // bid type, null included, uses the open row.
            case BID:
                if (teacherZoneAndLive.getBidType() == BidType.CLOSE_POSITION) {
                    bindStrategyCloseView(holder, teacherZoneAndLive);
                } else {
                    bindStrategyOpenView(holder, teacherZoneAndLive);
                }
                break;
            // Reached for types without a row of their own, which onCreateMyHolder gave the error
            // layout.
            default:
                bindErrorView(holder, teacherZoneAndLive);
                break;
        }
    }

    /**
     * Shows the update time in the full date pattern and the nickname followed by a fixed suffix;
     * a null nickname is printed as the text null.
     */
    private void bindLeaveView(RecyclerView.ViewHolder holder, TeacherZoneAndLive teacherZoneAndLive) {
        LeaveViewHolder leaveViewHolder = (LeaveViewHolder) holder;
        leaveViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        leaveViewHolder.teacherView.setText(teacherZoneAndLive.getNickname() + "老师离开直播室");
    }

    /**
     * Fills the pinned message row and sets a new click listener on every bind, replacing the one
     * left by a recycled holder's previous item.
     */
    private void bindTopMessageView(RecyclerView.ViewHolder holder, final TopMessage topMessage) {
        TopMessageViewHolder topMessageViewHolder = (TopMessageViewHolder) holder;
        topMessageViewHolder.contentView.setText(topMessage.getContent());
        // A TextView must be selected for marquee ellipsizing to scroll, so this is what lets a
        // long message run when the layout asks for marquee.
        topMessageViewHolder.contentView.setSelected(true);
        topMessageViewHolder.topMessageContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ACTIVITY and OPEN_ACCOUNT top messages react to taps, and other types
                // ignore the click. The message itself travels as the data extra, tagged with the
                // TOP_MESSAGE data type.
                if (topMessage.getType() == TopMessageType.ACTIVITY || topMessage.getType() == TopMessageType.OPEN_ACCOUNT) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("data", topMessage);
                    intent.putExtra("type", WebViewActivity.DataType.TOP_MESSAGE);
                    context.startActivity(intent);
                    // mobclickOnEvent runs after startActivity, once per qualifying tap.
                    mobclickOnEvent(topMessage);
                }
            }
        });
    }

    /**
     * For ACTIVITY, the label is the detail id directly followed by the detail title, or by
     * nothing when detail is null; for example, id 7 and title Spring give 7Spring. OPEN_ACCOUNT
     * calls its helper without a label, and other types call nothing.
     */
    private void mobclickOnEvent(TopMessage topMessage) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (topMessage.getType() == TopMessageType.ACTIVITY) {
            LiveMobClickHelper.onGotoActivity(context, topMessage.getDetailId() + (topMessage.getDetail() != null ? topMessage.getDetail().getTitle() : ""));
        } else if (topMessage.getType() == TopMessageType.OPEN_ACCOUNT) {
            LiveMobClickHelper.onGotoOpenAccount(context);
        }
    }

    /**
     * Shows a fixed prefix, then the numeric value of the message type and its toString name
     * separated by a semicolon, so the item's type is visible in the list.
     */
    private void bindErrorView(RecyclerView.ViewHolder holder, TeacherZoneAndLive teacherZoneAndLive) {
        ErrorViewHolder errorViewHolder = (ErrorViewHolder) holder;
        errorViewHolder.contentView.setText("数据加载出错；codeType:" + teacherZoneAndLive.getMessageType().getValue() + ";" + teacherZoneAndLive.getMessageType().toString());
    }

    /**
     * Binds both plain and notice posts. Every visual state is set on each bind, in both branches,
     * because holders are recycled between items of this type.
     */
    private void bindPointView(RecyclerView.ViewHolder holder, final TeacherZoneAndLive teacherZoneAndLive) {
        PointViewHolder pointViewHolder = (PointViewHolder) holder;
        // Point items get a tinted background and all other items get white; both are set
        // explicitly so that a recycled card never keeps the previous colour.
        if (teacherZoneAndLive instanceof Point) {
            pointViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#fff2de"));
        } else {
            pointViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }
        // A null, empty or whitespace-only URL takes the default avatar. The 40 dp size is
        // converted to pixels for the current screen density, so 40 dp at density 2.0 gives 80 px,
        // and the image is resized to that square.
        if (teacherZoneAndLive.getUserImage() != null && !"".equals(teacherZoneAndLive.getUserImage().trim())) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(teacherZoneAndLive.getUserImage())
                    .resize(width, width)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(pointViewHolder.iconImageView);
        } else {
            // Cancelling first stops a load still pending from the view's previous item from
            // replacing the default avatar set next.
            Picasso.with(context).cancelRequest(pointViewHolder.iconImageView);
            pointViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        pointViewHolder.nameView.setText(teacherZoneAndLive.getNickname());
        pointViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // Only the "&amp;" entity is unescaped. Other entities are shown as they are.
        pointViewHolder.contentView.setText(teacherZoneAndLive.getContent().replaceAll("&amp;", "&"));
        // Linkify only scans the text already in the view, so setText must come before addLinks.
        pointViewHolder.contentView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        Linkify.addLinks(pointViewHolder.contentView, Linkify.WEB_URLS);

        // Images from the previous item bound to this holder are removed before the new ones are
        // added.
        pointViewHolder.contentImageContainer.removeAllViews();
        // One transformation, tied to the container, is shared by every image of this row, so each
        // image is scaled to the container's width.
        Transformation transformation = new LiveTransformation(pointViewHolder.contentImageContainer);
        if (teacherZoneAndLive.getContentImages() != null) {
            for (final String contentImageUrl : teacherZoneAndLive.getContentImages()) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                Picasso.with(context)
                        .load(contentImageUrl)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .transform(transformation)
                        .into(imageView);
                // Each image is preceded by a Space at least 20 pixels high, so n images add 2n
                // children, with a gap above every image.
                Space space = new Space(context);
                space.setMinimumHeight(20);
                pointViewHolder.contentImageContainer.addView(space);
                pointViewHolder.contentImageContainer.addView(imageView);
                // The URL captured here belongs to this image, so each tap opens its own picture.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictureDialog(contentImageUrl);
                    }
                });
            }
        }
        // A missing reply hides the whole reply block; the reply's time is shown as returned,
        // without DateUtil formatting.
        if (teacherZoneAndLive.getReply() != null) {
            pointViewHolder.questionView.setText(teacherZoneAndLive.getReply().getContent());
            pointViewHolder.askDateView.setText(teacherZoneAndLive.getReply().getUpdateTime());
            pointViewHolder.studentNameView.setText(teacherZoneAndLive.getReply().getNickname());
            pointViewHolder.replayContainerView.setVisibility(View.VISIBLE);
        } else {
            pointViewHolder.replayContainerView.setVisibility(View.GONE);
        }
        // When asking is not allowed, the else branch only hides the controls and leaves any
        // listener from earlier binds on the container; the isCanAsk check at click time is what
        // keeps such a listener from posting an event.
        if (teacherZoneAndLive.isCanAsk()) {
            pointViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            pointViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            pointViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks two parents up from the tapped base container to the RecyclerView's
                    // child and asks for its position; -1 means the row has no position at the
                    // moment, and the tap is dropped.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    // The item is re-read at the resolved position, so the event carries the
                    // current item rather than the one captured at bind time.
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) {
                        BusProvider.getInstance().post(new ExpertDialogEvent((TeacherZoneAndLive) getItem(position)));
                    }
                }
            });
        } else {
            pointViewHolder.sendNoteView.setVisibility(View.GONE);
            pointViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * replaceFirst takes a regex, but this pattern has no special characters; for example,
     * a/100size/b.jpg becomes a/b.jpg. Only the first occurrence is removed.
     */
    private void showPictureDialog(String imageUrl) {
        String url = imageUrl.replaceFirst("/100size", "");
        if (pictureDialog==null) {
            pictureDialog = new PictureDialog(context);
        }
        pictureDialog.show(url);
    }

    /**
     * Same avatar, date and ask-control handling as bindPointView, plus a title, the plain content
     * from getPureContent and a more view.
     */
    private void bindExperienceAndStrategyView(RecyclerView.ViewHolder holder, final TeacherZoneAndLive teacherZoneAndLive) {
        ExperienceAndStrategyViewHolder experienceAndStrategyViewHolder = (ExperienceAndStrategyViewHolder) holder;
        if (teacherZoneAndLive.getUserImage() != null && !"".equals(teacherZoneAndLive.getUserImage().trim())) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(teacherZoneAndLive.getUserImage())
                    .resize(width, width)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(experienceAndStrategyViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(experienceAndStrategyViewHolder.iconImageView);
            experienceAndStrategyViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        experienceAndStrategyViewHolder.nameView.setText(teacherZoneAndLive.getNickname());
        experienceAndStrategyViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        experienceAndStrategyViewHolder.contentView.setText(teacherZoneAndLive.getPureContent());
        experienceAndStrategyViewHolder.titleView.setText(teacherZoneAndLive.getTitle());
        // Set on every bind regardless of isCanAsk. This listener walks three parents up, one more
        // than the container listeners, to reach the RecyclerView's child.
        experienceAndStrategyViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent().getParent());
                if (position == -1) {
                    return;
                }
                // The item at the resolved position is sent as liveMessage with the LIVE type, so
                // the detail screen gets the current data.
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("liveMessage", (TeacherZoneAndLive) getItem(position));
                intent.putExtra("liveType", ArticleDetailActivity.Type.LIVE);
                context.startActivity(intent);
            }
        });

        if (teacherZoneAndLive.isCanAsk()) {
            experienceAndStrategyViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            experienceAndStrategyViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            experienceAndStrategyViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) {
                        BusProvider.getInstance().post(new ExpertDialogEvent((TeacherZoneAndLive) getItem(position)));
                    }
                }
            });
        } else {
            experienceAndStrategyViewHolder.sendNoteView.setVisibility(View.GONE);
            experienceAndStrategyViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * NOTE and REPLY items must carry a question: getQuestion() is read without a null check,
     * unlike the reply in bindPointView, and a null question throws NullPointerException.
     */
    private void bindNoteView(RecyclerView.ViewHolder holder, TeacherZoneAndLive teacherZoneAndLive) {
        NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
        if (teacherZoneAndLive.getUserImage() != null && !"".equals(teacherZoneAndLive.getUserImage().trim())) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(teacherZoneAndLive.getUserImage())
                    .resize(width, width)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(noteViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(noteViewHolder.iconImageView);
            noteViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        noteViewHolder.nameView.setText(teacherZoneAndLive.getNickname());
        noteViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        noteViewHolder.contentView.setText(teacherZoneAndLive.getContent());
        noteViewHolder.questionView.setText(teacherZoneAndLive.getQuestion().getContent());
        // The question time is formatted in the full date pattern, like the main update time.
        noteViewHolder.askDateView.setText(DateUtil.format(teacherZoneAndLive.getQuestion().getUpdateTime(), "yyyy-MM-dd HH:mm"));
        noteViewHolder.studentNameView.setText(teacherZoneAndLive.getQuestion().getNickname());

        if (teacherZoneAndLive.isCanAsk()) {
            noteViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            noteViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            noteViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) {
                        BusProvider.getInstance().post(new ExpertDialogEvent((TeacherZoneAndLive) getItem(position)));
                    }
                }
            });
        } else {
            noteViewHolder.sendNoteView.setVisibility(View.GONE);
            noteViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills an open-position bid row with the labelled bid number, trader, direction, stop, price,
     * target, bid way, position share and description, plus a short update time.
     */
    private void bindStrategyOpenView(RecyclerView.ViewHolder holder, TeacherZoneAndLive teacherZoneAndLive) {
        StrategyOpenViewHolder strategyOpenViewHolder = (StrategyOpenViewHolder) holder;
        if (teacherZoneAndLive.getUserImage() != null && !"".equals(teacherZoneAndLive.getUserImage().trim())) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(teacherZoneAndLive.getUserImage())
                    .resize(width, width)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(strategyOpenViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(strategyOpenViewHolder.iconImageView);
            strategyOpenViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        strategyOpenViewHolder.nameView.setText(teacherZoneAndLive.getNickname());
        strategyOpenViewHolder.numberView.setText("编号:" + teacherZoneAndLive.getBidNumber());
        strategyOpenViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        strategyOpenViewHolder.tradeTypeView.setText(teacherZoneAndLive.getTrader());
        strategyOpenViewHolder.operationView.setText(teacherZoneAndLive.getDirection());
        // The direction sets the colour of the operation text: the one value tested here turns it
        // green, and any other value, null included, turns it red. Both branches set the colour,
        // so recycled rows are reset.
        if ("卖出".equals(teacherZoneAndLive.getDirection())) {
            strategyOpenViewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_green));
        } else {
            strategyOpenViewHolder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_red));
        }
        // Concatenating with an empty string turns each value into a String, so setText takes the
        // CharSequence overload; passing an int directly would pick setText(int), which looks up a
        // string resource.
        strategyOpenViewHolder.zhiSunPointView.setText("" + teacherZoneAndLive.getStop());
        strategyOpenViewHolder.pointView.setText("" + teacherZoneAndLive.getNowPrice());
        strategyOpenViewHolder.zhiYingPointView.setText("" + teacherZoneAndLive.getTarget());
        strategyOpenViewHolder.typeValueView.setText(teacherZoneAndLive.getBidWay() + "开仓");
        // The position share is shown with a percent sign, so 30 becomes 30%.
        strategyOpenViewHolder.cuangWeiPointView.setText(teacherZoneAndLive.getPositions() + "%");
        strategyOpenViewHolder.commentView.setText(teacherZoneAndLive.getDescription());
        // The same update time again, without the year, in the second date view.
        strategyOpenViewHolder.updateDateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "MM-dd HH:mm"));

        if (teacherZoneAndLive.isCanAsk()) {
            strategyOpenViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            strategyOpenViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            strategyOpenViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (position == -1) {
                        return;
                    }
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) {
                        BusProvider.getInstance().post(new ExpertDialogEvent((TeacherZoneAndLive) getItem(position)));
                    }
                }
            });
        } else {
            strategyOpenViewHolder.sendNoteView.setVisibility(View.GONE);
            strategyOpenViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Close rows put the bid number unlabelled in numberView and a labelled item id in
     * closeNumberView, and show the target in pointView.
     */
    private void bindStrategyCloseView(final RecyclerView.ViewHolder holder, TeacherZoneAndLive teacherZoneAndLive) {
        StrategyCloseViewHolder strategyCloseViewHolder = (StrategyCloseViewHolder) holder;
        if (teacherZoneAndLive.getUserImage() != null && !"".equals(teacherZoneAndLive.getUserImage().trim())) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Picasso.with(context)
                    .load(teacherZoneAndLive.getUserImage())
                    .resize(width, width)
                    .placeholder(R.drawable.me_default_avatar)
                    .error(R.drawable.me_default_avatar)
                    .into(strategyCloseViewHolder.iconImageView);
        } else {
            Picasso.with(context).cancelRequest(strategyCloseViewHolder.iconImageView);
            strategyCloseViewHolder.iconImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.me_default_avatar));
        }
        strategyCloseViewHolder.closeNumberView.setText("编号:" + teacherZoneAndLive.getId());
        strategyCloseViewHolder.nameView.setText(teacherZoneAndLive.getNickname());
        strategyCloseViewHolder.numberView.setText("" + teacherZoneAndLive.getBidNumber());
        strategyCloseViewHolder.dateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        strategyCloseViewHolder.pointView.setText("" + teacherZoneAndLive.getTarget());
        strategyCloseViewHolder.commentView.setText(teacherZoneAndLive.getDescription());
        strategyCloseViewHolder.updateDateView.setText(DateUtil.format(teacherZoneAndLive.getUpdateTime(), "MM-dd HH:mm"));
        if (teacherZoneAndLive.isCanAsk()) {
            strategyCloseViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            strategyCloseViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            strategyCloseViewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other rows, this listener asks the captured holder for its
                    // adapter position, which is -1 when the holder has none, instead of walking
                    // view parents.
                    int position = holder.getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) {
                        BusProvider.getInstance().post(new ExpertDialogEvent((TeacherZoneAndLive) getItem(position)));
                    }
                }
            });
        } else {
            strategyCloseViewHolder.sendNoteView.setVisibility(View.GONE);
            strategyCloseViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the update time at index getItemCount() - 2, so index 3 when the count is 5. With
     * exactly two items, index 0 must be a TeacherZoneAndLive, so a top message alone yields 0;
     * with fewer than two items the result is 0; with more, the index is at least 1, past the
     * top-message slot, and is cast directly.
     */
    public long getLastTimestamp() {
        if (getItemCount() == 2 && (getItem(getItemCount() - 2) instanceof TeacherZoneAndLive)) {
            return ((TeacherZoneAndLive) getItem(getItemCount() - 2)).getUpdateTime();/*** 2是因为要有一个加载更多的item*/
        } else if (getItemCount() > 2) {
            return ((TeacherZoneAndLive) getItem(getItemCount() - 2)).getUpdateTime();
        }
        return 0;
    }


    /**
     * ********************************ViewHolder********************************
     */
    static class TopMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_top_message_content)
        TextView contentView;
        @BindView(R.id.ll_top_message_container)
        LinearLayout topMessageContainerView;

        public TopMessageViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs in each holder constructor, so every @BindView field is set
            // before onBindMyViewHolder touches it; an id missing from the inflated layout fails
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the avatar, name, date, content, image container, reply block and ask controls, plus
     * the card whose colour marks Point items.
     */
    static class PointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @BindView(R.id.tv_content)
        TextView contentView;
        @BindView(R.id.ll_content_image_container)
        LinearLayout contentImageContainer;
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.tv_question)
        TextView questionView;
        @BindView(R.id.tv_student_name)
        TextView studentNameView;
        @BindView(R.id.tv_ask_date)
        TextView askDateView;
        /**
         * Shown only when the item has a reply, and hidden otherwise by bindPointView.
         */
        @BindView(R.id.rl_reply_container)
        RelativeLayout replayContainerView;
        @BindView(R.id.card_view)
        CardView cardView;

        public PointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Note rows pair the item's content with its question: questionView, studentNameView and
     * askDateView are filled from getQuestion().
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_content)
        TextView contentView;
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.tv_question)
        TextView questionView;
        @BindView(R.id.tv_student_name)
        TextView studentNameView;
        @BindView(R.id.tv_ask_date)
        TextView askDateView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no avatar or ask controls, so leave rows never post a dialog event.
     */
    static class LeaveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_teacher)
        TextView teacherView;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fallback row for message types that have no layout of their own.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_error_code_type)
        TextView contentView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by TACTICS and EXPERIENCE items; shows a title, a summary and a more view.
     */
    static class ExperienceAndStrategyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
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
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.ll_article_container)
        LinearLayout articleContainerView;
        @BindView(R.id.tv_look_more)
        TextView moreView;

        public ExperienceAndStrategyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared ask controls plus the trade fields of an open-position bid; dateView and
     * updateDateView show the same time in two formats.
     */
    static class StrategyOpenViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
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
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.tv_update_date)
        TextView updateDateView;


        public StrategyOpenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The close-position counterpart, with closeNumberView for the labelled id and pointView for
     * the target.
     */
    static class StrategyCloseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @BindView(R.id.iv_icon)
        ImageView iconImageView;
        @BindView(R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_number)
        TextView numberView;
        @BindView(R.id.tv_date)
        TextView dateView;
        @BindView(R.id.tv_close_number)
        TextView closeNumberView;
        @BindView(R.id.tv_point)
        TextView pointView;
        @BindView(R.id.tv_comment)
        TextView commentView;
        @BindView(R.id.tv_question_label)
        TextView questionLabelView;
        @BindView(R.id.iv_send_note)
        ImageView sendNoteView;
        @BindView(R.id.tv_update_date)
        TextView updateDateView;


        public StrategyCloseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picasso transformation that scales a downloaded image down to the current width of a given
     * view, keeping its aspect ratio and never enlarging it.
     */
    private static class LiveTransformation implements Transformation {
        View view;

        public LiveTransformation(View view) {
            this.view = view;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result;
            int width = source.getWidth();
            // Example: a 1080 px wide bitmap in a 540 px wide container gives 0.5 and is redrawn
            // at half its width and half its height. A container not yet measured has width 0,
            // which gives scale 0, and the bitmap is passed through unchanged.
            float scale = (float) view.getWidth() / width;
            // A scale of 1 or more leaves the bitmap unchanged, so small images are not stretched.
            if (0 != scale && scale < 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                // Picasso expects the source to be recycled when a new bitmap is returned;
                // createBitmap may hand back the source itself, which must not be recycled.
                if (result != source) {
                    source.recycle();
                }
            } else {
                result = source;
            }
            return result;
        }

        /**
         * Picasso uses this key to tell transformations apart in its cache key, and every instance
         * returns the same value.
         */
        @Override
        public String key() {
            return "LiveTransformation";
        }
    }
}
