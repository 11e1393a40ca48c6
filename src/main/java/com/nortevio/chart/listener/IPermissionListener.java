package com.nortevio.chart.listener;

import java.util.Map;

public interface IPermissionListener {
    void onIndexBannerChanged(Map<String, Integer> indexBannerResMap, String indexName, int permissionType);
}
