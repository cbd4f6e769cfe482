/*
 * Maps a string to an index key for the city list: a leading Latin letter becomes its uppercase
 * form, "1" becomes 热门, and anything else, including empty input, becomes 定位.
 */
package com.zaaach.citypicker.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 描述: 获取字符首字母 ({0: 定位，1:热门城市，a-z: 其他})
 */
public class FirstLetterUtils {

    /**
     * 获取传进来字符的首字母
     *
     * @param locate 定位地址
     * @return A-Z字母或定位、热门（0 为定位，1 为热门）
     */
    public static String getFirstLetter(String locate) {
        // Null or empty input is treated like the locate entry, so substring below never sees an
        // empty string.
        if (TextUtils.isEmpty(locate))
            return "定位";
        //截取第一个字符
        String first_word = locate.substring(0, 1);
        //正则表达式：验证开头字符是否为英文字母，忽略大小写
        String regex = "^[A-Za-z]+$";
        if (Pattern.compile(regex).matcher(first_word).matches()) {
            return first_word.toUpperCase();//将小写字母转为大写字母
        } else {
            // Any other non-letter first character, such as "5" or a Chinese character, also falls
            // back to 定位.
            if ("0".equals(first_word))
                return "定位";
            else if ("1".equals(first_word))
                return "热门";
            else return "定位";
        }
    }
}
