// Stand-in for the OPPO (Heytap) push SDK's HeytapPushManager (not served). This host has no OPPO
// push service, so push is not supported and a registration is never answered.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
