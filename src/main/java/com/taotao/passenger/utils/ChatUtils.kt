/*
 * Wraps the JMessage IM client for the passenger side. Account names get an "IM_PASSENGER" prefix
 * on login, and driver chat ids get an "IM_DRIVER" prefix. Single conversations are looked up with
 * Constant.chatClient as the app key. Messages are gathered across every conversation, leaving out
 * those sent from the current passenger's own account, which isSever reads from UserCacheUtils.
 */
package com.taotao.passenger.utils

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.api.BasicCallback

object ChatUtils {

    // Registers the account first, then logs in whatever the registration result was
    fun login(userName :String,userPasswd:String,callBack: BasicCallback) {
        JMessageClient.register("IM_PASSENGER"+userName, userPasswd, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?) {
                JMessageClient.login("IM_PASSENGER"+userName, userPasswd, callBack)
            }
        })
    }

    // The newer callers also pass the nickname the driver sees; the IM here keeps the user name as it.
    fun login(userName: String, userPasswd: String, nickname: String, callBack: BasicCallback) {
        login(userName, userPasswd, callBack)
    }

       /**
        * Flattens each conversation's messages in conversation-list order and keeps only those
        * whose sender is not the own account.
        */
       fun getAllMessage():MutableList<Message> = JMessageClient.getConversationList().run {
            var listMessage : MutableList<Message> = mutableListOf()
            this.forEach {conn->
                val lists = conn.allMessage
                lists.forEach {item->
                    if(!isSever(item.fromID)) {
                        listMessage.add(item)
                    }
                }
            }
        return listMessage;
    }

    fun getAllUnHaveMessageCount():Int{
        return JMessageClient.getAllUnReadMsgCount();
    }

    fun isSever(id :String):Boolean{
        // If customerInfo is null, the left side becomes "IM_PASSENGERnull", so nothing matches
        // and getAllMessage keeps every message.
        return "IM_PASSENGER" + UserCacheUtils.getUser().customerInfo?.id   == id
    }

    fun getChatId(id :String):String{
        return "IM_DRIVER" + id;
    }

    /**
     * The username is passed as given, whereas getSingleConversationUnHaveCount adds the driver
     * prefix itself through getChatId.
     */
    fun deleteSingleConversation(username :String){
        JMessageClient.deleteSingleConversation(username, Constant.chatClient)
    }

    fun getSingleConversationUnHaveCount(useName :String):Int{
        var con:Conversation? =
        JMessageClient.getSingleConversation(getChatId(useName), Constant.chatClient)
        // Returns 0 when no conversation with that driver exists yet.
        if(con !=null)
            return con.unReadMsgCnt
        else
            return 0;
    }
}
