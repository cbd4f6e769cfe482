package com.taotao.passenger.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for distances shown to the user.
 */
public class FormatUtils {

    /** One decimal at most: 1.26 gives "1.3", 800.0 gives "800". */
    public static String formatDistance(float distance) {
        return new DecimalFormat("0.#").format(distance);
    }
}
