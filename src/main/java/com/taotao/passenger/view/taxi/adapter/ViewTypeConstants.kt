/*
 * Holds the same two type codes: server is 0 and client is 1.
 */
package com.taotao.passenger.view.taxi.adapter

internal object ViewTypeConstants {
    internal const val TYPE_SERVER = 0
    internal const val TYPE_CLIENT = 1
}
