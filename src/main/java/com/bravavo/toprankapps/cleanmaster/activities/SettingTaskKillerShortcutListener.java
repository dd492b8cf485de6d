/*
 * Shortcut checkbox on the task-killer settings screen. On every click, the new state goes both to
 * ShortcutPrefs.setShortcutEnabled and to the activity's saveShortcutToggle, so both receive the
 * same value.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.CheckBox;

import com.bravavo.toprankapps.cleanmaster.widgets.ShortcutPrefs;

class SettingTaskKillerShortcutListener implements android.view.View.OnClickListener {
    final SettingTaskKillerActivity activity;

    SettingTaskKillerShortcutListener(SettingTaskKillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean flag = ((CheckBox) view).isChecked();
        ShortcutPrefs.setShortcutEnabled(activity, flag);
        activity.saveShortcutToggle(flag);
    }
}
