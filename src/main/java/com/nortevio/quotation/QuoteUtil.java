/*
 * Keeps the user's chosen categories as a Gson JSON list in shared preferences and prepares
 * categories for display. Each add or remove reads the whole list, changes it and writes it all
 * back, so the stored JSON is the only state. The display helpers drop categories PermissionHelper
 * denies and group the rest by market in first-seen order. They sort by permission value,
 * ascending, and turn categories into Quote snapshots. The format methods show zero as "--".
 */
package com.nortevio.quotation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.BigDecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's favourite categories (at most 9, kept under "user_selected_quote_categories") and
 * quote formatting.
 */
public class QuoteUtil {
    public static final int MAX_CUSTOM = 9;
    private static final String KEY_CUSTOM = "user_selected_quote_categories";

    public static List<Category> getCustomCategories(Context context) {
        String json = SharedPreferenceUtil.getSharedPreference(context).getString(KEY_CUSTOM, null);
        List<Category> list = json == null ? null
                : new Gson().<List<Category>>fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
        // A missing key, or JSON that parses to null, gives a fresh empty list, so callers can add
        // to the result directly.
        return list == null ? new ArrayList<Category>() : list;
    }

    public static String[] getCustomQuoteCategoryIds(Context context) {
        List<Category> list = getCustomCategories(context);
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).id;
        }
        return ids;
    }

    public static boolean saveSelectedCategory(Context context, Category category) {
        List<Category> list = getCustomCategories(context);
        // contains uses Category.equals. A duplicate, or a list that already holds MAX_CUSTOM
        // entries, leaves the stored list unchanged and returns false.
        if (list.contains(category) || list.size() >= MAX_CUSTOM) {
            return false;
        }
        list.add(category);
        save(context, list);
        return true;
    }

    public static boolean removeSelectedCategory(Context context, Category category) {
        List<Category> list = getCustomCategories(context);
        if (!list.remove(category)) {
            return false;
        }
        save(context, list);
        return true;
    }

    private static void save(Context context, List<Category> list) {
        // commit() finishes the write before returning, so the next read sees the new list.
        SharedPreferenceUtil.getSharedPreference(context).edit().putString(KEY_CUSTOM, new Gson().toJson(list)).commit();
    }

    public static Map<String, List<Category>> filterByPermissionAndGroup(Context context, List<Category> categoryList) {
        Map<String, List<Category>> map = new LinkedHashMap<>();
        for (Category category : categoryList) {
            if (PermissionHelper.hasPermission(context, category)) {
                // The LinkedHashMap keeps markets in the order their first permitted category
                // appears.
                if (!map.containsKey(category.market)) {
                    map.put(category.market, new ArrayList<Category>());
                }
                map.get(category.market).add(category);
            }
        }
        return map;
    }

    public static List<Category> pickSortedMarket(Context context, Map<String, List<Category>> filteredCategoryMap) {
        List<Category> markets = new ArrayList<>();
        for (List<Category> categories : filteredCategoryMap.values()) {
            // Each market is represented by its first category. No list in the map is empty,
            // because a list is created only when a category is about to be added to it.
            markets.add(categories.get(0));
        }
        sort(context, markets);
        return markets;
    }

    public static List<Quote> convertToQuoteAndSort(Context context, List<Category> categoryList) {
        // Sorts the caller's list in place before converting, so the list passed in is reordered
        // too.
        sort(context, categoryList);
        List<Quote> quotes = new ArrayList<>();
        for (Category category : categoryList) {
            quotes.add(CategoryHelper.getOrCreateSnapshotById(category));
        }
        return quotes;
    }

    private static void sort(final Context context, List<Category> list) {
        Collections.sort(list, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                int l = PermissionHelper.getPermissionValue(context, lhs);
                int r = PermissionHelper.getPermissionValue(context, rhs);
                // Orders by permission value, ascending; for example, values 3, 1, 2 become 1, 2,
                // 3. Collections.sort is stable, so equal values keep their input order.
                return l > r ? 1 : (l == r ? 0 : -1);
            }
        });
    }

    public static String format(double value, int decimalDigits) {
        return BigDecimalUtil.format(value, decimalDigits);
    }

    public static String formatWithDefault(double value, int decimalDigits) {
        return value == 0 ? "--" : format(value, decimalDigits);
    }

    public static String formatTotalVolume(double value, int decimalDigits) {
        if (value == 0) {
            return "--";
        }
        // For example, 123456789 gives "1.23亿", 56789 gives "5.68万", and 9999 gives "9999".
        if (value >= 100000000) {
            return format(value / 100000000, 2) + "亿";
        }
        if (value >= 10000) {
            return format(value / 10000, 2) + "万";
        }
        return format(value, 0);
    }
}
