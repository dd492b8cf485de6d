/*
 * Reads auto-rotate as on only when the system's accelerometer rotation setting equals 1, and
 * switches it by writing 1 or 0.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads and writes the auto-rotate setting (accelerometer rotation).
 */
public class RotationState {

    public static boolean isEnabled(Context context) {
        // An absent setting falls back to 0 and so reads as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void setAutoRotate(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
}
