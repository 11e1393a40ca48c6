package com.nortevio.quotation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortevio.tools.FileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The category config of assets/config/category_config.json: a permission value per market or per
 * sid. A value of 0 or less hides the category; a lower positive value sorts first.
 */
public class CategoryConfig {
    static final String ASSET = "config/category_config.json";
    private static volatile Map<String, Integer> permissions;

    public static void loadConfig(Context context) {
        String json = FileUtil.toStringFromAsset(context, ASSET);
        Map<String, Integer> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        permissions = map == null ? new HashMap<String, Integer>() : map;
    }

    static Map<String, Integer> getPermissions(Context context) {
        if (permissions == null) {
            loadConfig(context);
        }
        return permissions;
    }
}
