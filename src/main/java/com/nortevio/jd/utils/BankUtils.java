/*
 * Loads bank codes, names and icon resource ids from the bundled asset config/bank.json into two
 * static maps, then answers lookups by code. initBankInformation runs the load on a new thread and
 * returns at once. A getter called before a code has been stored gets the fallback instead: an
 * empty name or the default drawable.
 */
package com.nortevio.jd.utils;

import android.content.Context;

import com.nortevio.jd.R;
import com.nortevio.tools.FileUtil;
import com.nortevio.tools.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankUtils {

    private static final HashMap<String, String> CODE_FULL_NAME_MAP = new HashMap<>();
    private static final HashMap<String, Integer> CODE_ICON_MAP = new HashMap<>();

    public static void initBankInformation(final Context context) {
        new Thread(() -> loadBankInformation(context)).start();
    }

    /**
     * Expects a JSON array of objects with string fields code and name. A JSONException from any
     * entry ends the whole loop, and the entries stored before it are kept.
     */
    static void loadBankInformation(Context context) {
        String json = FileUtil.toStringFromAsset(context, "config/bank.json");
        try {
            JSONArray array = new JSONArray(json);
            R.mipmap m = new R.mipmap();
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                String code = object.getString("code");
                String name = object.getString("name");
                CODE_FULL_NAME_MAP.put(code, name); //save to memory for later use
                // The icon is found by reflection on the generated R.mipmap class. A code with no
                // matching field keeps its name but gets no icon entry, so its icon lookup falls
                // back to the default.
                try {
                    // icon resources are named ic_bank_<code>
                    Field field = m.getClass().getDeclaredField("ic_bank_" + code);
                    try {
                        int imgId = (int) field.get(m);
                        CODE_ICON_MAP.put(code, imgId);
                        LogUtils.i("Put Image Resource ID", code);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getBankFullNameByBankCode(String bankCode) {
        if (bankCode != null && CODE_FULL_NAME_MAP.containsKey(bankCode)) {
            return CODE_FULL_NAME_MAP.get(bankCode);
        }
        return "";
    }

    public static int getBankIconResByBankCode(String bankCode) {
        if (bankCode != null && CODE_ICON_MAP.containsKey(bankCode)) {
            return CODE_ICON_MAP.get(bankCode);
        }
        return R.drawable.bg_event_have_no_pic;
    }

}
