// Stand-in for the OPPO (Heytap) push SDK's ICallBackResultService (not served): what an app hears
// back after registering; responseCode 0 is success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);
}
