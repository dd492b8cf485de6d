/*
 * Picker callback for the junk size setting. The chosen index selects a Radio from sizeOptions,
 * whose name is shown in sizeText, and the index itself is saved.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.widgets.ProgressCallback;

class SettingJunkFilesSizeSpinnerListener implements ProgressCallback {
    final SettingJunkFilesActivity activity;

    SettingJunkFilesSizeSpinnerListener(SettingJunkFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        activity.sizeText.setText(((Radio) activity.sizeOptions.get(i)).getName());
        activity.saveSizeIndex(i);
    }
}
