package com.taotao.passenger.map;

import com.taotao.passenger.utils.map.AMapUtil;

/**
 * The map helpers (AMapUtil) under the name the map manager uses.
 */
public class MapUtils extends AMapUtil {
}
