// Stand-in for JMessage IM (cn.jpush.im.android.api.JMessageClient), which no registry serves: an IM
// service kept in memory in this process. Accounts register and log in; the logged-in user's single
// conversations keep the messages sent (sendMessage) and received (deliverTextMessage, the IM
// server's side, for the host and tests), counting received ones as unread. Receivers registered
// with registerEventReceiver get a MessageEvent for each received message through their
// onEvent / onEventMainThread method, on the main thread. Callbacks run on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static UserInfo myInfo;
    private static Context appContext;
    private static boolean msgRoaming;

    /** Starts the IM for the app; msgRoaming: whether history comes back on login (kept in memory here anyway). */
    public static synchronized void init(Context context, boolean roaming) {
        appContext = context.getApplicationContext();
        msgRoaming = roaming;
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            answer(callback, 898001, "user exist");
        } else {
            passwords.put(userName, password);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!passwords.containsKey(userName)) {
            answer(callback, 801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            answer(callback, 801004, "invalid password");
        } else {
            if (myInfo == null || !myInfo.getUserName().equals(userName)) {
                conversations.clear();
            }
            myInfo = new UserInfo(userName, userName);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        return conversations.get(userName);
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        return conversations.remove(userName) != null;
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** A text message from the logged-in user to userName (null when nobody is logged in). */
    public static synchronized Message createSingleTextMessage(String userName, String appKey, String text) {
        return myInfo == null ? null : new Message(myInfo, userName, new TextContent(text));
    }

    public static synchronized void sendMessage(Message message) {
        conversation(message.getTargetID()).addMessage(message, false);
    }

    /** The IM server's side: fromUserName sends text to the logged-in user. */
    public static void deliverTextMessage(String fromUserName, String text) {
        Message message;
        synchronized (JMessageClient.class) {
            if (myInfo == null) {
                return;
            }
            message = new Message(new UserInfo(fromUserName, fromUserName), myInfo.getUserName(), new TextContent(text));
            conversation(fromUserName).addMessage(message, true);
        }
        post(new MessageEvent(message));
    }

    private static Conversation conversation(String userName) {
        Conversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new Conversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    private static void post(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (JMessageClient.class) {
                    targets = new ArrayList<>(receivers);
                }
                for (Object receiver : targets) {
                    for (Method method : receiver.getClass().getMethods()) {
                        if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                                && method.getParameterTypes().length == 1
                                && method.getParameterTypes()[0].isInstance(event)) {
                            try {
                                method.invoke(receiver, event);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
