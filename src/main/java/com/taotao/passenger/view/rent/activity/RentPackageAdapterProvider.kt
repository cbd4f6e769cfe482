package com.taotao.passenger.view.rent.activity

import com.taotao.passenger.view.rent.adapter.RentPackageAdapter

/**
 * Creates the adapter for the rent packages; the number is its item layout resource.
 */
internal object RentPackageAdapterProvider : Function0<RentPackageAdapter> {
    override fun invoke(): RentPackageAdapter {
        // This literal id must match the generated resource value of the item layout.
        return  RentPackageAdapter(2131493102, null)
    }
}
