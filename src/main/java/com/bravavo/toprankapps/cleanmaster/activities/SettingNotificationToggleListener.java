package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ProgressCallback;

/**
 * Index 0 enables notifications and any other index disables them; either way the change is saved.
 */
class SettingNotificationToggleListener implements ProgressCallback {
    final SettingNotificationActivity activity;

    SettingNotificationToggleListener(SettingNotificationActivity settingnotificationactivity) {
        activity = settingnotificationactivity;
    }

    @Override
    public void onProgress(int i) {
        if (i == 0) {
            activity.settings.setEnabled(true);
            activity.applyStyle(true);
        } else {
            activity.settings.setEnabled(false);
            activity.applyStyle(false);
        }
        activity.settings.save();
    }
}
