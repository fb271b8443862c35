// Stand-in for the Naver login SDK's OAuthLoginHandler: runs the login's outcome on the thread that made it.
package com.nhn.android.naverlogin;

import android.os.Handler;

public abstract class OAuthLoginHandler extends Handler {

    public abstract void run(boolean success);
}
