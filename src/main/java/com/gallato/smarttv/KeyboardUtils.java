/*
 * Reports the soft keyboard appearing or disappearing by comparing the root view's height with the
 * activity content view's height on every layout pass, and calls the listener only when that state
 * changes. It works only when the window resizes for the keyboard, so that the content view
 * shrinks.
 */
package com.gallato.smarttv;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gallato.smarttv.utill.CommonUtil;

public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    // SOFT_INPUT_ADJUST_RESIZE 로 줄어든 화면 높이로 키보드가 보이는지 확인
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final int keyboardHeight = CommonUtil.PixelFromDP(activity, 200);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state, starting false: a first layout without a keyboard fires
            // nothing, and a first layout with one fires true.
            private boolean visible = false;

            @Override
            public void onGlobalLayout() {
                boolean isVisible = content.getRootView().getHeight() - content.getHeight() > keyboardHeight;
                if (isVisible != visible) {
                    visible = isVisible;
                    listener.onToggleSoftKeyboard(isVisible);
                }
            }
        });
    }
}
