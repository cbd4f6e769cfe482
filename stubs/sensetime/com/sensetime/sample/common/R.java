// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: the voice prompts the code names,
// kept as short silent placeholders in the app's res/raw.
package com.sensetime.sample.common;

public final class R {
    public static final class raw {
        public static final int common_notice_blink = com.taotao.passenger.R.raw.common_notice_blink;
        public static final int common_notice_mouth = com.taotao.passenger.R.raw.common_notice_mouth;
        public static final int common_notice_yaw = com.taotao.passenger.R.raw.common_notice_yaw;
        public static final int common_notice_nod = com.taotao.passenger.R.raw.common_notice_nod;
    }
}
