/*
 * Reads and writes strings in the private kv_sp preferences file, looked up from BaseApp on each
 * access. Writes use apply, so they reach disk asynchronously, and storing null removes the key.
 */
package com.lc.haijiahealth.utils

import android.content.Context
import android.content.SharedPreferences
import com.base.app.common.BaseApp

/**
 * 键值存储（登录用户的 id、手机号、IM 账号等），存于 SharedPreferences
 */
object KVSpUtils {

    private val sp: SharedPreferences
        get() = BaseApp.getInstance().getSharedPreferences("kv_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun encode(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    /**
     * 没有存过时为空字符串
     */
    @JvmStatic
    fun decodeString(key: String): String = sp.getString(key, "") ?: ""

    @JvmStatic
    fun clearAll() {
        sp.edit().clear().apply()
    }
}
