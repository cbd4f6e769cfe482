// Stand-in for JMessage IM (cn.jpush.im), which no registry serves: kinds of conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
