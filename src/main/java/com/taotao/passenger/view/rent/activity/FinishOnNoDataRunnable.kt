/*
 * Closes the observer's activity; posted 2 seconds after a success response that carried no data.
 */
package com.taotao.passenger.view.rent.activity

class FinishOnNoDataRunnable(private val observer: RemoteDataObserver<*>): Runnable {
    override fun run() {
        observer.activity.finish()
    }
}
