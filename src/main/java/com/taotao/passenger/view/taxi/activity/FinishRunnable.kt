/*
 * When run, finishes the activity held by the given DriverInfoObserver.
 */
package com.taotao.passenger.view.taxi.activity

internal class FinishRunnable(private val observer: DriverInfoObserver) : Runnable{
    override fun run() {
        observer.activity.finish()
    }

}
