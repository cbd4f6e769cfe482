package com.taotao.passenger.util

import java.math.BigDecimal

/**
 * 金额相加，不带二进制小数误差
 */
class DoubleCalculationUtils {
    companion object {
        fun addDouble(a: Double, b: Double): Double {
            return BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()
        }
    }
}
