/*
 * Creates and queues the GET requests for the cloud package, giving each a 15-second timeout with
 * one retry. Also builds the User-Agent header that CloudRequest attaches to every request.
 */
package com.bravavo.ilsalib.cloud;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloudRequests {
    private static String userAgentTag;

    public static JsonObjectRequest enqueueGet(RequestQueue queue, String url, Response.Listener<JSONObject> listener,
                                               Response.ErrorListener errorListener) {
        DebugLog.log("ZCloud", "====== Request URL ======= " + url);
        CloudRequest request = new CloudRequest(Request.Method.GET, url, null, listener, errorListener);
        // The request is already queued when it is returned, so the caller can use the handle for
        // cancelling but not to change options before dispatch.
        queue.add(applyRetryPolicy(request));
        return request;
    }

    public static Request<?> applyRetryPolicy(Request<?> request) {
        // The timeout is 15000 ms with one retry and a backoff multiplier of 1f. Volley adds
        // timeout × multiplier before a retry, so the first try waits 15000 ms and the retry waits
        // 15000 + 15000 × 1 = 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        return request;
    }

    public static String getUserAgentTag() {
        return userAgentTag;
    }

    protected static Map<String, String> addUserAgentHeader(Map<String, String> headerParams) {
        Map<String, String> headers = null;
        // A null or empty map is swapped for a new HashMap. Volley's default getHeaders returns
        // Collections.emptyMap(), which is immutable and would throw on put. A non-empty map is
        // changed in place.
        if (headerParams == null || headerParams.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        } else {
            headers = headerParams;
        }
        headers.put("User-Agent", "likebooster [" + getUserAgentTag() + "] (android,2; "
                + "android 4.2.2; en_US; en)");
        return headers;
    }
}
