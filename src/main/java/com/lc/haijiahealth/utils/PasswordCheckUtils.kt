package com.lc.haijiahealth.utils

/**
 * 密码校验
 */
object PasswordCheckUtils {

    /**
     * 6-16 位字母或数字
     */
    fun isPassword(password: String): Boolean = Regex("^[0-9A-Za-z]{6,16}$").matches(password)
}
