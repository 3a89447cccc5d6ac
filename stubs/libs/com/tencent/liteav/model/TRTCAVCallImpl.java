// Stand-in for the TRTC calling module's TRTCAVCallImpl (not served). Audio and video calls need a
// device and a media server, which this host lacks: there is never a call to stop, and an
// invitation is dropped.
package com.tencent.liteav.model;

import android.content.Context;

import java.util.List;

public class TRTCAVCallImpl {
    private static final TRTCAVCallImpl INSTANCE = new TRTCAVCallImpl();

    public static TRTCAVCallImpl sharedInstance(Context context) {
        return INSTANCE;
    }

    public void stopCall() {
    }

    public void processInvite(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
    }
}
