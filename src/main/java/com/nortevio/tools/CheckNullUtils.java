/*
 * True only for a list that is non-null and not empty.
 */
package com.nortevio.tools;

import java.util.List;

public class CheckNullUtils {

    public static boolean isThisListValidAndNonEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
