/*
 * Picker callback for the task killer's memory setting. The chosen index shows the matching Radio
 * name in memoryValueView and is saved, with no rescheduling call.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.widgets.ProgressCallback;

class SettingTaskKillerSpinnerListener implements ProgressCallback {
    final SettingTaskKillerActivity activity;

    SettingTaskKillerSpinnerListener(SettingTaskKillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        activity.memoryValueView.setText(((Radio) activity.memoryOptions.get(i)).getName());
        activity.saveMemoryIndex(i);
    }
}
