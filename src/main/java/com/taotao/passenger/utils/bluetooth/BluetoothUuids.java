package com.taotao.passenger.utils.bluetooth;

/**
 * The name BluetoothLeService gives the GATT UUID constants of BtProfile.
 */
public class BluetoothUuids extends BtProfile {
}
