/*
 * Click listener that dismisses its dialog and then runs an optional SecondaryActionCallback.
 * Dismissing always comes first, and a null callback leaves the click as a plain close.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAndRunListener implements View.OnClickListener {
  final Dialog dialog;
  final SecondaryActionCallback secondaryCallback;
  DialogDismissAndRunListener(Dialog dialog, SecondaryActionCallback secondaryCallback) {
    this.dialog = dialog;
    this.secondaryCallback = secondaryCallback;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (secondaryCallback != null) secondaryCallback.onAction();
  }
}
