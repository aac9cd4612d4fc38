// Stand-in for the WeChat SDK's request base class (a billing service, not rebuilt).
package com.tencent.mm.sdk.modelbase;

/**
 * This class is empty, unlike WeChat's BaseReq, which has a transaction field and getType.
 */
public abstract class BaseReq {
}
