package com.galmetra.android.defaults.util;

/** 应用配置常量 */
public class AppConfigureConstants {
    /** 本应用在开放平台的编号 */
    public static final String appId = "galmetra_android";
}
