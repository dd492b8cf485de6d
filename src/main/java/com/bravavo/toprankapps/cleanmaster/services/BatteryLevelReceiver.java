/*
 * Converts battery broadcasts to a percentage and redraws the shared notification only when that
 * percentage changes.
 */
package com.bravavo.toprankapps.cleanmaster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bravavo.toprankapps.cleanmaster.widgets.NotificationController;

class BatteryLevelReceiver extends BroadcastReceiver {
    final BatteryService service;

    BatteryLevelReceiver(final BatteryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        NotificationController controller = NotificationController.getInstance(context);
        // Integer division rounds down: level 45 on scale 50 gives 90, and missing extras give 0
        // of 100, which is 0.
        int percent = level * 100 / scale;
        if (controller.batteryPercent != percent) {
            controller.batteryPercent = percent;
            controller.showNotification();
        }
    }
}
