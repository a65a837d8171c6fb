/*
 * Turns a dotted version string into an integer that can be compared for ordering.
 */
package com.galmetra.android.defaults.util;

public class AppUtil {
    /** "5.4.0" -> 50400：前三段各占两位，缺的段按 0，便于比较 */
    public static int getClientVersionInt(String version) {
        String[] parts = version.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            // "5.10" gives 5, then 510, then 51000. Segments after the third are ignored, and a
            // non-numeric segment throws NumberFormatException.
            value = value * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return value;
    }
}
