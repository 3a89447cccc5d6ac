package com.lc.haijiahealth.utils

/**
 * 手机号校验
 */
object PhoneCheckUtils {

    /**
     * 11 位，以 1 开头、第二位 3-9
     */
    fun isMobileNO(phone: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(phone)
}
