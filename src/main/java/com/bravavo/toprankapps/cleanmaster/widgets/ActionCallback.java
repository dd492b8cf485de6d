/*
 * No-argument callback that dialog listeners run after dismissing a dialog.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

public interface ActionCallback {
  void onAction();
}
