// Stand-in for com.facebook.GraphRequest (Facebook SDK, served only as an AAR): the Graph "me"
// request, answered with no network from the profile kept with the access token: the fields named
// in the "fields" parameter that the profile has, and "id" (the token's user id) always.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public static final String TAG = GraphRequest.class.getSimpleName();
    private final GraphJSONObjectCallback callback;
    private AccessToken accessToken;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers the callback on the main looper. */
    public void executeAsync() {
        GraphResponse response = me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.jsonObject, response));
    }

    private GraphResponse me() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        try {
            JSONObject profile = new JSONObject(accessToken.profile == null ? "{}" : accessToken.profile);
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (profile.has(field.trim())) {
                    me.put(field.trim(), profile.get(field.trim()));
                }
            }
            me.put("id", accessToken.userId);
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
