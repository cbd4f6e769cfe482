// Stand-in for the Umeng push SDK (its served jar does not load on a JVM host): keeps the alias in memory
// and reports each change as done.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private String alias;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        this.alias = alias;
        callBack.onMessage(true, alias);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        callBack.onMessage(true, alias);
    }
}
