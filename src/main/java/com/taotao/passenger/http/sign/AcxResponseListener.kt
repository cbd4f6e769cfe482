/*
 * Supplies a no-op base for both request listener interfaces: every callback returns false and
 * does nothing, so a subclass overrides only the callbacks it cares about.
 */
package com.taotao.passenger.http.sign

import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.http.ACXResponseListener

/**
 * Open so callers can subclass it, often as an anonymous object, and implement one listener type
 * for either request layer.
 */
open class AcxResponseListener: ACXResponseListener, com.taotao.passenger.api3.RequestListener {
    override fun onRequestSuccess(tag: Any?, code: String?, result: Any?): Boolean {
        return false
    }

    override fun onRequestFailure(tag: Any?, e: HttpException?, message: String?): Boolean {
        return false
    }

    override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?): Boolean {
        return false
    }

    override fun onRequestCancelled(tag: Any?): Boolean {
        return false
    }

    override fun onRequestLoading(tag: Any?, total: Long, current: Long, isUploading: Boolean): Boolean {
        return false
    }

    override fun onRequestStart(tag: Any?): Boolean {
        return false
    }


}
