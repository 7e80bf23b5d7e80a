// Stand-in for the Facebook Graph API (a sign-in service, not rebuilt here): the "me" request
// answers the signed-in user's id from the access token; without a valid token it answers an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The stand-in knows the user's id alone, whatever fields are asked. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        if (accessToken == null || accessToken.isExpired()) {
            callback.onCompleted(null, new GraphResponse(new FacebookException("no valid access token")));
            return;
        }
        try {
            callback.onCompleted(new JSONObject().put("id", accessToken.getUserId()), new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
        }
    }
}
