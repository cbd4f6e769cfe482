package com.taotao.passenger.util;

import com.taotao.passenger.utils.IsFirstInstallUtils;

/**
 * utils.IsFirstInstallUtils under the name the util package uses.
 */
public class FirstInstallCache extends IsFirstInstallUtils {
}
