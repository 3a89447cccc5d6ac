// Stand-in for vivo push's PushClient (not served). This host has no vivo push service: it is not
// supported, turning push on answers a non-zero (failed) state, and there is no regId.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(1);
    }

    public String getRegId() {
        return null;
    }
}
