/*
 * Helper functions for the quote screens: loading global price categories from an online config
 * parameter, with a bundled asset as fallback; clearing a custom category selection and recording
 * one-time guide flags in shared preferences; and mapping a chart bar size to a line type value.
 * getGlobalPrice calls getDefaultGlobalPrice whenever the remote value is missing or parses to an
 * empty list. Preference writes use commit, so they finish before the method returns.
 */
package com.nortevio.jd.ui.quote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nortevio.chart.model.LineType;
import com.nortevio.jd.ui.home.ottoEvent.CustomQuoteChangeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.Qiankun;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.FileUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class QuoteUtil {

    private static final String UMENG_ONLINE_PARAM_GLOBAL_PARAM_JD = "jd.quote.globalQuoteId";
    private static final String UMENG_ONLINE_PARAM_GLOBAL_PARAM_TT = "tt.quote.globalQuoteId";
    private static final String UMENG_ONLINE_PARAM_GLOBAL_PARAM_YG = "yg.quote.globalQuoteId";
    private static final String UMENG_ONLINE_PARAM_GLOBAL_PARAM_BSY = "bsy.quote.globalQuoteId";
    private static final String UMENG_ONLINE_PARAM_GLOBAL_PARAM_SSY = "ssy.quote.globalQuoteId";

    /**
     * Maps a bar size in minutes to its chart line type; any other size has no entry, so
     * getLineTypeFrom returns absent for it.
     */
    private static final ImmutableMap<Integer, LineType> lineTypes = new ImmutableMap.Builder<Integer, LineType>()
            .put(60, LineType.k60m)
            .put(120, LineType.k120m)
            .build();

    /**
     * Parses the online parameter as a JSON array of categories; an empty parameter, or JSON that
     * parses to null or an empty list, falls back to the bundled defaults, which can themselves be
     * null.
     */
    public static ArrayList<Category> getGlobalPrice(Context context) {
        ArrayList<Category> categories = null;
        String jsonCategories = OnlineConfigAgent.getInstance().getConfigParams(context, UMENG_ONLINE_PARAM_GLOBAL_PARAM_JD);
        if (!TextUtils.isEmpty(jsonCategories)) {
            Gson gson = new Gson();
            categories = gson.fromJson(jsonCategories, new TypeToken<ArrayList<Category>>(){}.getType());
        }
        if (categories == null || categories.size() == 0) {
            categories = getDefaultGlobalPrice(context);
        }
        return categories;
    }

    /**
     * Reads the asset as a JSON object of keyed category arrays and returns the array under "jd";
     * a missing key returns null, and any exception while parsing or looking up is caught and also
     * yields null.
     */
    public static ArrayList<Category> getDefaultGlobalPrice(Context context) {
        String jsonDefaultCategory = FileUtil.toStringFromAsset(context, "config/default_custom_categories.json");
        Gson gson = new Gson();
        try {
            HashMap<String, ArrayList<Category>> data = gson.fromJson(jsonDefaultCategory, new TypeToken<HashMap<String, ArrayList<Category>>>() {
            }.getType());
            if (data.containsKey("jd")) {
                return data.get("jd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The stored selection is removed and committed before a CustomQuoteChangeEvent is posted, so
     * subscribers that reload preferences see the removal.
     */
    public static void removeCustomCategory(Context context, String customId) {
        String key = "user_selected_quote_categories" + customId;
        SharedPreferenceUtil.getSharedPreference(context).edit().remove(key).commit();
        BusProvider.getInstance().post(new CustomQuoteChangeEvent());
    }

    /**
     * Uses the same key format as shouldShowGuide; changing the prefix in only one place would
     * make the guide show again.
     */
    public static void guideShowed(Context context, Integer resId) {
        String key = "quote_guide_showed_" + resId;
        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean(key, true).commit();
    }

    /**
     * Returns true until guideShowed has run for the same resId, because a missing key reads as
     * false.
     */
    public static boolean shouldShowGuide(Context context, Integer resId) {
        String key = "quote_guide_showed_" + resId;
        return !SharedPreferenceUtil.getSharedPreference(context).getBoolean(key, false);
    }

    /**
     * Example: a Qiankun with size 60 yields Optional.of(LineType.k60m.value), size 120 yields the
     * k120m value, and size 30 yields absent.
     */
    @Nullable
    public static Optional<String> getLineTypeFrom(Qiankun qk) {
        return lineTypes.containsKey(qk.size) ? Optional.of(lineTypes.get(qk.size).value) : Optional.<String>absent();
    }
}
