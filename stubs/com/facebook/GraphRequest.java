// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers the requested fields of the account
// that the current token was issued for, and error 190 for any other token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Any token but the current one gets error 190; the Graph API accepts any token that is still
 * valid.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
                callback.onCompleted(null, new GraphResponse(new FacebookRequestError(190, "Invalid OAuth access token.")));
                return;
            }
            Map<String, String> me = new HashMap<>();
            // With no fields, only the id comes back; the Graph API also sends the name.
            for (String field : parameters.getString("fields", "id").split(",")) {
                me.put(field, accessToken.account.get(field));
            }
            callback.onCompleted(new JSONObject(me), new GraphResponse(null));
        });
    }
}
