/*
 * Treats the user as logged in when the stored user id is non-empty. When the id is null or empty,
 * it starts LoginActivity and returns false, so callers should abandon their action on false.
 */
package com.lc.haijiahealth.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lc.haijiahealth.activity.login.LoginActivity
import com.lc.haijiahealth.constant.ConstantHttp

class LoginUtils {
    companion object {
        fun isLogin(mContext: Context): Boolean {
            if (TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.USER_ID))) {
                val intent = Intent(mContext, LoginActivity::class.java)
                mContext.startActivity(intent)
                return false
            }
            return true
        }

    }
}
