/*
 * Cancel handler for the delete confirmation dialog; it only closes that dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DismissDeleteListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDeleteListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
