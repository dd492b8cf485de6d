/*
 * Handles the delayed auto-close message (what 10) from ShortcutResultRunnable. It dismisses the
 * dialog and finishes ShortcutActivity, but only when a dialog exists and the activity is not
 * paused.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.os.Handler;
import android.os.Message;

class ShortcutHandler extends Handler {
    final ShortcutActivity activity;

    ShortcutHandler(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 10 && activity.dialog != null && !activity.paused) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
