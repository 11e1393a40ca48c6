/*
 * Loads custom index parameters from a bundled JSON asset and answers lookups from the list held
 * in memory. An entry with an exact sid match wins over the first "*" entry. An entry without a
 * line type matches every line type.
 */
package com.nortevio.chart.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.tools.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom index parameters of assets/config/index_config.json, by sid (or "*"), line type and
 * index name.
 */
public class IndexConfigHelper {
    private static volatile List<CustomIndexConfig> configs = new ArrayList<>();

    public static void loadIndexConfigOfLocal(Context context) {
        List<CustomIndexConfig> list = new Gson().fromJson(FileUtil.toStringFromAsset(context, "config/index_config.json"),
                new TypeToken<List<CustomIndexConfig>>() {
                }.getType());
        // Gson yields null for empty input, so an empty list takes its place and lookups return
        // null. The single volatile write swaps in the whole list at once.
        configs = list == null ? new ArrayList<CustomIndexConfig>() : list;
    }

    public static CustomIndexConfig getIndexConfig(String sid, String lineType, String indexName) {
        CustomIndexConfig fallback = null;
        for (CustomIndexConfig config : configs) {
            // indexName and sid must not be null, since equals is called on them.
            if (indexName.equals(config.indexName) && (config.lineType == null || config.lineType.equals(lineType))) {
                // Example: with ("*", KL, MA) listed before ("AU", KL, MA), a lookup for AU
                // returns the second entry and a lookup for AG returns the first.
                if (sid.equals(config.sid)) {
                    return config;
                }
                if ("*".equals(config.sid) && fallback == null) {
                    fallback = config;
                }
            }
        }
        return fallback;
    }
}
