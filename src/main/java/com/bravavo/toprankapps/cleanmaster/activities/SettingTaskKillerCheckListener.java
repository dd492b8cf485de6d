/*
 * Main checkbox on the task-killer settings screen. Its state enables or disables the memory
 * options, is saved with saveTaskToggle, and is passed to scheduleRamCheck, in that order.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.CheckBox;

class SettingTaskKillerCheckListener implements android.view.View.OnClickListener {
    final SettingTaskKillerActivity activity;

    SettingTaskKillerCheckListener(SettingTaskKillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean flag = ((CheckBox) view).isChecked();
        activity.setMemoryEnabled(flag);
        activity.saveTaskToggle(flag);
        activity.scheduleRamCheck(flag);
    }
}
