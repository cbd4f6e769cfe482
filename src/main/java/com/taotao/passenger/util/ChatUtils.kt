package com.taotao.passenger.util

/**
 * The IM helpers (utils.ChatUtils) under the package the taxi screens import.
 */
typealias ChatUtils = com.taotao.passenger.utils.ChatUtils
