package com.taotao.passenger.utils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class FormatUtils {

    /** 距离保留至多一位小数，如 1.5 */
    public static String formatDistance(float distance) {
        return new DecimalFormat("0.#").format(distance);
    }
}
