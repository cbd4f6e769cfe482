package com.taotao.passenger.util;

/**
 * util.CommonUtils under the name Common.
 */
public class Common extends CommonUtils {
}
