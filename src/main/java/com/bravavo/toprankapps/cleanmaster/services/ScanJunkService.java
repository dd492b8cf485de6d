/*
 * Service that starts a junk-file scan for each intent it handles, excluding APK files when that
 * setting is on, and leaves the results to ScanJunkCallback. The callback writes junkSize and,
 * once the scan result arrives and the size passes the user's limit, calls showJunkNotification.
 * That method posts notification 3, which opens MainActivity with the action fromScanJunkService.
 */
package com.bravavo.toprankapps.cleanmaster.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.activities.MainActivity;
import com.bravavo.toprankapps.cleanmaster.activities.SettingJunkFilesActivity;

public class ScanJunkService extends IntentService {

    /**
     * Written by ScanJunkCallback.onSize and read when building the notification text; it is
     * package-private so the callback can set it.
     */
    long junkSize;

    public ScanJunkService() {
        super("ScanJunkService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        DebugLog.log("====== ScanJunkService onHandleIntent ========");
        JunkScanner.getInstance().startScan(this, SettingJunkFilesActivity.isExcludeApkEnabled(this), new ScanJunkCallback(this));
    }

    final void showJunkNotification() {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        final Intent walkThrough = new Intent(this, MainActivity.class);
        walkThrough.setAction("fromScanJunkService");
        // The action marks the MainActivity launch as coming from this notification.
        final PendingIntent walkThroughPI = PendingIntent.getActivity(this, 0, walkThrough, 0);

        builder.setAutoCancel(true)
                .setContentTitle(getString(R.string.activity_setting_junk_files_notification_title))
                .setContentText(getString(R.string.activity_setting_junk_files_notification_content) + " " + AppUtils.formatSize(this, junkSize))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notificationicon)
                .setContentIntent(walkThroughPI);

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, builder.build());

    }
}
