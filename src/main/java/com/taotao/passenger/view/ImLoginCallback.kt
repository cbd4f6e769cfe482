/*
 * Logs the JMessage chat login result code and description at info level, and takes no other
 * action.
 */
package com.taotao.passenger.view

import cn.jpush.im.api.BasicCallback
import com.taotao.passenger.util.LogUtils

internal class ImLoginCallback : BasicCallback() {
    override fun gotResult(responseCode: Int, responseDesc: String) {
        LogUtils.Logger.info("测试啊 JMessageClient chat登录 $responseCode  $responseDesc")
    }

}
