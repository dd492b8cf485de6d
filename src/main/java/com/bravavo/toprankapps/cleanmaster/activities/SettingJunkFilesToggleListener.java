/*
 * Checkbox handler on the junk-files settings screen that only saves the exclude-APK state; unlike
 * the main checkbox, it does not call scheduleScan.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.CheckBox;

class SettingJunkFilesToggleListener implements android.view.View.OnClickListener {
    final SettingJunkFilesActivity activity;

    SettingJunkFilesToggleListener(SettingJunkFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean flag = ((CheckBox) view).isChecked();
        activity.saveExcludeApk(flag);
    }
}
