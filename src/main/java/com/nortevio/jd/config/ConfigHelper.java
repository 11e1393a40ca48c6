/*
 * Gives subclasses and package code one private SharedPreferences file, under a fixed name, from
 * any Context.
 */
package com.nortevio.jd.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigHelper {
    private static final String FILE_NAME = "pre_load_config";

    protected static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
