/*
 * Handles clicks on the white option of the theme dialog. It checks the white box and unchecks the
 * black one, then reports index 0 to the callback if one was given, and closes the dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class WhiteCheckListener implements View.OnClickListener {
    final CheckBox wCheckBox;
    final CheckBox bCheckBox;
    final ProgressCallback listener;
    final Dialog dialog;

    WhiteCheckListener(CheckBox wCheckBox, CheckBox bCheckBox,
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
        wCheckBox.setChecked(true);
        bCheckBox.setChecked(false);
        if (listener != null) {
            listener.onProgress(0);
        }
        dialog.dismiss();
    }
}
