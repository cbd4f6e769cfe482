package com.taotao.passenger.view.rent.activity

/**
 * Closes the lease renewal screen after loading the rent info failed.
 */
internal class RentInfoErrorRunnable(private val observer: RentInfoObserver) : Runnable {
    /**
     * Posted two seconds after the error message toast, so it shows first.
     */
    override fun run() {
        observer.activity.finish()
    }
}
