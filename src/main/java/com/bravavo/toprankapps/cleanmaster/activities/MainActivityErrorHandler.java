package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.ilsalib.ilsautils.AppPromptHelper;

/**
 * On a request error, shows the same prompt with empty app and version values.
 */
class MainActivityErrorHandler implements com.a.a.u {
    final MainActivity activity;

    MainActivityErrorHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void a(com.a.a.aa error) {
        AppPromptHelper.getInstance().showPrompt(activity, "", "", 0, null);
    }
}
