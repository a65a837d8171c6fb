/*
 * Emptiness checks that tolerate null: a null list counts as empty and never throws.
 */
package com.galmetra.android.defaults.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }
}
