/*
 * Reads the category list that MessageProxy stores as JSON in the default preferences and looks up
 * categories by sid. It also reaches the latest polled snapshot held in MessageProxy. Listeners
 * registered here hear every preference change, including each save of the list.
 */
package com.nortevio.quotation;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.persistence.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list that MessageProxy keeps under "categories", and the latest snapshot per sid.
 */
public class CategoryHelper {
    static final String KEY_CATEGORIES = "categories";

    /**
     * Each call parses the stored JSON afresh; a missing key or a JSON null yields a new empty
     * list, never null.
     */
    public static List<Category> getCategoryList(Context context) {
        String json = SharedPreferenceUtil.getSharedPreference(context).getString(KEY_CATEGORIES, null);
        List<Category> categories = json == null ? null
                : new Gson().<List<Category>>fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
        return categories == null ? new ArrayList<Category>() : categories;
    }

    public static Category getCategoryById(Context context, String id) {
        for (Category category : getCategoryList(context)) {
            if (category.id.equals(id)) {
                return category;
            }
        }
        return null;
    }

    public static Quote getSnapshotById(String id) {
        return MessageProxy.getInstance().getSnapshot(id);
    }

    /**
     * Falls back to a Quote carrying only the category's name, market and decimals when no
     * snapshot has been polled for that sid yet.
     */
    public static Quote getOrCreateSnapshotById(Category category) {
        Quote quote = getSnapshotById(category.id);
        return quote != null ? quote : Quote.build(category);
    }

    public static void registerCategoryChangedListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferenceUtil.getSharedPreference(context).registerOnSharedPreferenceChangeListener(listener);
    }
}
