package com.taotao.passenger.utils;

/**
 * util.ToastUtils under the name the old code uses.
 */
public class ToastUtils extends com.taotao.passenger.util.ToastUtils {
}
