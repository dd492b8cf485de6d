package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;

import java.util.Iterator;

/**
 * Background job: kills background processes, records freed memory and junk size, starts cleaning,
 * then hands off to the UI thread.
 */
class MainActivityScanRunnable implements Runnable {
    final MainActivity activity;

    MainActivityScanRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        activity.memorySize = 0L;
        RunningAppEntry runningappentry;
        // killBackgroundProcesses runs as the for-update, so every running app is killed, not only
        // those counted.
        for (Iterator iterator = AppMaster.getInstance(activity).getRunningApps().iterator(); iterator.hasNext(); activity.activityManager.killBackgroundProcesses(runningappentry.getPackageName())) {
            runningappentry = (RunningAppEntry) iterator.next();
            // Only entries with importance above 200 add to memorySize.
            if (runningappentry.getImportance() > 200) {
                activity.memorySize = activity.memorySize + runningappentry.getMemory();
            }
        }

        activity.junkSize = JunkScanner.getTotalSize(activity);
        JunkSizeStore.addTotalJunkSize(activity, activity.junkSize);
        JunkScanner.startClean(activity, SettingJunkFilesActivity.isExcludeApkEnabled(activity));
        // The rocket animation touches views, so it is posted to the UI thread.
        activity.runOnUiThread(new MainActivityScanFinishRunnable(this));
    }
}
