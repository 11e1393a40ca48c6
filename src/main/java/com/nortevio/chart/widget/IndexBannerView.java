/*
 * Shows a banner whose background and two action images come from drawable resource ids supplied
 * by an adapter, and turns taps into listener callbacks. Setting an adapter registers an observer.
 * Each change notification re-reads the adapter's map and decodes the named resources through a
 * static cache shared by every banner. It then shows or hides the banner and the second action
 * image. Close and the second action call fixed listener methods, while the first action picks its
 * callback from the adapter's permission type at tap time.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexBannerAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class IndexBannerView extends RelativeLayout {
    private IndexBannerListener indexBannerListener;
    private IndexBannerAdapter indexBannerAdapter;
    /**
     * Keyed by resource id and shared across all instances. Weak references let decoded bitmaps be
     * reclaimed once no view holds them; getBitmap then decodes them again and overwrites the
     * stale entry.
     */
    private static Map<Integer, WeakReference<Bitmap>> drawableCache = new HashMap<>();

    public IndexBannerAdapter getIndexBannerAdapter() {
        return indexBannerAdapter;
    }

    /**
     * Registers the observer on the given adapter, so the banner reacts to change notifications
     * only after this call. The click handlers also read this field at tap time, so they expect it
     * to be set before any tap.
     */
    public void setIndexBannerAdapter(IndexBannerAdapter indexBannerAdapter) {
        this.indexBannerAdapter = indexBannerAdapter;
        this.indexBannerAdapter.registerObserver(indexBannerObserver);
    }

    /**
     * Rebuilds the banner from the adapter's current map on every change notification, reading the
     * adapter field rather than a captured copy.
     */
    private IndexBannerAdapter.IndexBannerObserver indexBannerObserver = new IndexBannerAdapter.IndexBannerObserver() {
        @Override public void onChanged() {
            super.onChanged();
            Map<String, Integer> indexBannerResMap = indexBannerAdapter.getIndexBannerResMap();
            // A null map means there is no banner content, and the else branch hides the whole
            // view; otherwise the background and first action are set and the banner becomes
            // visible.
            if (indexBannerResMap != null) {
                setBackgroundDrawable(new BitmapDrawable(getResources(),
                        getBitmap(indexBannerResMap, "background_res")));
                action1View.setImageBitmap(getBitmap(indexBannerResMap, "action1_res"));
                // The second action is optional: with no "action2_res" entry getBitmap returns
                // null, so its view is set to GONE and takes no space in the layout.
                Bitmap action2ResBitmap = getBitmap(indexBannerResMap, "action2_res");
                if (action2ResBitmap != null) {
                    action2View.setVisibility(View.VISIBLE);
                    action2View.setImageBitmap(action2ResBitmap);
                } else {
                    action2View.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    };

    private ImageView closeVIew;
    private ImageView action1View;
    private ImageView action2View;

    public IndexBannerView(Context context) {
        this(context, null);
    }

    public IndexBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public IndexBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_index_banner, this, true);
        closeVIew = (ImageView) findViewById(R.id.iv_close);
        action1View = (ImageView) findViewById(R.id.iv_action1);
        action2View = (ImageView) findViewById(R.id.iv_action2);
        closeVIew.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (indexBannerListener != null)
                    indexBannerListener.onClose(v);
            }
        });
        action1View.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (indexBannerListener != null) {
                    // Line type and current index are read from the adapter at tap time, so each
                    // callback gets the values of the latest data.
                    String lineType = indexBannerAdapter.getLineType();
                    String currentIndex = indexBannerAdapter.getCurrentIndex();
                    // QK_PERMISSION, QKT_PERMISSION and BY_PERMISSION share onApplyPermission, and
                    // APPLY_ALL_TJ_PERMISSION maps to callPhone. Any other value makes the tap do
                    // nothing.
                    switch (indexBannerAdapter.getPermissionType()) {
                        case QK_PERMISSION:
                            indexBannerListener.onApplyPermission(v, lineType, currentIndex);
                            break;
                        case REGISTER_TJ:
                            indexBannerListener.onRegister(v, lineType, currentIndex);
                            break;
                        case BIND_PHONE:
                            indexBannerListener.onBindPhone(v, lineType, currentIndex);
                            break;
                        case OPEN_ACCOUNT:
                            indexBannerListener.onOpenAccount(v, lineType, currentIndex);
                            break;
                        case QKT_PERMISSION:
                            indexBannerListener.onApplyPermission(v, lineType, currentIndex);
                            break;
                        case LOGIN:
                            indexBannerListener.onLogin(v, lineType, currentIndex);
                            break;
                        case BY_PERMISSION:
                            indexBannerListener.onApplyPermission(v, lineType, currentIndex);
                            break;
                        case APPLY_ALL_TJ_PERMISSION:
                            indexBannerListener.callPhone(v, lineType, currentIndex);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        action2View.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (indexBannerListener != null) {
                    String lineType = indexBannerAdapter.getLineType();
                    String currentIndex = indexBannerAdapter.getCurrentIndex();
                    indexBannerListener.onHowUse(v, lineType, currentIndex);
                }
            }
        });
    }

    public void setIndexBannerListener(IndexBannerListener indexBannerListener) {
        this.indexBannerListener = indexBannerListener;
    }

    /**
     * Returns null when the key is absent. A cache miss, meaning no entry or an already cleared
     * reference, decodes the resource as RGB_565 (2 bytes per pixel, no alpha) with dithering and
     * stores a fresh weak reference. Otherwise the cached bitmap is reused, so banners using the
     * same id share one Bitmap object.
     */
    @Nullable private Bitmap getBitmap(Map<String, Integer> indexBannerResMap, String key) {
        Bitmap bitmap;
        Integer resId = indexBannerResMap.get(key);
        if (resId == null) {
            bitmap = null;
        } else {
            if (drawableCache.get(resId) == null || drawableCache.get(resId).get() == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
                drawableCache.put(resId, new WeakReference<>(bitmap));
            } else {
                bitmap = drawableCache.get(resId).get();
            }
        }
        return bitmap;
    }

    public interface IndexBannerListener {
        void onClose(View sourceView);

        void onApplyPermission(View sourceView, String lineType, String currentIndex);

        void onOpenAccount(View sourceView, String lineType, String currentIndex);

        void onBindPhone(View sourceView, String lineType, String currentIndex);

        void onRegister(View sourceView, String lineType, String currentIndex);

        void onLogin(View sourceView, String lineType, String currentIndex);

        void onHowUse(View sourceView, String lineType, String currentIndex);

        void callPhone(View sourceView, String lineType, String currentIndex);
    }
}
