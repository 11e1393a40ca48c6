/*
 * Base for a row of selectable index tabs plus an optional settings button that opens a settings
 * popup for the selected tab. Subclasses supply the layout, the tabs, the settings adapters keyed
 * by index type and the initial selection, and the base constructor calls these hooks in a fixed
 * order. It then wires tab clicks and the button. Switching tabs moves the selection, refreshes
 * the button's enabled or disabled image and notifies the OnIndexChangedListener, which also
 * receives settings-shown and settings-changed events.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.config.ThemeConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class KlineIndexContainerBase extends RelativeLayout {
    protected Map<String, IndexTab> indexes = new HashMap<>();
    private Map<String, IndexSettingBaseAdapter> indexSettingAdapters = new HashMap<>();
    protected IndexTab currentIndex;
    private ImageView indexSetting;
    private View anchor;
    /**
     * Static cache of the setting-button images keyed by resource id, shared by every container.
     * The initial capacity of 2 fits the enabled and disabled images, and cleared weak values are
     * decoded again.
     */
    private static SparseArray<WeakReference<Bitmap>> drawableCache = new SparseArray<>(2);
    public ChartFragment.ChartListener chartListener;
    /**
     * Starts as the DEFAULT listener, so calls through it need no null check before a real
     * listener is set.
     */
    protected OnIndexChangedListener onIndexChangedListener = OnIndexChangedListener.DEFAULT;
    protected abstract int getLayoutResource();
    protected abstract void addIndexes(Map<String, IndexTab> indexes);
    protected abstract void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters);
    protected abstract void setCurrentIndex();

    public KlineIndexContainerBase(Context context) {
        super(context);
        init(context, null);
    }

    public KlineIndexContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KlineIndexContainerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setChartListener(ChartFragment.ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setOnIndexChangedListener(
            OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    /**
     * Runs from the base constructor, so the abstract hooks execute before any subclass field
     * initializers and must not rely on them. setCurrentIndex, called inside initIndexes, must
     * leave currentIndex non-null before initSettingButton reads it. anchor defaults to this
     * container until setAnchor replaces it.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutResource(), this);
        addIndexSettingAdapters(context, indexSettingAdapters);
        initIndexes();
        initSettingButton();
        anchor = this;
        setupSytle();
    }

    private void setupSytle() {
        setBackgroundColor(ThemeConfig.themeConfig.indexType.background);
    }

    /**
     * A cache miss (no entry or a cleared reference) decodes the image as RGB_565 without
     * dithering and stores a new weak reference. A hit returns the shared bitmap.
     */
    private Bitmap getBitmap(int imageId) {
        Bitmap bitmap;
        if (drawableCache.get(imageId) == null || drawableCache.get(imageId).get() == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeResource(getResources(), imageId, options);
            drawableCache.put(imageId, new WeakReference<>(bitmap));
        } else {
            bitmap = drawableCache.get(imageId).get();
        }
        return bitmap;
    }

    private void initIndexes() {
        addIndexes(indexes);
        setCurrentIndex();
        currentIndex.setSelected(true);
        for (View index : indexes.values()) {
            // Tapping the already selected tab, compared by view id, does nothing. Otherwise the
            // selection moves and the button state is refreshed before the listener is told the
            // previous and new index types.
            index.setOnClickListener(v -> {
                if (v.getId() != currentIndex.getId()) {
                    IndexTab previousIndex = currentIndex;
                    currentIndex = (IndexTab) v;
                    currentIndex.setSelected(true);
                    previousIndex.setSelected(false);
                    enableIndexSetting(currentIndex);
                    onIndexChangedListener.onIndexSwitched(previousIndex.getIndexType(), currentIndex.getIndexType());
                }
            });
        }
    }

    private void initSettingButton() {
        indexSetting = (ImageView) findViewById(R.id.btn_index_setting);
        if (indexSetting != null) {
            enableIndexSetting(currentIndex);
            indexSetting.setOnClickListener(v -> {
                // Adapters are looked up by the selected tab's index type, and a type with no
                // adapter makes the tap do nothing. The chart listener is passed and the view
                // rebuilt on every open, so a listener set later through setChartListener applies
                // to the next popup.
                IndexSettingBaseAdapter indexSettingAdapter = indexSettingAdapters.get(currentIndex.getIndexType());
                if(indexSettingAdapter != null) {
                    indexSettingAdapter.setChartListener(chartListener);
                    indexSettingAdapter.initView();
                    new IndexSettingWindow(getContext(), indexSettingAdapter)
                            .showAtLocation(anchor);
                    onIndexChangedListener.onShowIndexSetting(currentIndex.getIndexType());
                }
            });
        }
    }

    /**
     * The lambda reads onIndexChangedListener only when invoked, so a listener set later through
     * setOnIndexChangedListener still receives settings-change events.
     */
    protected IndexSettingBaseAdapter.OnIndexSettingChangedListener onIndexSettingChangedListener = (indexName) -> onIndexChangedListener.onIndexSettingChanged(indexName);

    public String getCurrentIndex() {
        return currentIndex.getIndexType();
    }


    /**
     * Swaps the button image between the theme's enabled and disabled resources and sets clickable
     * to match. Does nothing when the layout has no setting button.
     */
    public void enableIndexSetting(IndexTab indexTab) {
        if (indexSetting != null) {
            if (indexTab.isEnableSetting()) {
                indexSetting.setImageBitmap(getBitmap(ThemeConfig.themeConfig.indexSetting.btn_setting_enable));
                indexSetting.setClickable(true);
            } else {
                indexSetting.setImageBitmap(getBitmap(ThemeConfig.themeConfig.indexSetting.btn_setting_disable));
                indexSetting.setClickable(false);
            }
        }
    }

    /**
     * Applies the colour to every registered settings adapter, whether or not its popup is
     * currently shown.
     */
    public void setSettingViewBackground(int color) {
        for (IndexSettingBaseAdapter indexSettingBaseAdapter : indexSettingAdapters.values()) {
            indexSettingBaseAdapter.setBackground(color);
        }
    }

}
