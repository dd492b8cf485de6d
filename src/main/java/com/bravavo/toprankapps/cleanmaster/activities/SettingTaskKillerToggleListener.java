/*
 * Checkbox handler that saves the heat setting and then passes the same state to
 * scheduleHeatCheck.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.CheckBox;

class SettingTaskKillerToggleListener implements android.view.View.OnClickListener {
    final SettingTaskKillerActivity activity;

    SettingTaskKillerToggleListener(SettingTaskKillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean flag = ((CheckBox) view).isChecked();
        activity.saveHeatToggle(flag);
        activity.scheduleHeatCheck(flag);
    }
}
