package com.bravavo.ilsalib.device;

import android.bluetooth.BluetoothAdapter;

/**
 * Reads and switches the default Bluetooth adapter; a device without one reads as off.
 */
public class BluetoothState {

    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Does nothing on a device without an adapter. Enabling and disabling finish later, so
     * isEnabled may still read the old state.
     */
    public static void setEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return;
        if (enabled)
            adapter.enable();
        else
            adapter.disable();
    }
}
