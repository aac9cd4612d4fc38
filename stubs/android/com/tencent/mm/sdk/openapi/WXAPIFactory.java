// Stand-in for the WeChat SDK's factory (a billing service, not rebuilt): there is no WeChat to pay
// in, so every payment answers unpaid; only a test's own call to reportPaid makes it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean paid;

    public static void reportPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // WeChat's sendReq reports only the hand-off, and the pay result comes later in
                // onResp.
                return paid;
            }
        };
    }
}
