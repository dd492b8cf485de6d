package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;

import java.util.Iterator;

/**
 * Background job: kills apps with importance above 200, sums their memory, then posts the result
 * to the handler.
 */
class ShortcutKillTask implements Runnable {
    final ShortcutActivity activity;
    final ImageView iconView;

    ShortcutKillTask(ShortcutActivity shortcutactivity, ImageView imageview) {
        activity = shortcutactivity;
        iconView = imageview;
    }

    @Override
    public void run() {
        ActivityManager activitymanager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long l = 0L;
        RunningAppEntry runningappentry;
        for (Iterator iterator = AppMaster.getInstance(activity).getRunningApps().iterator(); iterator.hasNext();) {
            runningappentry = (RunningAppEntry) iterator.next();
            if (runningappentry.getImportance() > 200) {
                l += runningappentry.getMemory();
                // Unlike MainActivityScanRunnable, only the counted apps are killed here.
                activitymanager.killBackgroundProcesses(runningappentry.getPackageName());
            }
        }

        activity.handler.post(new ShortcutResultRunnable(this, l));
    }
}
