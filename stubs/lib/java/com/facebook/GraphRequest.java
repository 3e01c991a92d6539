// Stand-in for the Facebook Android SDK 4.x (com.facebook), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import signin.StandInAccounts;

/**
 * The "me" request: answers, on the main thread, with the fields of the stand-in account that the
 * "fields" parameter names (id and name when it names none), if the token is the account's.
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
        final String fields = parameters.getString("fields", "id,name");
        FacebookSdk.log(LoggingBehavior.REQUESTS, "GET /me?fields=" + fields);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute(fields);
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute(String fields) {
        if (accessToken == null || !TextUtils.equals(accessToken.getToken(), StandInAccounts.token)) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        try {
            JSONObject me = new JSONObject();
            // Only id, name, email, gender and picture are answered, and any other field is
            // dropped without an error, while the Graph API returns other valid fields and rejects
            // ones that do not exist.
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    me.put("id", StandInAccounts.id);
                } else if (field.equals("name")) {
                    me.put("name", StandInAccounts.name);
                } else if (field.equals("email")) {
                    me.put("email", StandInAccounts.email);
                } else if (field.equals("gender")) {
                    me.put("gender", StandInAccounts.gender);
                } else if (field.equals("picture") && !TextUtils.isEmpty(StandInAccounts.pictureUrl)) {
                    JSONObject data = new JSONObject().put("url", StandInAccounts.pictureUrl).put("is_silhouette", false);
                    me.put("picture", new JSONObject().put("data", data));
                }
            }
            FacebookSdk.log(LoggingBehavior.GRAPH_API_DEBUG_INFO, me.toString());
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
