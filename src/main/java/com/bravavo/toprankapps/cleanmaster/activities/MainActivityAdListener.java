/*
 * Cloud-parameter callback for MainActivity that passes the loaded alternative app and version to
 * AppPromptHelper to show a prompt. Its counterpart, MainActivityErrorHandler, shows the same
 * prompt with empty strings.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.ilsalib.cloud.model.CloudyParams;
import com.bravavo.ilsalib.cloud.CloudParamsCallback;
import com.bravavo.ilsalib.ilsautils.AppPromptHelper;

class MainActivityAdListener implements CloudParamsCallback {
    final MainActivity activity;

    MainActivityAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParamsLoaded(CloudyParams cloudyparams) {
        AppPromptHelper.getInstance().showPrompt(activity, cloudyparams.getAlternativeApp(), cloudyparams.getVersion(), 0, null);
    }
}
