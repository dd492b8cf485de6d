/*
 * Keeps the process-wide app id and access token in static fields. The token is loaded lazily from
 * the sp_zcloud preferences.
 */
package com.bravavo.ilsalib.cloud;

import android.content.Context;

import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;

public class CloudSession {
    private static String appId;
    private static String accessToken;
    public static boolean enabled = false;

    public static String getAppId() {
        return appId;
    }
    
    public static String getAccessToken(Context context) {
        // The cached token is reread from preferences whenever it is null or empty, so an empty
        // stored value is looked up again on every call.
        if (accessToken == null || accessToken.equals(""))
            accessToken = PreferenceStore.getString(context, "sp_zcloud", "access_token_no_login", "");
        return accessToken;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
