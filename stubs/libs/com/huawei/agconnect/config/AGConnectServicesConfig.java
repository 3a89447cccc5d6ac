// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (not served). This host has no
// Huawei services and the app ships no service config, so every value is null.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    public String getString(String path) {
        return null;
    }
}
