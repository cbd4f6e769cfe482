/*
 * Builds four lookup tables indexed by ResultState ordinal. In each table SUCCESS maps to 1, ERROR
 * maps to 2, and any other constant keeps the default 0. All four are filled once, when the class
 * is initialised.
 */
package com.taotao.passenger.view.taxi.activity;

import com.taotao.passenger.api3.ResultState;

public final class TaxiSwitchMapG {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        int[] iArr = new int[ResultState.values().length];
        iArr[ResultState.SUCCESS.ordinal()] = 1;
        iArr[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
        // Each table is its own array. For example, looking up ERROR.ordinal() in any table reads
        // 2, while a constant other than SUCCESS or ERROR reads 0.
        int[] iArr2 = new int[ResultState.values().length];
        iArr2[ResultState.SUCCESS.ordinal()] = 1;
        iArr2[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$1 = iArr2;
        int[] iArr3 = new int[ResultState.values().length];
        iArr3[ResultState.SUCCESS.ordinal()] = 1;
        iArr3[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$2 = iArr3;
        int[] iArr4 = new int[ResultState.values().length];
        iArr4[ResultState.SUCCESS.ordinal()] = 1;
        iArr4[ResultState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$3 = iArr4;
    }
}
