/*
 * Runnable that asks JunkCleanActivity to clean the selected items when it runs.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class JunkCleanRefreshTask implements Runnable {
    final JunkCleanActivity activity;

    JunkCleanRefreshTask(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cleanSelected();
    }
}
