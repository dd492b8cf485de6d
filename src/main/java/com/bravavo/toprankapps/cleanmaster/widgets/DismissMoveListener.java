/*
 * Cancel handler for the move-app dialog; it closes the dialog and nothing more.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DismissMoveListener implements View.OnClickListener {
    final Dialog dialog;

    DismissMoveListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
