/*
 * Click listener that first dismisses its dialog and then runs the optional callback. A null
 * callback makes the click only close the dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAndActListener implements View.OnClickListener {
  final Dialog dialog;
  final ActionCallback callback;
  DialogDismissAndActListener(Dialog dialog, ActionCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (callback != null) callback.onAction();
  }
}
