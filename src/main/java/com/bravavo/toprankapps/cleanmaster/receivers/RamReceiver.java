/*
 * Checks memory use and CPU temperature and offers a cleanup from a notification. The "ram" and
 * "heat" actions post a notification when used memory exceeds the user's threshold or the CPU
 * reading exceeds 55; tapping it sends "boost" or "cool" back to this same receiver. Both of those
 * kill background processes and toast either the memory freed or the temperature drop. Both
 * notifications use id 4, so a later one replaces an earlier one.
 */
package com.bravavo.toprankapps.cleanmaster.receivers;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.activities.SettingTaskKillerActivity;

public class RamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("===== RamReceiver ====== onReceive " + intent);
        final String action = intent.getAction();

        if (action != null) {
            if (action.equals("ram")) {
                this.showRamNotification(context);
            } else if (action.equals("heat")) {
                this.showHeatNotification(context);
            } else if (action.equals("boost")) {
                this.killBackgroundApps(context, true);
            } else if (action.equals("cool")) {
                this.killBackgroundApps(context, false);
            }
        }
    }

    private void showHeatNotification(final Context context) {
        DebugLog.log("===== RamReceiver handleHeat ======");
        final int currentTemperature = SystemInfo.readCpuTemperature();
        // The 55 limit is fixed here, unlike the memory threshold, which comes from settings; at
        // 55 or below nothing is posted.
        if (currentTemperature > 55) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            final Intent cool = new Intent(context, RamReceiver.class);
            cool.setAction("cool");
            // With request code 0 and no flags, getBroadcast returns the existing PendingIntent
            // when an equal one is already registered.
            final PendingIntent coolPI = PendingIntent.getBroadcast(context, 0, cool, 0);

            builder.setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.activity_setting_task_killer_notification_title_cool))
                    .setContentText(context.getString(R.string.activity_setting_task_killer_notification_content_cool) + " " + currentTemperature + "°C")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.notificationicon)
                    .setContentIntent(coolPI);

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(4, builder.build());
        }
    }

    /**
     * isRam only chooses the toast; boost and cool kill the same set of processes.
     */
    private void killBackgroundApps(final Context context, final boolean isRam) {
        DebugLog.log("===== RamReceiver boost ======" + isRam);
        long freedTotal = 0;
        // Read before any process is killed, so formatTemperature can compare it with a later
        // reading.
        final int currentTemperature = SystemInfo.readCpuTemperature();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppEntry app : AppMaster.getInstance(context).getRunningApps()) {
            // Only entries less important than visible are killed and counted towards the freed
            // total.
            if (app.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                // The freed total is the sum of the memory each entry reports, not a measurement
                // taken after the kill.
                freedTotal += app.getMemory();
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
        }

        if (isRam) {
            Toast.makeText(context, context.getString(R.string.activity_setting_task_killer_toast_ram) + " " + AppUtils.formatSize(context, freedTotal), Toast.LENGTH_SHORT).show();
        } else {
            // For example, 60 before and 57 afterwards shows 3°C.
            Toast.makeText(context, context.getString(R.string.activity_setting_task_killer_toast_cool) + " " + formatTemperature(currentTemperature), Toast.LENGTH_SHORT).show();
        }
    }

    private void showRamNotification(final Context context) {
        DebugLog.log("===== RamReceiver handleRam ======");
        // Multiplying by 100L before dividing keeps the arithmetic in long, so the percentage is
        // not truncated to zero; for example, 1,500,000 used of 2,000,000 total gives 75.
        final int usedPercentage = (int) (100L * SystemInfo.getUsedMemory(context) / SystemInfo.readMemTotal(context));
        // The comparison is strict, so usage exactly at the threshold posts nothing.
        if (usedPercentage > SettingTaskKillerActivity.getMemoryThreshold(context)) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            final Intent boost = new Intent(context, RamReceiver.class);
            boost.setAction("boost");
            final PendingIntent boostPI = PendingIntent.getBroadcast(context, 0, boost, 0);

            builder.setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.activity_setting_task_killer_notification_title_ram))
                    .setContentText(context.getString(R.string.activity_setting_task_killer_notification_content_ram) + " " + usedPercentage + "%")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.notificationicon)
                    .setContentIntent(boostPI);

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(4, builder.build());
        }
    }

    // Temperature drop since the given reading, at least 1
    private String formatTemperature(final int currentTemperature) {
        // A second reading is taken now; if the temperature did not drop (for example 58 then 59
        // gives -1), 1°C is shown instead.
        final int result = currentTemperature - SystemInfo.readCpuTemperature();
        return (result > 0 ? result : 1) + "°C";
    }
}
