// Stand-in for JMessage IM (cn.jpush.im), which no registry serves: what a message carries.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
