/*
 * A companion addDouble that hands both values unchanged to util.DoubleCalculationUtils and
 * returns its result.
 */
package com.taotao.passenger.utils

/**
 * utils 包下的同名工具：见 util.DoubleCalculationUtils
 */
class DoubleCalculationUtils {
    companion object {
        fun addDouble(a: Double, b: Double): Double {
            return com.taotao.passenger.util.DoubleCalculationUtils.addDouble(a, b)
        }
    }
}
