/*
 * Maps rows of the settings list by position. Rows 0 to 2 open the notification, junk-files and
 * task-killer settings screens, row 3 sends feedback by email, and row 4 opens the market rating.
 * Any other position does nothing.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Dispatch is by position only, so reordering the list's rows means changing these cases
        // to match.
        switch (i) {
            case 0:
                activity.startActivity(new Intent(activity, SettingNotificationActivity.class));
                break;

            case 1:
                activity.startActivity(new Intent(activity, SettingJunkFilesActivity.class));
                break;

            case 2:
                activity.startActivity(new Intent(activity, SettingTaskKillerActivity.class));
                break;

            case 3:
                activity.sendFeedbackEmail();
                break;

            case 4:
                activity.openMarketRating();
                break;
        }
    }
}
