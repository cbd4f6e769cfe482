package com.taotao.passenger.view.rent.activity

import com.taotao.passenger.view.rent.adapter.RentReletMoneyAdapter

/**
 * Creates the adapter for the renewal amounts; the number is its item layout resource.
 */
internal object RentReletMoneyAdapterProvider : Function0<RentReletMoneyAdapter> {
    override fun invoke(): RentReletMoneyAdapter {
        // This literal id must match the generated resource value of the item layout.
        return  RentReletMoneyAdapter(2131493098, null)
    }
}
