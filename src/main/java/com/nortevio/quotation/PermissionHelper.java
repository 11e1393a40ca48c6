package com.nortevio.quotation;

import android.content.Context;

import java.util.Map;

/**
 * Permission of a category from CategoryConfig: the sid's own value wins over its market's; a
 * category named in neither is shown last.
 */
public class PermissionHelper {
    private static final int DEFAULT_VALUE = Integer.MAX_VALUE;

    public static int getPermissionValue(Context context, Category category) {
        Map<String, Integer> permissions = CategoryConfig.getPermissions(context);
        Integer value = permissions.get(category.id);
        if (value == null) {
            value = permissions.get(category.market);
        }
        return value == null ? DEFAULT_VALUE : value;
    }

    public static boolean hasPermission(Context context, Category category) {
        return getPermissionValue(context, category) > 0;
    }
}
