// Stand-in for the Kakao SDK's Session. It holds the account that the person signs in with
// (signInAs, made by a test or a run); with none, opening the session fails as a cancelled login.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

    public static class TokenInfo {
        private final String accessToken = UUID.randomUUID().toString();

        public String getAccessToken() {
            return accessToken;
        }
    }

    private static final Session currentSession = new Session();
    private static MeV2Response account;
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private TokenInfo tokenInfo;
    private MeV2Response sessionAccount;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public static void signInAs(String id, String nickname, String email) {
        account = id == null ? null : new MeV2Response(Long.parseLong(id), nickname, email);
    }

    public boolean isOpened() {
        return tokenInfo != null;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    // the account this session was opened for
    public MeV2Response getAccount() {
        return sessionAccount;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void open(AuthType authType, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                sessionAccount = account;
                tokenInfo = new TokenInfo();
            }
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                if (isOpened()) {
                    callback.onSessionOpened();
                } else {
                    callback.onSessionOpenFailed(new KakaoException("CANCELED_OPERATION"));
                }
            }
        });
    }

    public void close() {
        tokenInfo = null;
        sessionAccount = null;
    }

    // the stand-in's login starts no activity, so no result is the session's
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
