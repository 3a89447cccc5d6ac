/*
 * HTTP_HOST_URL is read from a string resource when this class first loads, so touching the class
 * before BaseApp.onCreate throws a NullPointerException. The remaining fields are plain key names.
 */
package com.lc.haijiahealth.constant;

import com.base.app.common.BaseApp;
import com.lc.haijiahealth.R;

/**
 * 接口地址与本地存储的键
 */
public class ConstantHttp {

    /**
     * 服务器地址，取自设置 server_url
     */
    public static final String HTTP_HOST_URL = BaseApp.getInstance().getString(R.string.server_url);

    public static final String USER_ID = "USER_ID";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String USER_SIG = "USER_SIG";
    public static final String USER_PHONE = "USER_PHONE";
    public static final String USER_IS_FU_WU = "USER_IS_FU_WU";
    public static final String IS_FIRST = "IS_FIRST";
}
