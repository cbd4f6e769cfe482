/*
 * Shared string keys for passing numbered parameters by key.
 */
package com.taotao.passenger.utils

//参数key
object ConstantConfig {
    const val Key_Params_1 = "Key_Params1"
    const val Key_Params_2 = "Key_Params2"
    const val Key_Params_3 = "Key_Params3"
}
