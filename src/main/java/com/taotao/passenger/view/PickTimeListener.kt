/*
 * Relays time picker results through EventBusHelper as CommonEvent code 21. A picked time sends
 * its original and formatted strings, and a dismissal without a choice sends two empty strings.
 */
package com.taotao.passenger.view

import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.eventbus.PickTimeEvent
import com.taotao.passenger.uiwidget.SubscribeTimePicker
import com.taotao.passenger.util.EventBusHelper

internal class PickTimeListener : SubscribeTimePicker.OnSubscribeTimeListener {
    override fun onNotingDismiss() {
        EventBusHelper.sendEvent(CommonEvent(21, PickTimeEvent("", "")))
    }

    override fun onSubscribeTimeCallback(originalTime: String, dateFormat: String) {
        EventBusHelper.sendEvent(CommonEvent(21, PickTimeEvent(originalTime, dateFormat)))
    }

}
