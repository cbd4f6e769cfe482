package com.taotao.passenger.view.rent.activity

/**
 * Closes the lease renewal screen after loading the user info failed.
 */
internal class FinishActivityRunnable(private val observer: RentUserInfoObserver) :
    Runnable {
    /**
     * Runs from the observer's handler two seconds after the error toast, so the toast is seen
     * first.
     */
    override fun run() {
        observer.activity.finish()
    }
}
