/*
 * Cancel handler for the shared junk dialog; it closes it and calls nothing.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DismissJunkListener implements View.OnClickListener {
    final Dialog dialog;

    DismissJunkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
