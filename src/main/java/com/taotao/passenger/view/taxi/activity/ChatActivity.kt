/*
 * Shows a text chat with one driver through JMessage. The peer's IM user name comes from the
 * driverId extra. showMessages rebuilds the whole transcript from the stored single conversation;
 * it runs at start, after each send, and on every incoming message event while the screen is
 * registered.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.event.MessageEvent
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.ChatUtils
import com.taotao.passenger.utils.Constant
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * Chat with the driver of an order over IM: the conversation so far and, while the order runs,
 * a line to send a text.
 */
class ChatActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, driverId: String, canSend: Boolean) {
            context.startActivity(Intent(context, ChatActivity::class.java)
                .putExtra("driverId", driverId).putExtra("canSend", canSend))
        }
    }

    // A missing extra passes an empty driver id to ChatUtils.getChatId.
    private val userName by lazy { ChatUtils.getChatId(intent.getStringExtra("driverId") ?: "") }

    override fun getLayoutID() = R.layout.activity_chat

    override fun initData(savedInstanceState: Bundle?) {
        ll_chat_input.visibility = if (intent.getBooleanExtra("canSend", false)) View.VISIBLE else View.GONE
        tv_chat_send.setOnClickListener {
            val text = et_chat_msg.text.toString().trim()
            if (text.isNotEmpty()) {
                // If no message is created, nothing is sent and the typed text stays in the field.
                JMessageClient.createSingleTextMessage(userName, Constant.chatClient, text)?.let {
                    JMessageClient.sendMessage(it)
                    et_chat_msg.setText("")
                    showMessages()
                }
            }
        }
        // Registering makes the SDK deliver message events to onEventMainThread; onDestroy undoes
        // it.
        JMessageClient.registerEventReceiver(this)
        showMessages()
    }

    fun onEventMainThread(event: MessageEvent) {
        showMessages()
    }

    private fun showMessages() {
        val messages = JMessageClient.getSingleConversation(userName, Constant.chatClient)?.allMessage ?: emptyList()
        tv_chat_messages.text = messages.joinToString("\n") {
            (if (it.fromID == userName) "车主：" else "我：") + ((it.content as? TextContent)?.text ?: "")
        }
    }

    override fun onDestroy() {
        JMessageClient.unRegisterEventReceiver(this)
        super.onDestroy()
    }
}
