/*
 * Closes the observer's activity; posted with a 2-second delay after an error response.
 */
package com.taotao.passenger.view.rent.activity

class FinishOnErrorRunnable(private val observer: RemoteDataObserver<*>): Runnable {
    override fun run() {
        observer.activity.finish()
    }
}
