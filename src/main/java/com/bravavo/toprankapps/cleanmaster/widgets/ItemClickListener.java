/*
 * Row handler for the radio list dialog: it passes the tapped row's position to the progress
 * callback, if there is one, then closes the dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ProgressCallback listener;
    final Dialog dialog;

    ItemClickListener(ProgressCallback listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (listener != null) {
            // position is the zero-based row index, so tapping the second row reports 1.
            listener.onProgress(position);
        }
        dialog.dismiss();
    }
}
