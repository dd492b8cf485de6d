/*
 * Picker callback for the scan frequency. The chosen index shows the matching Radio name in
 * frequencyText and is saved, and only after that is scheduleScan(true) called.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.widgets.ProgressCallback;

class SettingJunkFilesSpinnerListener implements ProgressCallback {
    final SettingJunkFilesActivity activity;

    SettingJunkFilesSpinnerListener(SettingJunkFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        activity.frequencyText.setText(((Radio) activity.frequencyOptions.get(i)).getName());
        activity.saveFrequencyIndex(i);
        activity.scheduleScan(true);
    }
}
