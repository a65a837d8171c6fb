// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): base of a request sent to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
