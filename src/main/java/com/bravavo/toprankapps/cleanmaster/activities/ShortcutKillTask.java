/*
 * First step of the shortcut flow. This job kills and measures running apps, then posts
 * ShortcutResultRunnable with the summed size to the activity's handler. That runnable turns the
 * result into a dialog and schedules the dialog's auto-close.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.RunningAppEntry;

/**
 * Background job: kills apps less important than visible, sums their memory, then posts the result
 * to the handler.
 */
class ShortcutKillTask implements Runnable {
    final ShortcutActivity activity;
    final ImageView iconView;

    ShortcutKillTask(ShortcutActivity activity, ImageView imageview) {
        this.activity = activity;
        iconView = imageview;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long freedMemory = 0L;
        for (RunningAppEntry app : AppMaster.getInstance(activity).getRunningApps()) {
            // Unlike MainActivityScanRunnable, the kill happens inside the importance check, so
            // only the counted apps are killed and freedMemory matches them.
            if (app.getImportance() > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                freedMemory += app.getMemory();
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
        }

        activity.handler.post(new ShortcutResultRunnable(this, freedMemory));
    }
}
