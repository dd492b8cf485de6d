package com.bravavo.toprankapps.cleanmaster.activities;

/**
 * Starts the analytics session when the delay expires.
 */
class AnalyticsStartTask implements Runnable {
    final AnalyticsActivity activity;

    AnalyticsStartTask(AnalyticsActivity analyticsactivity) {
        activity = analyticsactivity;
    }

    @Override
    public void run() {
        activity.analytics.startSession();
    }
}
