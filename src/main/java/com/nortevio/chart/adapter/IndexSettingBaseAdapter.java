/*
 * Backs an index-parameter settings panel whose layout comes from a subclass. initView inflates
 * that layout once, wires the confirm, cancel and reset buttons, runs the subclass init hook and
 * then applies theme colors. Confirm and cancel clicks go first to every registered
 * IndexSettingObserver through a private Observable, and then to chartListener. Reset calls
 * resetIndexSetting and does not reach the observers. setChartListener must be called before any
 * button is clicked, because the click handlers call chartListener directly. getView returns null
 * until initView has run.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;

public abstract class IndexSettingBaseAdapter {
    protected Context context;
    /**
     * Guards initView so the layout is inflated and the button listeners are attached only once;
     * later calls do nothing.
     */
    private boolean initialed;
    protected View indexSettingView;
    protected OnIndexSettingChangedListener onIndexSettingChangedListener;
    public ChartFragment.ChartListener chartListener;
    protected int background;
    protected String indexName;
    /**
     * Holds the observers that subclasses register, normally from init, and fans out the confirm
     * and cancel clicks to them.
     */
    private final IndexSettingObservable observable = new IndexSettingObservable();

    public void setChartListener(ChartFragment.ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    protected abstract void init();

    protected abstract void resetIndexSetting();

    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener onIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = onIndexSettingChangedListener;
    }

    public final View getView() {
        return indexSettingView;
    }

    public IndexSettingBaseAdapter(Context context, String indexName) {
        this.context = context;
        this.indexName = indexName;
    }

    protected abstract int getLayoutRes();

    public void initView() {
        if (!initialed) {
            initialed = true;
            // With a null parent, the root element's layout_* attributes are not applied until the
            // view is added to a container.
            indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
            Button confirm = (Button) indexSettingView.findViewById(R.id.btn_confirm);
            confirm.setOnClickListener(view -> {
                // Observers run before chartListener is told, so a subclass has already handled
                // the click when the chart reacts.
                notifyConfirmClicked();
                chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.IndexSettingButtonType.SettingConfirm);
            });
            Button cancel = (Button) indexSettingView.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(view -> {
                notifyCancelClicked();
                chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.IndexSettingButtonType.SettingCancel);
            });
            Button reset = (Button) indexSettingView.findViewById(R.id.btn_reset);
            reset.setOnClickListener(view -> {
                // Reset only refills the subclass views; nothing is saved until confirm is
                // clicked.
                resetIndexSetting();
                chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.IndexSettingButtonType.SettingDefault);
            });
            // Runs after inflation, so subclass init can look up its views in indexSettingView;
            // theming follows it.
            init();
            // apply theme colors and rounded button backgrounds
            ThemeConfig.IndexSetting settingConfig = ThemeConfig.themeConfig.indexSetting;
            indexSettingView.setBackgroundColor(settingConfig.background);
            ((TextView) indexSettingView.findViewById(R.id.tv_index_name)).setTextColor(settingConfig.index_name_color);
            // A 5dp radius is converted to pixels once and shared by all three button backgrounds.
            float corner = DeviceUtil.dp2px(context.getResources(), 5.0F);
            PaintDrawable resetDrawable = new PaintDrawable(settingConfig.reset_btn_background);
            resetDrawable.setCornerRadius(corner);
            reset.setBackgroundDrawable(resetDrawable);
            reset.setTextColor(settingConfig.reset_btn_color);
            PaintDrawable confirmDrawable = new PaintDrawable(settingConfig.confirm_btn_background);
            confirmDrawable.setCornerRadius(corner);
            confirm.setBackgroundDrawable(confirmDrawable);
            confirm.setTextColor(settingConfig.confirm_btn_color);
            PaintDrawable cancelDrawable = new PaintDrawable(settingConfig.cancel_btn_background);
            cancelDrawable.setCornerRadius(corner);
            cancel.setBackgroundDrawable(cancelDrawable);
            cancel.setTextColor(settingConfig.cancel_btn_color);
        }
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public abstract void updateIndexValuesFromConfig();

    public interface OnIndexSettingChangedListener {
        void onIndexSettingChanged(String indexName);
    }

    /**
     * Inside the inner observable class, `this` is the observable itself, so this helper hands
     * observers the enclosing adapter.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    public interface IndexSettingObserver {
        void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter);

        void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter);
    }

    /**
     * A non-static inner class, so each observable reports clicks for the adapter that owns it.
     */
    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {

        public void onConfirmClicked() {
            // Observers are called in registration order, each receiving the owning adapter.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }

        public void onCancelClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }
    }

    /**
     * Android's Observable throws IllegalArgumentException for a null observer and
     * IllegalStateException for one already registered.
     */
    public void registerObserver(IndexSettingObserver indexSettingObserver) {
        observable.registerObserver(indexSettingObserver);
    }

    /**
     * Throws IllegalStateException if the observer was never registered.
     */
    public void unregisterObserver(IndexSettingObserver indexSettingObserver) {
        observable.unregisterObserver(indexSettingObserver);
    }

    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    public void notifyCancelClicked() {
        observable.onCancelClicked();
    }
}
