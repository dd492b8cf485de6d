/*
 * Handles clicks on the black option of the theme dialog. It checks the black box and unchecks the
 * white one, then reports index 1 to the callback if one was given, and closes the dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class BlackCheckListener implements View.OnClickListener {
    final CheckBox wCheckBox;
    final CheckBox bCheckBox;
    final ProgressCallback listener;
    final Dialog dialog;

    BlackCheckListener(CheckBox wCheckBox, CheckBox bCheckBox,
            ProgressCallback listener, Dialog dialog) {
        this.wCheckBox = wCheckBox;
        this.bCheckBox = bCheckBox;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set explicitly so exactly one stays checked, whatever toggle the click
        // itself caused.
        wCheckBox.setChecked(false);
        bCheckBox.setChecked(true);
        if (listener != null) {
            listener.onProgress(1);
        }
        dialog.dismiss();
    }
}
