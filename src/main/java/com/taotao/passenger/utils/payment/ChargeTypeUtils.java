/*
 * Saves the given recharge type in CacheDataUtils under "BalanceRechargeType"; the Context
 * argument is unused.
 */
package com.taotao.passenger.utils.payment;

import android.content.Context;

import com.taotao.passenger.utils.CacheDataUtils;

public class ChargeTypeUtils {
    public static void rechargeType(Context cx, String type) {
        CacheDataUtils.getInstance().setParam("BalanceRechargeType", type);
    }
}
