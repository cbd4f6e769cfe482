package com.taotao.passenger.utils;

import com.taotao.passenger.util.CommonUtils;

/**
 * util.CommonUtils under the name Common.
 */
public class Common extends CommonUtils {
}
