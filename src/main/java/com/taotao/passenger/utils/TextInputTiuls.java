/*
 * Validates the custom-car feedback form, showing a plain dialog with the reason and returning
 * false at the first failed check, or true when the plate and feedback type both pass.
 */
package com.taotao.passenger.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taotao.passenger.uiwidget.DialogUtilNoIv;

public class TextInputTiuls {
    /*  车牌号至少需要2个字符，反馈类型必须至少选择一个 */
    public static boolean custometCarCheck(Context mContext, String carCode, String customCardesc, String customCartype) {
        // The trim means "  A " counts as one character and fails; this runs first, so only the
        // plate message shows when both fields are bad.
        if (TextUtils.isEmpty(carCode) || carCode.trim().length() < 2) {//此时最少2个字符
            DialogUtilNoIv.showNormal(mContext, "请选择省份和输入车牌号");
            return false;
        }
        if (TextUtils.isEmpty(customCartype)) {
            DialogUtilNoIv.showNormal(mContext, "请至少选择一个反馈类型");
            return false;
        }

        return true;
    }
}
