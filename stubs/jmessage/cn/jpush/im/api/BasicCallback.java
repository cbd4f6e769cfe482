// Stand-in for JMessage IM (cn.jpush.im), which no registry serves: the answer to a call (0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
