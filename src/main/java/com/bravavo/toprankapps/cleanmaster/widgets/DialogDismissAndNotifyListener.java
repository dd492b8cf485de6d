/*
 * Dismisses the dialog first and only then runs the callback, so the callback runs after the
 * dialog has closed. A null callback is skipped.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAndNotifyListener implements View.OnClickListener {
  final Dialog dialog;
  final ActionCallback callback;
  DialogDismissAndNotifyListener(Dialog dialog, ActionCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (callback != null) callback.onAction();
  }
}
