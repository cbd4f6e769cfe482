package com.taotao.passenger.utils;

/**
 * The old stack's name for util.PhotoUtils.
 */
public class FileUtils extends com.taotao.passenger.util.PhotoUtils {
}
