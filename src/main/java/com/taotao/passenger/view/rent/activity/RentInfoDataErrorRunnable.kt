package com.taotao.passenger.view.rent.activity

/**
 * Closes the lease renewal screen when the loaded rent info is missing.
 */
internal class RentInfoDataErrorRunnable(private val observer: RentInfoObserver) :
    Runnable {
    /**
     * Posted two seconds after the data error toast, so the toast shows first.
     */
    override fun run() {
        observer.activity.finish()
    }
}
