// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: the check's settings (kept; the
// stand-in's check has no timer or face model to apply them to).
package com.sensetime.senseid.sdk.liveness.interactive;

public final class InteractiveLivenessApi {
    private static long detectTimeout;
    private static boolean browOcclusion;

    public static void setDetectTimeout(long timeout) {
        detectTimeout = timeout;
    }

    public static void setBrowOcclusion(boolean enable) {
        browOcclusion = enable;
    }
}
