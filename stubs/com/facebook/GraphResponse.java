// Stand-in for com.facebook.GraphResponse (Facebook SDK, served only as an AAR): a Graph request's
// answer, a JSON object or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        return jsonObject == null ? null : jsonObject.toString();
    }

    @Override
    public String toString() {
        return "{Response: " + (error != null ? "error: " + error.message : jsonObject) + "}";
    }
}
