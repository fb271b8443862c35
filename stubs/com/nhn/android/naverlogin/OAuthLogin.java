// Stand-in for the Naver login SDK's OAuthLogin. It holds the account that the person signs in with
// (signInAs, made by a test or a run); with none, the person cancels the login. The profile API answers
// that account for the token this stand-in issued.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthLoginState;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OAuthLogin {

    public static class ErrorCode {
        private final String code;

        ErrorCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private static final String PROFILE_API = "https://openapi.naver.com/v1/nid/me";
    private static final OAuthLogin instance = new OAuthLogin();
    private static Map<String, String> account;
    private String clientId;
    private String accessToken;
    private String refreshToken;
    private long expiresAt;
    private String lastErrorCode = "";
    private String lastErrorDesc = "";

    public static OAuthLogin getInstance() {
        return instance;
    }

    public static void signInAs(String id, String name, String email) {
        account = id == null ? null : Map.of("id", id, "name", name, "email", email);
    }

    /**
     * The secret and name are ignored, though the SDK needs the secret to get a token.
     */
    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    /**
     * The SDK also reports NEED_INIT before init and NEED_REFRESH_TOKEN once the token expires;
     * here any held token is OK, even past expiresAt.
     */
    public OAuthLoginState getState(Context context) {
        return accessToken != null ? OAuthLoginState.OK : OAuthLoginState.NEED_LOGIN;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        final boolean success = clientId != null && account != null;
        if (success) {
            accessToken = UUID.randomUUID().toString();
            refreshToken = UUID.randomUUID().toString();
            expiresAt = System.currentTimeMillis() / 1000 + 3600;
        } else {
            lastErrorCode = "user_cancel";
            lastErrorDesc = "the person cancelled the login";
        }
        handler.post(() -> handler.run(success));
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getRefreshToken(Context context) {
        return refreshToken;
    }

    public long getExpiresAt(Context context) {
        return expiresAt;
    }

    public String getTokenType(Context context) {
        return accessToken != null ? "bearer" : null;
    }

    public ErrorCode getLastErrorCode(Context context) {
        return new ErrorCode(lastErrorCode);
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    public boolean logoutAndDeleteToken(Context context) {
        boolean held = accessToken != null;
        accessToken = null;
        refreshToken = null;
        expiresAt = 0;
        if (!held) {
            lastErrorCode = "no_token";
            lastErrorDesc = "no token to delete";
        }
        return held;
    }

    /**
     * Only the profile URL is answered, locally and only for the issued token; the SDK sends a
     * real HTTP request to any URL.
     */
    public String requestApi(Context context, String token, String url) {
        Map<String, Object> answer = new HashMap<>();
        if (token != null && token.equals(accessToken) && PROFILE_API.equals(url) && account != null) {
            answer.put("resultcode", "00");
            answer.put("message", "success");
            answer.put("response", new JSONObject(account));
        } else {
            answer.put("resultcode", "024");
            answer.put("message", "Authentication failed");
        }
        return new JSONObject(answer).toString();
    }
}
