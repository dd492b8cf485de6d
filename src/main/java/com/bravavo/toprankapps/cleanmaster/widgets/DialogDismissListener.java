/*
 * Click listener whose only effect is dismissing the dialog it was built with. The clicked view is
 * ignored.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
  final Dialog dialog;
  DialogDismissListener(Dialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
