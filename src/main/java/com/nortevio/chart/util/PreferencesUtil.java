/*
 * Stores and reads index settings in a private SharedPreferences file, one comma-separated string
 * per category, line type and index.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.chart.model.LineType;

/**
 * The user's index settings per category, line type and index, as comma-separated ints.
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "chart_index_setting";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String categoryId, LineType lineType, String indexName) {
        // Joins the category id, the line type value and the index name with underscores.
        return categoryId + "_" + lineType.value + "_" + indexName;
    }

    public static int[] getIndexSetting(Context context, String categoryId, LineType lineType, String indexName) {
        String value = preferences(context).getString(key(categoryId, lineType, indexName), null);
        // A missing or empty entry yields null rather than an empty array.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Any part that is not an int throws NumberFormatException.
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    public static void setIndexSetting(Context context, String categoryId, LineType lineType, String indexName, int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Joins the values with commas, so {5, 10, 20} is stored as 5,10,20; an empty array
            // stores an empty string, which reads back as null.
            sb.append(i == 0 ? "" : ",").append(values[i]);
        }
        // apply writes to disk asynchronously, but a read that follows sees the new value at once.
        preferences(context).edit().putString(key(categoryId, lineType, indexName), sb.toString()).apply();
    }
}
