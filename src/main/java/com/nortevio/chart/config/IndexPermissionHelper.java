/*
 * Keeps the locally configured index offers. For a line type it builds a fresh list in which
 * hasIndex is true only when the offer has it and UserPermission reports that the user holds that
 * index type.
 */
package com.nortevio.chart.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.tools.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Which premium indices each line type offers (assets/config/index_permission.json); an index is
 * usable when the line type offers it and the user has it (UserPermission).
 */
public class IndexPermissionHelper {
    private static volatile List<CustomIndexPermission> local = new ArrayList<>();

    public static void loadIndexPermissionOfLocal(Context context) {
        List<CustomIndexPermission> list = new Gson().fromJson(FileUtil.toStringFromAsset(context, "config/index_permission.json"),
                new TypeToken<List<CustomIndexPermission>>() {
                }.getType());
        // A null parse result becomes an empty list, and then no line type offers anything.
        local = list == null ? new ArrayList<CustomIndexPermission>() : list;
    }

    public static List<CustomIndexPermission> getIndexPermissions(String sid, String lineType) {
        List<CustomIndexPermission> result = new ArrayList<>();
        for (CustomIndexPermission offered : local) {
            // A null line type matches nothing and gives an empty list.
            if (lineType != null && lineType.equals(offered.lineType)) {
                // New objects are returned, so callers cannot change the loaded offers.
                CustomIndexPermission permission = new CustomIndexPermission();
                permission.lineType = offered.lineType;
                permission.indexName = offered.indexName;
                permission.indexType = offered.indexType;
                // UserPermission is asked only when the offer itself has the index.
                permission.hasIndex = offered.hasIndex && UserPermission.getInstance().has(offered.indexType);
                result.add(permission);
            }
        }
        return result;
    }
}
