/*
 * Lazily creates one process-wide Handler bound to the main looper of the first Context passed to
 * instance(), and keeps a settable Activity reference beside it. Incoming messages get only the
 * base Handler's default handling.
 */
package com.gallato.smarttv.utill;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ActiveMessageHandler extends Handler {

    private static ActiveMessageHandler _instance;
    private Activity _activity = null;

    public ActiveMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
    }

    public static ActiveMessageHandler instance(Context context) {

        if(_instance == null) {
            // Later calls return this same instance and ignore their context argument.
            _instance = new ActiveMessageHandler(context.getMainLooper());
        }
        return _instance;
    }

    public void setActivity(Activity _activity) {
        this._activity = _activity;
    }

    public Activity getActivity() {
        return _activity;
    }
}
