/*
 * Holds the banner state for the chart's selected index and notifies observers when it changes.
 * setOnLineTypeChanged records the line type and index and works out which permission is missing.
 * It checks the local offers of that line type and whether the user holds each one. A map of
 * drawable ids is filled only when a permission is missing. Observers are then called on the
 * caller's thread while the observer list is locked, and they read the new state back through the
 * getters.
 */
package com.nortevio.chart.adapter;

import android.database.Observable;

import com.nortevio.chart.R;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.IndexPermissionHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the index banner shows for the selected main index: nothing for a free index or one the
 * user holds, otherwise the prompt of the missing permission with its images.
 */
public class IndexBannerAdapter extends Observable<IndexBannerAdapter.IndexBannerObserver> {

    public enum PermissionType {
        QK_PERMISSION, QKT_PERMISSION, BY_PERMISSION, REGISTER_TJ, APPLY_ALL_TJ_PERMISSION, BIND_PHONE, OPEN_ACCOUNT, LOGIN
    }

    public static class IndexBannerObserver {
        public void onChanged() {
        }
    }

    private String lineType;
    private String currentIndex;
    private PermissionType permissionType;
    /**
     * Null when no banner is needed; otherwise it holds exactly the keys "background_res",
     * "action1_res" and "action2_res".
     */
    private Map<String, Integer> indexBannerResMap;

    public void setOnLineTypeChanged(String categoryId, String lineType, String currentIndex) {
        this.lineType = lineType;
        this.currentIndex = currentIndex;
        permissionType = permissionTypeOf(categoryId, lineType, currentIndex);
        if (permissionType == null) {
            indexBannerResMap = null;
        } else {
            indexBannerResMap = new HashMap<>();
            indexBannerResMap.put("background_res", R.drawable.chart_banner_background);
            // APPLY_ALL_TJ_PERMISSION gets the call image as its first action; every other
            // permission gets the apply image.
            indexBannerResMap.put("action1_res", permissionType == PermissionType.APPLY_ALL_TJ_PERMISSION
                    ? R.drawable.chart_banner_call : R.drawable.chart_banner_apply);
            indexBannerResMap.put("action2_res", R.drawable.chart_banner_how_use);
        }
        // Locks the same list the base Observable locks when observers register or unregister.
        synchronized (mObservers) {
            for (IndexBannerObserver observer : mObservers) {
                observer.onChanged();
            }
        }
    }

    private static PermissionType permissionTypeOf(String categoryId, String lineType, String index) {
        // Only TJ, QK, QKT and BY can show a banner. Any other index, or null, means no banner.
        if (!"TJ".equals(index) && !"QK".equals(index) && !"QKT".equals(index) && !"BY".equals(index)) {
            return null;
        }
        CustomIndexPermission offered = null;
        // categoryId is passed as the sid. If the line type lists the same index twice, the last
        // entry wins.
        for (CustomIndexPermission permission : IndexPermissionHelper.getIndexPermissions(categoryId, lineType)) {
            if (index.equals(permission.indexType)) {
                offered = permission;
            }
        }
        // An index that is both offered and held needs no banner.
        if (offered != null && offered.hasIndex) {
            return null;
        }
        switch (index) {
            case "TJ":
                // TJ not offered on this line type gives APPLY_ALL_TJ_PERMISSION, and TJ offered
                // but not held gives REGISTER_TJ. The other three give their own type whether
                // offered or not; for example, QK offered without hasIndex gives QK_PERMISSION.
                return offered == null ? PermissionType.APPLY_ALL_TJ_PERMISSION : PermissionType.REGISTER_TJ;
            case "QK":
                return PermissionType.QK_PERMISSION;
            case "QKT":
                return PermissionType.QKT_PERMISSION;
            // Only "BY" can reach the default, because of the check at the top.
            default:
                return PermissionType.BY_PERMISSION;
        }
    }

    public Map<String, Integer> getIndexBannerResMap() {
        return indexBannerResMap;
    }

    public String getLineType() {
        return lineType;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }
}
