package com.taotao.passenger.util;

/**
 * utils.CacheDataUtils under the name the util package uses.
 */
public class CacheDataUtils extends com.taotao.passenger.utils.CacheDataUtils {
}
