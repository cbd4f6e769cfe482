package com.taotao.passenger.util;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

/**
 * The passenger's IM account (IM_PASSENGER + customer id) and the driver conversations
 * (IM_DRIVER + driver id).
 */
public class ChatUtils {

    /**
     * Registers the account, then logs in whatever the registration result was (an existing
     * account fails to register); callBack sees the login result. nickname is the name the
     * driver sees: the IM here keeps the user name as the nickname.
     */
    public static void login(String userName, final String userPasswd, String nickname, final BasicCallback callBack) {
        final String account = "IM_PASSENGER" + userName;
        JMessageClient.register(account, userPasswd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                JMessageClient.login(account, userPasswd, callBack);
            }
        });
    }

    /** Unread messages from the driver with this bare id; 0 when there is no conversation yet. */
    public static int getSingleConversationUnHaveCount(String driverId) {
        Conversation conversation = JMessageClient.getSingleConversation("IM_DRIVER" + driverId, PassengerConstants.chatClient);
        return conversation == null ? 0 : conversation.getUnReadMsgCnt();
    }
}
