/*
 * No-argument callback, separate from ActionCallback, that DialogDismissAndRunListener runs after
 * dismissing.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

public interface SecondaryActionCallback {
  void onAction();
}
