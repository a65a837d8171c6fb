/*
 * Pieces that MeUtil.getFunctionLink joins into a page URL: two path prefixes ending in '?', query
 * parameter fragments, and function codes that are added after '#/' or, for the cards code, pick
 * the other prefix.
 */
package com.galmetra.android.defaults.me.model.enums;

public class MeFunctionLink {
    /**
     * 由服务器拼接
     */
    public static final String MAIN_BODY = "/wx/html/front/index.do?";

    public static final String imall_BODY = "/imall/html/user/mobile/mobileCards.do?";
    /**
     * 我的服务
     */
    public static final String myCos = "myCos";
    /**
     * 我的兑换记录
     */
    public static final String myExchangeRecord = "myExchangeRecord";
    /**
     * 我的等级纬度图
     */
    public static final String myLevel = "myLevel";
    /**
     * 我的学习记录
     */
    public static final String myPortfolio = "myPortfolio";
    /**
     * 我的考勤签到
     */
    public static final String mySign = "mySign";
    /**
     * 我的电子卡
     */
    public static String myCards = "mobileCards";
    /**
     * 我的订单
     */
    public static String myOrder = "myOrder";

    /**
     * 只要是接口,都需要session参数
     */
    public static final String PARAM_SESSION = "&eln_session_id=";
    /**
     * The only parameter without a leading '&', so it must come right after the '?' that ends a
     * prefix.
     */
    public static final String PARAM_CORPCODE = "corp_code=";
    public static final String PARAM_MOBILETYPE = "&mobileType=android";
}
