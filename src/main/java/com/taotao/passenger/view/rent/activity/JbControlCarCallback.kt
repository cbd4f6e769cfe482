/*
 * Listener for the car-control report sent from GattUpdateReceiver: success, start, progress and
 * cancellation are ignored, while both error paths pass their message to the activity's
 * HttpFailure. Every method returns false.
 */
package com.taotao.passenger.view.rent.activity

import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.api3.RequestListener

class JbControlCarCallback(internal val receiver: GattUpdateReceiver): RequestListener {
    /**
     * A successful report needs no action here, because the command has already been carried out
     * over Bluetooth.
     */
    override fun onRequestSuccess(tag: Any, code: String, result: Any): Boolean {
        return false
    }

    override fun onRequestError(tag: Any, errcode: String, errmsg: String): Boolean {
        receiver.activity.HttpFailure(errmsg)
        return false
    }

    override fun onRequestCancelled(tag: Any): Boolean {
        return false
    }

    override fun onRequestStart(tag: Any): Boolean {
        return false
    }

    override fun onRequestLoading(tag: Any, total: Long, current: Long, isUploading: Boolean): Boolean {
        return false
    }

    override fun onRequestFailure(tag: Any, error: HttpException, msg: String): Boolean {
        receiver.activity.HttpFailure(msg)
        return false
    }

}
