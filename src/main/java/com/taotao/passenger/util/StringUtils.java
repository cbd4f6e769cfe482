/*
 * Null-tolerant string helpers: a blank check and a comma join.
 */
package com.taotao.passenger.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Trims first, so whitespace-only text counts as empty, just like null and "".
        return str == null || str.trim().length() == 0;
    }

    /** 以英文逗号连接 */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                // The separator goes before every item except the first. A null or empty list
                // gives "", and a null item appends the text null.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
