// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the WeChat app's answer.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public static final int ERR_OK = 0, ERR_COMM = -1, ERR_USER_CANCEL = -2;
	public int errCode;
}
