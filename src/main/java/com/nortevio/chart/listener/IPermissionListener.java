/*
 * Receives the banner resources by index name, with one index's name and its permission type.
 */
package com.nortevio.chart.listener;

import com.nortevio.chart.adapter.IndexBannerAdapter;

import java.util.Map;

public interface IPermissionListener {
    void onIndexBannerChanged(Map<String, Integer> indexBannerResMap, String indexName, IndexBannerAdapter.PermissionType permissionType);
}
