/*
 * Dialog action for the shortcut result. It removes the pending auto-close message (what 10)
 * before finishing ShortcutActivity, so ShortcutHandler cannot act on it later.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class ShortcutDialogListener implements ActionCallback {
    final ShortcutResultRunnable owner;

    ShortcutDialogListener(ShortcutResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.task.activity.handler.removeMessages(10);
        owner.task.activity.finish();
    }
}
