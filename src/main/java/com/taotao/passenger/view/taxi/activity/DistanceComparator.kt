/*
 * Sorts AMap POIs by ascending distance, returning lhs minus rhs.
 */
package com.taotao.passenger.view.taxi.activity

import com.amap.api.services.core.PoiItem
import java.util.Comparator

internal object DistanceComparator : Comparator<PoiItem> {
    override fun compare(lhs: PoiItem, rhs: PoiItem): Int {
        return lhs.distance - rhs.distance
    }
}
