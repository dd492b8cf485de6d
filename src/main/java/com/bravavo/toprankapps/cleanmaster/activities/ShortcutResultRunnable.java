/*
 * Shows the shortcut result on the handler's thread. It stops the icon's animation and formats the
 * freed size into the dialog title. If the activity is neither paused nor finishing, it shows the
 * dialog and queues the auto-close message.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;

class ShortcutResultRunnable implements Runnable {
    final ShortcutKillTask task;
    final long freedSize;

    ShortcutResultRunnable(ShortcutKillTask task, long freedMemory) {
        this.task = task;
        freedSize = freedMemory;
    }

    @Override
    public void run() {
        task.iconView.clearAnimation();
        String s = task.activity.getString(R.string.activity_shortcut_dialog_title);
        s = String.format(s, new Object[]{
                AppUtils.formatSize(task.activity, freedSize)
        });
        if (!task.activity.paused && !task.activity.isFinishing()) {
            task.activity.dialog = Dialogs.showShortcutDialog(task.activity, s, new ShortcutDialogListener(this));
            // 2400 ms later, ShortcutHandler dismisses the dialog and finishes the activity,
            // unless ShortcutDialogListener removed this message first.
            task.activity.handler.sendEmptyMessageDelayed(10, 2400L);
        }
    }
}
