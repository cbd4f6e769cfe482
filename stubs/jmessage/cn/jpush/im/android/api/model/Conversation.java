// Stand-in for JMessage IM (cn.jpush.im), which no registry serves: the messages exchanged with one user,
// and how many of them came in unread.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    /** Keeps a message; one that came in counts as unread. */
    public void addMessage(Message message, boolean incoming) {
        messages.add(message);
        if (incoming) {
            unReadMsgCnt++;
        }
    }
}
