/*
 * Delayed job posted by AnalyticsActivity.onResume that starts the activity's analytics session on
 * the main looper.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class AnalyticsStartTask implements Runnable {
    final AnalyticsActivity activity;

    AnalyticsStartTask(AnalyticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.analytics.startSession();
    }
}
