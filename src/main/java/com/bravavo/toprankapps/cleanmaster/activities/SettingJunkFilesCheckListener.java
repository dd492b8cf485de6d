/*
 * Main checkbox on the junk-files settings screen. Its new state enables or disables the dependent
 * options, is saved through saveLowSpaceToggle, and is passed to scheduleScan, in that order.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.CheckBox;

class SettingJunkFilesCheckListener implements android.view.View.OnClickListener {
    final SettingJunkFilesActivity activity;

    SettingJunkFilesCheckListener(SettingJunkFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean flag = ((CheckBox) view).isChecked();
        activity.setOptionsEnabled(flag);
        activity.saveLowSpaceToggle(flag);
        activity.scheduleScan(flag);
    }
}
