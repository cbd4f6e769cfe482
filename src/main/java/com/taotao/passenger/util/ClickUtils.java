package com.taotao.passenger.util;

/**
 * 防连点：距上次点击不足 500 毫秒算连点
 */
public class ClickUtils {
    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean fast = currentClickTime - lastClickTime < MIN_DELAY_TIME;
        if (!fast) {
            lastClickTime = currentClickTime;
        }
        return fast;
    }
}
