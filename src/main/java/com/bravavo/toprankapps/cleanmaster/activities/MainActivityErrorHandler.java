/*
 * Volley error listener for MainActivity that still shows the AppPromptHelper prompt, passing
 * empty app and version strings, zero and null in place of loaded values.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.ilsalib.ilsautils.AppPromptHelper;

class MainActivityErrorHandler implements com.android.volley.Response.ErrorListener {
    final MainActivity activity;

    MainActivityErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppPromptHelper.getInstance().showPrompt(activity, "", "", 0, null);
    }
}
