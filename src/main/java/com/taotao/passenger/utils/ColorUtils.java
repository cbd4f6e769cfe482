package com.taotao.passenger.utils;

/**
 * The utils-package name of util.ColorUtils (getColor).
 */
public class ColorUtils extends com.taotao.passenger.util.ColorUtils {
}
