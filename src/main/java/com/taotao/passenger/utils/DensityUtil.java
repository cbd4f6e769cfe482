package com.taotao.passenger.utils;

import com.taotao.passenger.util.DensityUtils;

/**
 * util.DensityUtils under the name the old code uses.
 */
public class DensityUtil extends DensityUtils {
}
