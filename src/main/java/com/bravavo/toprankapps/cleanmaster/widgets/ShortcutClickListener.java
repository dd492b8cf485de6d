/*
 * Button handler for the shortcut dialog: it closes the dialog first, then runs the action
 * callback when one was supplied.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class ShortcutClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ActionCallback listener;

    ShortcutClickListener(Dialog dialog, ActionCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback makes the button only close the dialog.
        if (listener != null) {
            listener.onAction();
        }
    }
}
