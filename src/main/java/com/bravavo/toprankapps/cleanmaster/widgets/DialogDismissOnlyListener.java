/*
 * Closes the dialog given at construction on every click, whichever view was clicked, and does
 * nothing else.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnlyListener implements View.OnClickListener {
  final Dialog dialog;
  DialogDismissOnlyListener(Dialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
