// Stand-in for JMessage IM (cn.jpush.im), which no registry serves: one message of a single conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Message {
    private final UserInfo fromUser;
    private final String targetId;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();

    public Message(UserInfo fromUser, String targetId, MessageContent content) {
        this.fromUser = fromUser;
        this.targetId = targetId;
        this.content = content;
    }

    public String getFromID() {
        return fromUser.getUserName();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getTargetID() {
        return targetId;
    }

    /**
     * Always single in this stub; the library gives group for messages of a group conversation.
     */
    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
