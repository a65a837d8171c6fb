// Stand-in for the maker's common library (mc): date formatting.
package com.galmetra.android.mc.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /** date in pattern; "" for no date. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }
}
