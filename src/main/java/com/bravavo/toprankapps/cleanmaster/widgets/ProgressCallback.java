/*
 * Callback that receives a single int progress value from its caller.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

public interface ProgressCallback {
  void onProgress(int progress);

}
