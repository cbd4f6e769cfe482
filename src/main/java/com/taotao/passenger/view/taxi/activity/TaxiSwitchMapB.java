/*
 * Maps each ResultState ordinal to a switch key: SUCCESS gives 1, ERROR gives 2, and any other
 * constant keeps the default 0.
 */
package com.taotao.passenger.view.taxi.activity;

import com.taotao.passenger.api3.ResultState;

public final class TaxiSwitchMapB {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ResultState.values().length];
        iArr[ResultState.SUCCESS.ordinal()] = 1;
        iArr[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
