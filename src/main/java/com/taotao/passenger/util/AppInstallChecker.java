package com.taotao.passenger.util;

/**
 * util.CommonUtils.isAvilible under the name the payment code uses.
 */
public class AppInstallChecker extends CommonUtils {
}
