/*
 * Stores and reads single preference values in a named private file, choosing the typed
 * SharedPreferences call from the value's runtime type.
 */
package com.lc.haijiahealth.utils

import android.content.Context
import android.content.SharedPreferences
import com.base.app.common.BaseApp

/**
 * SharedPreferences 存取，值的类型由传入的值（或默认值）决定
 */
object SPUtil {

    private fun sp(fileName: String): SharedPreferences =
        BaseApp.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)

    @JvmStatic
    fun putObject(key: String, value: Any, fileName: String) {
        val editor = sp(fileName).edit()
        // Types other than Boolean, Int, Long and Float are stored as their toString text, e.g. a
        // Double 1.5 becomes "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun getObject(key: String, defaultValue: Any, fileName: String): Any {
        val sp = sp(fileName)
        // The default's type picks the getter, so it must match the stored type; a mismatch throws
        // ClassCastException, and a Double default returns the stored String.
        return when (defaultValue) {
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }
}
