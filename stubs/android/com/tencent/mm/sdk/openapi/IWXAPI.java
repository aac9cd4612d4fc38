// Stand-in for the WeChat SDK's API object (a billing service, not rebuilt).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Only two of the methods of WeChat's IWXAPI are declared here.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends the request to WeChat; true when the payment went through. */
    boolean sendReq(BaseReq req);
}
