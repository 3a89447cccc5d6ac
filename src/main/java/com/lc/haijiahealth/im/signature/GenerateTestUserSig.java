package com.lc.haijiahealth.im.signature;

import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

/**
 * IM 登录签名：由服务器在登录时以其密钥签发（app 内不存密钥），登录后保存在本地
 */
public class GenerateTestUserSig {

    /**
     * IM 应用 ID
     */
    public static final int SDKAPPID = 1;

    /**
     * 已登录用户 userId 的签名，即登录接口返回的 UserSig
     */
    public static String genTestUserSig(String userId) {
        return KVSpUtils.decodeString(ConstantHttp.USER_SIG);
    }
}
