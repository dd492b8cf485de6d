/*
 * Turns the config server's JSON reply into a CloudyParams and passes it to the stored callback.
 * Each of twenty-three keys is read as a string. A missing key gets a default, which is an empty
 * string for most keys and a fixed non-empty value for three of them. The callback runs only when
 * both the response and the callback are non-null and no JSONException is thrown while reading.
 */
package com.bravavo.ilsalib.cloud;

import com.android.volley.Response;

import com.bravavo.ilsalib.cloud.model.CloudyParams;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

final class CloudParamsListener implements Response.Listener<JSONObject> {
    /**
     * Set once in the constructor and used only in onResponse; when it is null, parsing still
     * happens but nothing is delivered.
     */
    final CloudParamsCallback listener;

    CloudParamsListener(CloudParamsCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        DebugLog.log("---- cloudyPara: " + response.toString());

        // parse response
        CloudyParams cloudyParams = null;
        try {
            if (response != null) {
                cloudyParams = new CloudyParams();
                // has() is checked before each getString so that a missing key yields its default
                // instead of the JSONException that getString throws for an absent name.
                cloudyParams.setVersion(response.has("version") ? response.getString("version") : "");
                cloudyParams.setTaskConfig(response.has("androidtaskconfig") ? response.getString("androidtaskconfig") : "");
                cloudyParams.setRate(response.has("ils.android.rate") ? response.getString("ils.android.rate") : "");
                cloudyParams.setOnSale(response.has("androidcanonsale") ? response.getString("androidcanonsale") : "");
                cloudyParams.setMinigiftCount(response.has("androidminigiftcount") ? response.getString("androidminigiftcount") : "");
                cloudyParams.setGiftOn(response.has("androidgifton") ? response.getString("androidgifton") : "");
                cloudyParams.setEncryptVersion(response.has("androidencryptversion") ? response.getString("androidencryptversion") : "");
                cloudyParams.setEncryptKeyIos(response.has("androidencryptkey_ios") ? response.getString("androidencryptkey_ios") : "");
                cloudyParams.setEncryptKey(response.has("androidencryptkey") ? response.getString("androidencryptkey") : "");
                cloudyParams.setLikeLimit(response.has("androidlikelimit") ? response.getString("androidlikelimit") : "");
                cloudyParams.setFollowLimit(response.has("androidfollowlimit") ? response.getString("androidfollowlimit") : "");
                cloudyParams.setTaskMagicx(response.has("androidtaskmagicx") ? response.getString("androidtaskmagicx") : "");
                cloudyParams.setAdsRatio(response.has("adsratio") ? response.getString("adsratio") : "");
                cloudyParams.setAdsVideoReward(response.has("adsvideoreward") ? response.getString("adsvideoreward") : "");
                cloudyParams.setCache(response.has("cache") ? response.getString("cache") : "");
                cloudyParams.setFollowTaskTopLine(response.has("androidfollowtasktopline") ? response.getString("androidfollowtasktopline") : "");
                cloudyParams.setAlternativeApp(response.has("ils.alternativeapp") ? response.getString("ils.alternativeapp") : "");
                cloudyParams.setLive(response.has("live") ? response.getString("live") : "");
                cloudyParams.setRepostReward(response.has("repostreward") ? response.getString("repostreward") : "");
                cloudyParams.setDownloadTaskCoin(response.has("downloadtaskcoin") ? response.getString("downloadtaskcoin") : "");
                // Unlike the keys above, these three fall back to fixed values: vungleratio to
                // "20", ksupersonicofferwall to "0" and showcamera to "1".
                cloudyParams.setVungleRatio(response.has("vungleratio") ? response.getString("vungleratio") : "20");
                cloudyParams.setKsupersonicOfferwall(response.has("ksupersonicofferwall") ? response.getString("ksupersonicofferwall") : "0");
                cloudyParams.setShowCamera(response.has("showcamera") ? response.getString("showcamera") : "1");
            }
            // The callback runs only after every key has been read, so a JSONException from any
            // getString drops the whole object and the caller never sees a partly filled
            // CloudyParams.
            if (cloudyParams != null && listener != null)
                listener.onParamsLoaded(cloudyParams);
        } catch (JSONException e) {
            // Parse failures are only printed. The caller's callback is not called, and the Volley
            // error listener is not reached either, because this listener has no access to it.
            e.printStackTrace();
        }
    }
}
