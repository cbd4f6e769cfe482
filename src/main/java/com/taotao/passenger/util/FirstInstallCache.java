package com.taotao.passenger.util;

import com.taotao.passenger.utils.IsFirstInstallUtils;

/**
 * The new code's name for IsFirstInstallUtils.
 */
public class FirstInstallCache extends IsFirstInstallUtils {
}
