package com.taotao.passenger.api3;

import com.taotao.passenger.http.DeviceInformation;

/**
 * The api3 stack's name for http.DeviceInformation.
 */
public class DeviceInfo extends DeviceInformation {
}
