/*
 * On each click, dismisses the stored dialog before running the callback. If the callback is null,
 * nothing further happens after the dialog closes.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAndCallListener implements View.OnClickListener {
  final Dialog dialog;
  final ActionCallback callback;
  DialogDismissAndCallListener(Dialog dialog, ActionCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (callback != null) callback.onAction();
  }
}
