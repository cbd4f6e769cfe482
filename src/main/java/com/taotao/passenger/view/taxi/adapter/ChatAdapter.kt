/*
 * Declares the view-type constants for server and client chat messages.
 */
package com.taotao.passenger.view.taxi.adapter

private const val TYPE_SERVER = 0 //服务端消息
private var TYPE_CLIENT = TYPE_SERVER+1 //客户端消息
