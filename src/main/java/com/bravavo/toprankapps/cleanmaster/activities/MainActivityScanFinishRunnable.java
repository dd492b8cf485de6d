/*
 * Posted with runOnUiThread by MainActivityScanRunnable once its work finishes, so
 * startRocketLaunch runs on the UI thread.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class MainActivityScanFinishRunnable implements Runnable {
    final MainActivityScanRunnable task;

    MainActivityScanFinishRunnable(MainActivityScanRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.startRocketLaunch();
    }
}
