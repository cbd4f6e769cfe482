package com.taotao.passenger.util

import java.math.BigDecimal

/**
 * 金额相加，按十进制计算避免 0.1 + 0.2 的浮点误差
 */
class DoubleCalculationUtils {
    companion object {
        @JvmStatic
        fun addDouble(a: Double, b: Double): Double {
            // toString gives the shortest decimal form of each double, so 0.1 + 0.2 adds as 0.1
            // and 0.2 and returns 0.3.
            return BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()
        }
    }
}
