/*
 * A BroadcastReceiver that reads the new adapter state from each broadcast it gets and calls the
 * matching method of its one listener. The owner registers it for the broadcasts it should
 * receive. onReceive does not check the intent's action, so every broadcast that arrives is read
 * by its EXTRA_STATE in the same way.
 */
package com.taotao.passenger.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the system's Bluetooth state changes (ACTION_STATE_CHANGED) to a listener.
 */
public class BlueToothStateReceiver extends BroadcastReceiver {
    private OnBlueToothStateListener onBlueToothStateListener;

    public interface OnBlueToothStateListener {
        void onStateOff();

        void onStateOn();

        void onStateTurningOff();
    }

    public void setOnBlueToothStateListener(OnBlueToothStateListener onBlueToothStateListener) {
        this.onBlueToothStateListener = onBlueToothStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped, not queued.
        if (onBlueToothStateListener == null) {
            return;
        }
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_OFF:
                onBlueToothStateListener.onStateOff();
                break;
            case BluetoothAdapter.STATE_ON:
                onBlueToothStateListener.onStateOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                onBlueToothStateListener.onStateTurningOff();
                break;
            // STATE_TURNING_ON, a missing extra (read as ERROR) and any other value call nothing.
            default:
                break;
        }
    }
}
