// Stand-in for the WeChat SDK (another app, not rebuilt): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
