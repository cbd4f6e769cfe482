package com.taotao.passenger.utils;

import com.taotao.passenger.util.EventBusHelper;

/**
 * util.EventBusHelper under the name the old code uses.
 */
public class EventBusUtil extends EventBusHelper {
}
