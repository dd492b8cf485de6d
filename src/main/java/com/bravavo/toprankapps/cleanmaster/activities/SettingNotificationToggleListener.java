package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ProgressCallback;

/**
 * Index 0 picks the white style and any other index the black one; either way the notification is posted again.
 */
class SettingNotificationToggleListener implements ProgressCallback {
    final SettingNotificationActivity activity;

    SettingNotificationToggleListener(SettingNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        if (i == 0) {
            activity.settings.setWhiteTheme(true);
            activity.applyStyle(true);
        } else {
            activity.settings.setWhiteTheme(false);
            activity.applyStyle(false);
        }
        activity.settings.showNotification();
    }
}
