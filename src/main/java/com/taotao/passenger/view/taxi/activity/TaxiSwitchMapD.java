/*
 * Builds three lookup tables indexed by ResultState ordinal. In each table SUCCESS maps to 1,
 * ERROR maps to 2, and any other constant keeps the default 0.
 */
package com.taotao.passenger.view.taxi.activity;

import com.taotao.passenger.api3.ResultState;

public final class TaxiSwitchMapD {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] iArr = new int[ResultState.values().length];
        iArr[ResultState.SUCCESS.ordinal()] = 1;
        iArr[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
        // Each table is a fresh array of the enum's size, so writes to one never show in the
        // others.
        int[] iArr2 = new int[ResultState.values().length];
        iArr2[ResultState.SUCCESS.ordinal()] = 1;
        iArr2[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$1 = iArr2;
        int[] iArr3 = new int[ResultState.values().length];
        iArr3[ResultState.SUCCESS.ordinal()] = 1;
        iArr3[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$2 = iArr3;
    }
}
