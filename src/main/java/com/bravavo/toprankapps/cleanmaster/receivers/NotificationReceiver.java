/*
 * Handles taps on the quick-settings notification: each action string flips or cycles one cached
 * field on the shared NotificationController, passes the new value to an ilsalib device helper,
 * then redraws the notification. The controller singleton holds the cached state, so each toggle
 * works out the next value from that cache rather than from the device. Any unrecognised action
 * instead re-reads wifi, data, ringer and bluetooth state from the system. Intents without an
 * action are ignored entirely, including the redraw.
 */
package com.bravavo.toprankapps.cleanmaster.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.device.BluetoothState;
import com.bravavo.ilsalib.device.Flashlight;
import com.bravavo.ilsalib.device.MobileData;
import com.bravavo.ilsalib.device.Ringer;
import com.bravavo.ilsalib.device.RotationState;
import com.bravavo.ilsalib.device.ScreenBrightness;
import com.bravavo.ilsalib.device.Wifi;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.widgets.NotificationController;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("======== NotificationReceiver onReceive =========" + intent.getAction());
        NotificationController controller = NotificationController.getInstance(context);
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("blueTooth")) {
                this.toggleBluetooth(controller);
            } else if (action.equals("wifi")) {
                this.toggleWifi(context, controller);
            } else if (action.equals("data")) {
                this.toggleMobileData(context, controller);
            } else if (action.equals("bright")) {
                this.cycleBrightness(context, controller);
            } else if (action.equals("rotate")) {
                this.toggleAutoRotate(context, controller);
            } else if (action.equals("flash")) {
                this.toggleFlash(context, controller);
            } else if (action.equals("vibration")) {
                this.cycleVibrationMode(context, controller);
            } else {
                // Any other action, system broadcasts included, only re-syncs four fields;
                // brightness, rotation and flash keep their cached values.
                this.refreshSystemState(context, controller);
            }
            // Redrawn after every non-null action so the notification reflects the cache just
            // changed or refreshed.
            controller.showNotification();
        }
    }

    private void cycleVibrationMode(final Context context, final NotificationController controller) {
        // In Ringer's codes (0 silent, 1 normal, 2 vibrate) this steps silent -> vibrate ->
        // normal -> silent; any other stored value also falls through to silent.
        if (controller.vibrationMode == 0) {
            controller.vibrationMode = 2;
        } else if (controller.vibrationMode == 2) {
            controller.vibrationMode = 1;
        } else {
            controller.vibrationMode = 0;
        }
        // Applies the new mode using the same code values that are stored in the controller.
        Ringer.setRingerMode(context, controller.vibrationMode);
    }

    /**
     * Flips the cached flag, then passes the new value to BluetoothState; the cached flag is what
     * the next tap flips again.
     */
    private void toggleBluetooth(final NotificationController controller) {
        controller.bluetoothEnabled = !controller.bluetoothEnabled;
        BluetoothState.setEnabled(controller.bluetoothEnabled);
    }

    private void toggleFlash(final Context context, final NotificationController controller) {
        // Without a flash only a toast is shown and no cached state changes.
        if (!controller.hasFlash) {
            Toast.makeText(context, R.string.activity_notification_toast_no_flash, Toast.LENGTH_SHORT).show();
        } else {
            // The next state comes from the cached flag, not from the hardware, so the cache and
            // the lamp must stay in step.
            controller.flashlightOn = !controller.flashlightOn;
            if (controller.flashlightOn) {
                Flashlight.turnOn();
            } else {
                Flashlight.turnOff();
            }
        }
    }

    private void toggleAutoRotate(final Context context, final NotificationController controller) {
        controller.rotationEnabled = !controller.rotationEnabled;
        // The new value is written to the cache before it is applied, and the next tap toggles
        // from that cached value.
        RotationState.setAutoRotate(context, controller.rotationEnabled);
    }

    private void toggleWifi(final Context context, final NotificationController controller) {
        controller.wifiEnabled = !controller.wifiEnabled;
        Wifi.toggleWifi(context, controller.wifiEnabled);
    }

    private void toggleMobileData(final Context context, final NotificationController controller) {
        // The flag flips back if the call below throws, so the icon keeps the real data state.
        controller.dataEnabled = !controller.dataEnabled;
        try {
            MobileData.setMobileData(context, controller.dataEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            controller.dataEnabled = !controller.dataEnabled;
        }
    }

    // Cycles auto (-100) -> 30 -> 113 -> 225 -> auto
    private void cycleBrightness(final Context context, final NotificationController controller) {
        if (controller.brightness == -100) {
            controller.brightness = 30;
        } else if (controller.brightness < 113) {
            controller.brightness = 113;
        } else if (controller.brightness == 113) {
            controller.brightness = 225;
        } else {
            controller.brightness = -100;
        }
        // The same value, the -100 sentinel included, is passed to ScreenBrightness.
        ScreenBrightness.setScreenBrightness(context, controller.brightness);
    }

    /**
     * Re-reads four states so the cached flags match changes made outside the notification;
     * rotation, flash and brightness are not refreshed here.
     */
    private void refreshSystemState(final Context context, final NotificationController controller) {
        DebugLog.log("======== handleSystemBroadcast =========");
        controller.wifiEnabled = Wifi.isWifiOn(context);
        controller.dataEnabled = MobileData.isMobileDataEnabled(context);
        controller.vibrationMode = Ringer.getRingerMode(context);
        controller.bluetoothEnabled = BluetoothState.isEnabled();
    }
}
