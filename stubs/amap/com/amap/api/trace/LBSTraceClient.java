// Stands in for the AMap SDK class com.amap.api.trace.LBSTraceClient: the trace client the code creates and keeps.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }
}
