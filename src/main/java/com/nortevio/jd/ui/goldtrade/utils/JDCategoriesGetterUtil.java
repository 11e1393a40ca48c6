/*
 * Parses the default trade category list from a bundled JSON asset on first use and caches it
 * statically.
 */
package com.nortevio.jd.ui.goldtrade.utils;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.tools.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JDCategoriesGetterUtil {

    private static List<com.nortevio.quotation.Category> categories;

    public static List<com.nortevio.quotation.Category> getDefaultJDCategories(Context context) {
        // Only the first call's context is used to read the asset; later calls return the cached
        // list and ignore their context argument.
        if (null == categories) {
            String categoriesStr = FileUtil.toStringFromAsset(context, "config/jd_trade_categories.json");
            categories = new Gson().fromJson(categoriesStr, new TypeToken<List<com.nortevio.quotation.Category>>() {
            }.getType());
        }
        return categories;
    }
}
