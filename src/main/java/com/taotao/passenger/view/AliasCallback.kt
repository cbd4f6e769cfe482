/*
 * Logs at debug level whether the Umeng alias call succeeded, along with the message it returned.
 */
package com.taotao.passenger.view

import com.taotao.passenger.util.LogUtils
import com.umeng.message.UTrack

internal class AliasCallback : UTrack.ICallBack {
    override fun onMessage(success: Boolean, message: String?) {
        LogUtils.Logger.debug("测试啊 别名设置 $success 设置别名$message ")
    }

}
