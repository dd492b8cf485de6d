/*
 * Builds a config request URL from an access token, the device's default locale and the installed
 * app version, then queues a GET through CloudRequests. CloudParamsListener parses the JSON reply
 * into a CloudyParams and hands it to the caller's callback, while failed requests go to the given
 * error listener. The app id is read from CloudSession's static state, so setAppId must run before
 * fetch, or the URL carries appId=null through string concatenation.
 */
package com.bravavo.ilsalib.cloud;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.Locale;

public class CloudConfigFetcher {

    /**
     * Returns null when the package lookup throws NameNotFoundException, and the URL then carries
     * version=null.
     */
    protected static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The parts are joined with no URL encoding, so a token holding & or = would change the query
     * string.
     */
    private static String buildParamsUrl(String accessToken, String locale, String version) {
        // The system property cloud.config.url points the fetch at another config server.
        String url = System.getProperty("cloud.config.url", "https://api.config.example/1.0/cparams") + "?"
                + "accessToken=" + accessToken
                + "&appId=" + CloudSession.getAppId()
                + "&locale=" + locale
                + "&version=" + version;
        return url;
    }

    public static void fetch(RequestQueue queue,
                             String accessToken, Context context,
                             CloudParamsCallback callback,
                             Response.ErrorListener errorListener) {
        // The locale is written as language_country, for example en_US; when the country is empty
        // it comes out as en_.
        String url = buildParamsUrl(accessToken,
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(),
                getAppVersionName(context));
        CloudRequests.enqueueGet(queue, url, new CloudParamsListener(callback), errorListener);
    }
}
