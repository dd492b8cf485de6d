/*
 * A Volley JSON request whose headers are the parent's headers plus the User-Agent added by
 * CloudRequests.addUserAgentHeader. It is built by CloudRequests.enqueueGet.
 */
package com.bravavo.ilsalib.cloud;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class CloudRequest extends JsonObjectRequest {

    CloudRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener,
                 Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley asks for headers when it sends the request, so the User-Agent is added to each
        // request.
        return CloudRequests.addUserAgentHeader(super.getHeaders());
    }
}
