/*
 * Listens for battery-change broadcasts from creation to destruction through a
 * BatteryLevelReceiver given this service; it cannot be bound.
 */
package com.bravavo.toprankapps.cleanmaster.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the notification shows the battery row; it listens to the battery broadcast.
 */
public class BatteryService extends Service {
    private BatteryLevelReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BatteryLevelReceiver(this);
        // The battery broadcast is sticky and is delivered only to receivers registered in code,
        // so the manifest cannot declare this one.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
