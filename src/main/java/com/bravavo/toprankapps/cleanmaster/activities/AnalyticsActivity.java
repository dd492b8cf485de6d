/*
 * Base activity that ties an analytics session to the screen's visible lifetime. onCreate builds
 * the session from two keys read through ConfigLoader, and onResume schedules AnalyticsStartTask
 * on a main-looper Handler two seconds later. onStop drops every pending post before it ends the
 * session.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bravavo.ilsalib.ilsautils.info.ConfigLoader;

public class AnalyticsActivity extends Activity {
    /**
     * Package-private so AnalyticsStartTask can reach it; it is assigned in onCreate and stays
     * null until then.
     */
    com.bravavo.ilsalib.analytics.AnalyticsSession analytics;
    private Handler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler(Looper.getMainLooper());
        analytics = new com.bravavo.ilsalib.analytics.AnalyticsSession(this, ConfigLoader.getInstance().getAppInfo().getFlurryKey(), ConfigLoader.getInstance().getAppInfo().getHockeyAppKey());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delayed start is cancelled in onStop, so none arrives after endSession.
        handler.postDelayed(new AnalyticsStartTask(this), 2000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        analytics.endSession();
    }
}
