/*
 * String constants; the first three serve as Intent extra keys for a web function's title and code
 * and an edited value.
 */
package com.galmetra.android.defaults.me.model.enums;

public class MeConstants {
    public static final String FUNCTION_WEB_TITLE = "function_title";
    public static final String FUNCTION_CODE = "function_code";
    public static final String INFO_VALUE = "info_value";
    public static final String HELP_URL = "help_url";
}
