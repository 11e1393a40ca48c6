/*
 * Backs a list of price warning settings, where each row shows a target price, an update time and
 * an on/off toggle. Clicking a row swaps it into an inline editor and collapses every other row.
 * Clicks on the editor buttons and on the toggle are posted as bus events rather than handled
 * here. A toggle first snapshots the list so that a caller can roll it back with
 * revertFromSnapshot. Changes from setData, add, update and revert reach the view through a
 * handler message, while remove and hideEditor notify directly.
 */
package com.nortevio.jd.ui.warning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nortevio.data.WarningSetting;
import com.nortevio.jd.R;
import com.nortevio.jd.utils.ThreadPreconditions;
import com.nortevio.jd.utils.ViewHolder;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BusProvider;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class WarningSettingAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "WarningSettingAdapter";

    private static final String FORMAT_TIME_PATTERN = "MM-dd HH:mm";
    private static final String UPDATE_TIME_TPL = "修改时间：%s";

    /**
     * Ids of the three editor buttons; onClick forwards a click on any of them as an
     * UpdateWarningButtonClickedEvent.
     */
    private static final List<Integer> UPDATE_BUTTON_IDS = Lists.newArrayList(R.id.btn_update_confirm, R.id.btn_update_cancel, R.id.btn_update_delete);

    private static final int WHAT_REFRESH_LIST_VIEW = 0;

    /**
     * The no-arg Handler binds to the Looper of the thread that builds the adapter, so the
     * notifyDataSetChanged queued by refresh runs on that thread.
     */
    private final Handler handler = new MyHandler(this);

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The live list the adapter shows; after setData it is the caller's own list object, and
     * getData hands that same object back.
     */
    private List<WarningSetting> data = new ArrayList<>();

    private Category category;
    /**
     * Holds the copies taken by duplicateSnapshot before a toggle; it is null when there is
     * nothing to revert.
     */
    private List<WarningSetting> snapshot;

    public WarningSettingAdapter(Context context, Category category) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WarningSetting getItem(int position) {
        // Positions past the end yield null instead of throwing, but a negative position still
        // throws from the list.
        return position > getCount() - 1 ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are removed or inserted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final WarningSetting setting = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.warning_setting_item, parent, false);
        }
        // Listeners and tags are rebound on every call because a recycled row may have belonged to
        // another position.
        setItemClick(position, convertView, parent);
        setButtonClickListener(position, convertView);

        // The target price is formatted to the category's decimal digits, and the same text fills
        // both the display label and the editor field.
        String priceTarget = QuoteUtil.format(setting.getPriceTarget(), this.category.decimalDigits);
        TextView t = ViewHolder.get(convertView, R.id.tv_price_target);
        t.setText(priceTarget);

        TextView updateTimeTv = ViewHolder.get(convertView, R.id.tv_update_time);
        updateTimeTv.setText(formatTime(setting.getDtUpdateTime()));

        EditText et = ViewHolder.get(convertView, R.id.et_price_editor);
        et.setText(priceTarget);


        ToggleButton isOpen = ViewHolder.get(convertView, R.id.tb_is_open);
        isOpen.setChecked(setting.isOpen);
        if (setting.isOpen) {
            isOpen.setBackgroundResource(R.drawable.warning_open);
        } else {
            isOpen.setBackgroundResource(R.drawable.warning_close);
        }
        // This tag is how onCheckedChanged finds which setting the toggle belongs to.
        isOpen.setTag(position);
        isOpen.setOnClickListener(this);

        View itemEditor = ViewHolder.get(convertView, R.id.ll_item_editor);
        View itemShow = ViewHolder.get(convertView, R.id.rl_item_show);
        // Visibility follows the model's editing flag, so a recycled row never keeps another row's
        // editor open.
        if (setting.isEditing()) {
            itemEditor.setVisibility(View.VISIBLE);
            itemShow.setVisibility(View.GONE);
        } else {
            itemShow.setVisibility(View.VISIBLE);
            itemEditor.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setItemClick(final int position, View convertView, final ViewGroup parent) {
        final WarningSetting setting = getItem(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new HideWarningSettingAddEvent());

                // 互斥展现
                int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                // Child views exist only for visible rows, so position i maps to child i - first;
                // with first visible position 5, row 7 is child 2. Rows off screen have no child,
                // so only their editing flag is cleared.
                for (int i = 0; i < getCount(); i++) {
                    if (i != position) {
                        View itemView = parent.getChildAt(i - first);
                        if (itemView != null) {
                            ViewHolder.get(itemView, R.id.rl_item_show).setVisibility(View.VISIBLE);
                            ViewHolder.get(itemView, R.id.ll_item_editor).setVisibility(View.GONE);
                        }
                        getItem(i).setEditing(false);
                    }
                }

                // 切换状态
                LinearLayout item = (LinearLayout) v;
                // Flips each child of the row, hiding visible ones and showing hidden ones, and
                // the editing flag follows whichever child became visible. The cast above needs
                // the row root to be a LinearLayout.
                for (int i = 0; i < item.getChildCount(); i++) {
                    View t = item.getChildAt(i);
                    if (t.isShown()) {
                        t.setVisibility(View.GONE);
                    } else {
                        t.setVisibility(View.VISIBLE);
                        if (t.getId() == R.id.ll_item_editor) {
                            setting.setEditing(true);
                        } else {
                            setting.setEditing(false);
                        }
                    }
                }
            }
        });
    }

    private void setButtonClickListener(int position, View convertView) {
        List<Button> buttons = Lists.newArrayList();
        Button bt = ViewHolder.get(convertView, R.id.btn_update_confirm);
        buttons.add(bt);

        bt = ViewHolder.get(convertView, R.id.btn_update_cancel);
        buttons.add(bt);

        bt = ViewHolder.get(convertView, R.id.btn_update_delete);
        buttons.add(bt);

        // Each button is tagged with the row position, so whoever receives the posted button can
        // tell which row it came from.
        for (Button button : buttons) {
            button.setTag(position);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the editor buttons and the toggle, and they are told apart by
        // view id.
        if (UPDATE_BUTTON_IDS.contains(v.getId())) {
            BusProvider.getInstance().post(new UpdateWarningButtonClickedEvent((Button) v));
        } else if (v.getId() == R.id.tb_is_open) {
            ToggleButton tb = (ToggleButton) v;
            // By the time onClick runs, the ToggleButton has already flipped its checked state, so
            // isChecked gives the new value.
            if (tb.isChecked()) {
                tb.setBackgroundResource(R.drawable.warning_open);
            } else {
                tb.setBackgroundResource(R.drawable.warning_close);
            }
            onCheckedChanged(tb, tb.isChecked());
        }
    }

    private String formatTime(long updateTime) {
        // Joda reads the millis in the default time zone and renders month-day hour:minute, which
        // is then put into the label template.
        String d = new DateTime(updateTime).toString(FORMAT_TIME_PATTERN);
        return String.format(UPDATE_TIME_TPL, d);
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The snapshot is taken before the mutation so that revertFromSnapshot restores the list
        // as it was before this toggle.
        duplicateSnapshot();
        // Unboxes the Integer position that getView stored in the tag.
        int position = (int) buttonView.getTag();
        WarningSetting setting = getItem(position);
        setting.setOpen(isChecked);
        Log.d(TAG, "onCheckedChanged: " + isChecked);
        BusProvider.getInstance().post(new SwitchWarningSettingStatusEvent(setting));
    }

    public void setData(List<WarningSetting> data) {
        // Keeps the given list rather than a copy, so changes the caller later makes to it show up
        // on the next refresh.
        this.data = data;
        Log.d(TAG, "===setData: " + new Gson().toJson(this.data));
        refresh();
    }

    public List<WarningSetting> getData() {
        return data;
    }

    public void add(WarningSetting warningSetting) {
        // Appends to the live list; the view updates only once the handler processes the refresh.
        data.add(warningSetting);
        refresh();
    }

    public void remove(int position) {
        // Unlike add, this notifies synchronously, so it must run on the main thread; an
        // out-of-range position throws from the list.
        ThreadPreconditions.checkOnMainThread();
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void update(WarningSetting latest) {
        Log.d(TAG, "===update: " + new Gson().toJson(latest));
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            WarningSetting d = data.get(i);
            // Items are matched by exact double equality of the target price. If latest has target
            // 12.5, it replaces the first item whose target is 12.5 at the same index. With no
            // match nothing changes and no refresh is sent.
            if (d.getPriceTarget() == latest.getPriceTarget()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            data.remove(index);
            data.add(index, latest);
            Log.d(TAG, "===after update: " + new Gson().toJson(data));
            refresh();
        }
    }

    @Nullable
    public WarningSetting getItemByPriceTarget(double priceTarget) {
        WarningSetting result = null;
        for (WarningSetting setting : data) {
            if (setting.getPriceTarget() == priceTarget) {
                result = setting;
                break;
            }
        }
        return result;
    }

    /**
     * Collapses every row's editor by clearing the flags, so getView shows the display part when
     * it rebinds each row.
     */
    public void hideEditor() {
        for (WarningSetting setting : data) {
            setting.setEditing(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier snapshot with copy() of each current item, kept in list order.
     */
    public void duplicateSnapshot() {
        this.snapshot = new ArrayList<>();
        for (WarningSetting warningSetting : this.data) {
            this.snapshot.add(warningSetting.copy());
        }
    }

    public void revertFromSnapshot() {
        // Does nothing without a snapshot or with an empty one, so a list that was empty when
        // toggled is left unchanged.
        if (this.snapshot == null || this.snapshot.isEmpty()) {
            return;
        }
        Log.d(TAG, "===revertFromSnapshot data: " + new Gson().toJson(this.data));
        // The snapshot list becomes the live list and is then cleared, so a second revert does
        // nothing until the next toggle.
        this.data = this.snapshot;
        this.snapshot = null;
        Log.d(TAG, "data: " + new Gson().toJson(this.data));
        this.refresh();
    }

    /**
     * Callable off the main thread, since it only queues a message and the handler's own thread
     * runs notifyDataSetChanged.
     */
    public void refresh() {
        Message msg = Message.obtain();
        msg.what = WHAT_REFRESH_LIST_VIEW;
        handler.sendMessage(msg);
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference means a queued refresh does not keep the adapter reachable, and if
         * the adapter was collected the message is dropped.
         */
        private WeakReference<WarningSettingAdapter> adapterWeakReference;

        private MyHandler(WarningSettingAdapter adapter) {
            adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_LIST_VIEW) {
                WarningSettingAdapter adapter = adapterWeakReference.get();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
