/*
 * Shows a bottom-sheet dialog with a title, a close button and a vertical list of action items. A
 * Builder collects the title, list type, click listener, items and selection settings; build
 * passes the builder itself to the private constructor, which inflates the layout, binds views and
 * installs a DefaultSheetAdapter that reads the builder's item list directly. The adapter picks
 * one holder class per TYPE, which hides the icon or sub text it does not use. Row clicks update
 * the shared selectionIndex when selection state is on and dismiss the dialog when the listener
 * returns true.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.utils.VerticalDividerItemDecoration;
import com.nortevio.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Simple Bottom Action Sheet
 * <p>底部ActionSheet
 */
public class BottomActionSheet {

    private static final int BG_COLOR_ITEM_SELECTED = Color.parseColor("#ececec");
    /**
     * setSelected switches a row's main text between this color and TEXT_COLOR_ITEM_NORMAL; the
     * row background is not changed.
     */
    private static final int TEXT_COLOR_ITEM_SELECTED = Color.parseColor("#ff6d00");

    private static final int TEXT_COLOR_ITEM_NORMAL = Color.parseColor("#333333");

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.left_btn)
    ImageButton mLeftBtn;

    /**
     * Shared with the close button and row clicks, which both dismiss this dialog.
     */
    BottomSheetDialog mDialog;

    // 选中的下标,只有在开启选中状态时有效
    private int selectionIndex;

    /**
     * Views must be bound before mRecyclerView, mTitle and mLeftBtn are used, because they are
     * null until ButterKnife.bind fills them; the adapter is set last so the first bind already
     * sees the copied selectionIndex.
     */
    private BottomActionSheet(Builder builder) {
        mDialog = new BottomSheetDialog(builder.context);
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.widget_bottom_action_sheet, null);
        ButterKnife.bind(this, contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(builder.context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(builder.context, 1, Color.rgb(222, 222, 222)));
        mTitle.setText(builder.mTitle);
        mLeftBtn.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(contentView);
        // 回显选中项
        selectionIndex = builder.mSelectionIndex;
        // The adapter keeps the builder, not a snapshot, so at least one item() call is needed
        // before build: getItemCount reads mActionItems without a null check.
        mRecyclerView.setAdapter(new DefaultSheetAdapter(builder));
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Rebinding every row on each show lets a sheet that is shown again pick up selection
            // changes made by earlier clicks.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    class DefaultSheetAdapter extends RecyclerView.Adapter<DefaultSheetAdapter.BaseHolder> {

        private LayoutInflater mInflater;
        private Builder mBuilder;

        public DefaultSheetAdapter(Builder mBuilder) {
            this.mInflater = LayoutInflater.from(mBuilder.context);
            this.mBuilder = mBuilder;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder holder;
            // All three cases inflate the same row layout; the holder class only decides which of
            // its views are hidden.
            switch (mBuilder.mType) {
                case NORMAL:
                    holder = new NormalHolder(mInflater.inflate(R.layout.item_bottom_action, parent, false));
                    break;
                case FULL:
                    holder = new FullHolder(mInflater.inflate(R.layout.item_bottom_action, parent, false));
                    break;
                case SIMPLE:
                default:
                    holder = new SimpleHolder(mInflater.inflate(R.layout.item_bottom_action, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BottomActionSheet.DefaultSheetAdapter.BaseHolder holder, int position) {
            final ActionItem item = mBuilder.mActionItems.get(position);
            // The cases fall through on purpose: FULL sets sub text, icon and main text; NORMAL
            // sets icon and main text; SIMPLE sets only main text.
            switch (mBuilder.mType) {
                case FULL:
                    holder.mInfo.setText(item.mSubExtraText);
                case NORMAL:
                    holder.mIcBank.setImageResource(item.mIconResId);
                case SIMPLE:
                    holder.mBankInfo.setText(item.mMainText);
                    break;
            }

            // With the default selectionIndex of -1 no position matches, so every row uses the
            // normal text color.
            holder.setSelected(BottomActionSheet.this.selectionIndex == position);
        }

        @Override
        public int getItemCount() {
            return mBuilder.mActionItems.size();
        }


//--------------------
// Holder
//--------------------

        abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.ic_bank)
            ImageView mIcBank;
            @BindView(R.id.tv_bank_info)
            TextView mBankInfo;
            @BindView(R.id.tv_info)
            TextView mInfo;

            public BaseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setBackgroundResource(R.drawable.selector_layout_click);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                LogUtils.d("--BottomActionSheet--Click---");
                // Skips clicks on a row that is no longer attached to an adapter position, so the
                // item list is never indexed with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row highlight is not refreshed here; rows show the new index on their next
                // bind, for example when show() notifies the adapter.
                if (mBuilder.mIsSelectionStateOn) {
                    BottomActionSheet.this.selectionIndex = getAdapterPosition();
                }

                if (mBuilder.mOnBottomActionSheetClick != null) {
                    final ActionItem item = mBuilder.mActionItems.get(getAdapterPosition());
                    // The listener's return value decides dismissal: true closes the sheet, false
                    // keeps it open, for example to allow another choice.
                    if (mBuilder.mOnBottomActionSheetClick.onItemClick(getAdapterPosition(), item.id, item.mMainText, item.mSubExtraText)) {
                        mDialog.dismiss();
                    }
                }
            }

            // 改变被选中的view item颜色
            public void setSelected(boolean selected) {
                if (selected) {
                    mBankInfo.setTextColor(TEXT_COLOR_ITEM_SELECTED);
                } else {
                    mBankInfo.setTextColor(TEXT_COLOR_ITEM_NORMAL);
                }
            }
        }

        /**
         * Simple rows show only the main text.
         */
        class SimpleHolder extends BaseHolder {
            public SimpleHolder(View itemView) {
                super(itemView);
                mIcBank.setVisibility(View.GONE);
                mInfo.setVisibility(View.GONE);
            }
        }

        /**
         * Normal rows show the icon and main text, hiding the sub text.
         */
        class NormalHolder extends BaseHolder {
            public NormalHolder(View itemView) {
                super(itemView);
                mInfo.setVisibility(View.GONE);
            }
        }

        /**
         * Full rows keep all three views visible.
         */
        class FullHolder extends BaseHolder {

            public FullHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // action item
    static class ActionItem {
        /**
         * Holds -1 when added through item(String); constructors that take no icon or sub text
         * leave those at 0 and null.
         */
        int id;
        int mIconResId;
        String mMainText;
        String mSubExtraText;

        public ActionItem(int id, String mMainText) {
            this.id = id;
            this.mMainText = mMainText;
        }

        public ActionItem(int id, int mIconResId, String mMainText) {
            this.id = id;
            this.mIconResId = mIconResId;
            this.mMainText = mMainText;
        }

        public ActionItem(int id, int mIconResId, String mMainText, String mSubExtraText) {
            this.id = id;
            this.mIconResId = mIconResId;
            this.mMainText = mMainText;
            this.mSubExtraText = mSubExtraText;
        }
    }

    /**
     * Fluent setters each return this, so calls chain into build() or show().
     */
    public static class Builder {

        Context context;
        String mTitle;
        OnBottomActionSheetClick mOnBottomActionSheetClick;
        /**
         * Stays null until type() or the first item() call sets it.
         */
        TYPE mType;
        // 是否需要记录选中的item index
        boolean mIsSelectionStateOn = false;
        // 用于回显选中的item
        int mSelectionIndex = -1;

        List<ActionItem> mActionItems;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(View contentView) {
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder type(TYPE type) {
            this.mType = type;
            return this;
        }

        public Builder listener(OnBottomActionSheetClick listener) {
            mOnBottomActionSheetClick = listener;
            return this;
        }

        /**
         * Each index from 0 to size()-1 is forwarded to the matching single-item overload, so the
         * first forwarded item fixes the type.
         */
        public Builder item(SimpleActionItemAdapter adapter) {
            for (int i = 0; i < adapter.size(); i++) {
                item(adapter.id(i), adapter.text(i));
            }
            return this;
        }

        public Builder item(NormalActionItemAdapter adapter) {
            for (int i = 0; i < adapter.size(); i++) {
                item(adapter.id(i), adapter.icon(i), adapter.text(i));
            }
            return this;
        }

        public Builder item(FullActionItemAdapter adapter) {
            for (int i = 0; i < adapter.size(); i++) {
                item(adapter.id(i), adapter.icon(i), adapter.text(i), adapter.sub(i));
            }
            return this;
        }

        /**
         * The type is set only when the list is created, so the first item() overload decides it.
         * For example, item(1, "A") followed by item(2, icon, "B") stays SIMPLE and B's icon is
         * never shown. A type() call made after the first item overrides this.
         */
        public Builder item(String info) {
            if (mActionItems == null) {
                mActionItems = new ArrayList<>();
                mType = TYPE.SIMPLE;
            }
            mActionItems.add(new ActionItem(-1, info));
            return this;
        }

        public Builder item(int id, String info) {
            if (mActionItems == null) {
                mActionItems = new ArrayList<>();
                mType = TYPE.SIMPLE;
            }
            mActionItems.add(new ActionItem(id, info));
            return this;
        }

        public Builder item(int id, int iconResId, String info) {
            if (mActionItems == null) {
                mActionItems = new ArrayList<>();
                mType = TYPE.NORMAL;
            }
            mActionItems.add(new ActionItem(id, iconResId, info));
            return this;
        }

        public Builder item(int id, int iconResId, String info, String extraInfo) {
            if (mActionItems == null) {
                mActionItems = new ArrayList<>();
                mType = TYPE.FULL;
            }
            mActionItems.add(new ActionItem(id, iconResId, info, extraInfo));
            return this;
        }

        public Builder enableSelectionState() {
            this.mIsSelectionStateOn = true;
            return this;
        }

        /**
         * Turns on click tracking and sets which position is highlighted when the sheet first
         * binds its rows.
         */
        public Builder enableSelectionStateWithDefaultIndex(int defaultSelectionIndex) {
            this.mIsSelectionStateOn = true;
            this.mSelectionIndex = defaultSelectionIndex;
            return this;
        }

        public BottomActionSheet build() {
            return new BottomActionSheet(this);
        }

        /**
         * Builds and shows in one step, and returns the sheet so the caller can dismiss it later.
         */
        public BottomActionSheet show() {
            final BottomActionSheet actionSheet = build();
            actionSheet.show();
            return actionSheet;
        }
    }

    /**
     * Chooses both the row holder, which sets which views are visible, and which ActionItem fields
     * onBindViewHolder copies into the row.
     */
    public enum TYPE {
        SIMPLE, NORMAL, FULL
    }

    /**
     * Receives the clicked position with the item's id and texts; return true to close the sheet.
     */
    public interface OnBottomActionSheetClick {
        boolean onItemClick(int index, int id, String info, String extraInfo);
    }

    /**
     * Supplies items by index; size() bounds the indices 0..size-1 that the Builder walks.
     */
    public static abstract class SimpleActionItemAdapter {
        public abstract int id(int index);

        public abstract String text(int index);

        public abstract int size();
    }

    /**
     * Adds an icon resource per index, for NORMAL rows.
     */
    public static abstract class NormalActionItemAdapter extends SimpleActionItemAdapter {
        public abstract int icon(int index);
    }

    /**
     * Adds sub text per index, for FULL rows.
     */
    public static abstract class FullActionItemAdapter extends NormalActionItemAdapter {
        public abstract String sub(int index);
    }
}
