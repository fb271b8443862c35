// Stand-in for the Kakao SDK's UserManagement: answers from the current session's account.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

import java.util.List;

public class UserManagement {

    private static final UserManagement instance = new UserManagement();
    private static final ErrorResult SESSION_CLOSED = new ErrorResult(-401, "session is closed");

    public static UserManagement getInstance() {
        return instance;
    }

    /**
     * The keys are ignored and the whole session account is answered, where the SDK asks the
     * server for just those properties.
     */
    public void me(List<String> keys, MeV2ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Session session = Session.getCurrentSession();
            if (session.isOpened()) {
                callback.onSuccess(session.getAccount());
            } else {
                callback.onSessionClosed(SESSION_CLOSED);
            }
        });
    }

    public void requestUnlink(UnLinkResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Session session = Session.getCurrentSession();
            if (session.isOpened()) {
                long id = session.getAccount().getId();
                session.close();
                callback.onSuccess(id);
            } else {
                callback.onSessionClosed(SESSION_CLOSED);
            }
        });
    }
}
