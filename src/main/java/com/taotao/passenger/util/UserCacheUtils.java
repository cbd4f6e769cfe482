package com.taotao.passenger.util;

/**
 * The new code's name for utils.UserCacheUtils.
 */
public class UserCacheUtils extends com.taotao.passenger.utils.UserCacheUtils {
}
