// Stand-in for the Facebook SDK's AccessToken: the token that LoginManager issues for the account signed in.
package com.facebook;

import java.util.Map;

public class AccessToken {

    private static AccessToken current;
    private final String token;
    final Map<String, String> account;

    public AccessToken(String token, Map<String, String> account) {
        this.token = token;
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }

    public String getToken() {
        return token;
    }
}
