/*
 * Price math on BigDecimal: priceCalculationBig parses the price string, so "12.50" times 3 gives
 * 37.50, and a non-numeric string throws NumberFormatException.
 */
package com.lc.haijiahealth.utils

import java.math.BigDecimal

/**
 * 价格计算，用 BigDecimal 避免浮点误差
 */
object CalculationUtils {

    fun addPriceCalculation(a: BigDecimal, b: BigDecimal): BigDecimal = a.add(b)

    /**
     * 单价 × 数量
     */
    fun priceCalculationBig(price: String, num: Int): BigDecimal = BigDecimal(price).multiply(BigDecimal(num))
}
