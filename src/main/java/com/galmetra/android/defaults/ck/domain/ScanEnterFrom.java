/*
 * Holds string constants that name where a scan was started: the home page and several other scan
 * entry points.
 */
package com.galmetra.android.defaults.ck.domain;

public class ScanEnterFrom {
	/** 主页的扫一扫 */
	public static final String HOME = "HOME";
	/** 要素扫描入口 */
    public static final String TAM_SIGN = "TAM_SIGN";
    /** 行为墙扫描入口 */
    public static final String TAM_WALL = "TAM_WALL";
    /** 主页扫描入口 */
    public static final String TAM_MAIN = "TAM_MAIN";
    /** 流程配置扫描入口 */
    public static final String TMS = "TMS";
}
