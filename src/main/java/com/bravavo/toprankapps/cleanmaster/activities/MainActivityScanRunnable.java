/*
 * One-tap clean for MainActivity. It sums the memory of less important running apps into
 * memorySize and kills background processes. It then reads the junk total, adds it to
 * JunkSizeStore and starts a junk clean. Finally it hands control back to the UI thread.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.ActivityManager;

import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;

class MainActivityScanRunnable implements Runnable {
    final MainActivity activity;

    MainActivityScanRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reset first so that a repeated run does not add to the previous total.
        activity.memorySize = 0L;
        // killBackgroundProcesses runs for each entry, so every running app is killed, not only
        // those counted.
        for (RunningAppEntry app : AppMaster.getInstance(activity).getRunningApps()) {
            // Only entries less important than visible ones add to memorySize.
            if (app.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                activity.memorySize = activity.memorySize + app.getMemory();
            }
            activity.activityManager.killBackgroundProcesses(app.getPackageName());
        }

        // The total is read before startClean, so junkSize and the stored total reflect the junk
        // as it was before cleaning.
        activity.junkSize = JunkScanner.getTotalSize(activity);
        JunkSizeStore.addTotalJunkSize(activity, activity.junkSize);
        JunkScanner.startClean(activity, SettingJunkFilesActivity.isExcludeApkEnabled(activity));
        activity.runOnUiThread(new MainActivityScanFinishRunnable(this));
    }
}
