/*
 * Builds a dialog without showing it: it has no title, a transparent background and a spinning
 * ProgressBar as its only content. The caller shows and dismisses it.
 */
package com.gallato.smarttv.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class ProgressDlg {

    // 로딩 중 표시
    public static Dialog progressDlgImage(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
        // The back key and outside touches can't close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
