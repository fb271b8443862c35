/*
 * Converts dp values to pixels, runs a task once on an activity's UI thread after a delay, and
 * loads a URL into a WebView. loadUrlToWebView picks its source from the URL's shape: a web
 * address, an absolute file path, or a name looked up first under the app's files directory in
 * webApp and then under the bundled assets' webApp folder.
 */
package com.gallato.smarttv.utill;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommonUtil {

    public static int PixelFromDP(Context context, int dp) {
        // Multiplying by the display density and adding 0.5 before the int cast rounds to the
        // nearest pixel for non-negative dp; for example, 3 dp at density 1.33 gives 3.99 + 0.5 =
        // 4.49, which becomes 4.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Wraps a Runnable so it can be scheduled on a java.util.Timer; run simply delegates to the
     * wrapped Runnable.
     */
    public static class FlickTimerTask extends TimerTask {

        public View _view;

        private Runnable _runnable;

        public FlickTimerTask(Runnable runnable) {
            this._runnable = runnable;
        }

        @Override
        public void run() {
            _runnable.run();
        }
    }

    /**
     * Each call creates its own Timer, so each call has its own background thread. The task posts
     * the runnable to the UI thread and then cancels that Timer, so its thread ends after the
     * single run.
     */
    public static void timer_once_uithread(final Activity activity, final Runnable runnable, int delaymillisec) {
        final Timer timer = new Timer();
        timer.schedule(new CommonUtil.FlickTimerTask(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(runnable);
                timer.cancel();
            }
        }), delaymillisec);
    }
    
  	public static boolean loadUrlToWebView(Context context, WebView webView, String url) {
  		// create request headers to disable caching
          Map<String, String> headers = new HashMap<String, String>(2);
          headers.put("Pragma", "no-cache");
          headers.put("Cache-Control", "no-cache");
  		// startsWith("http") also matches https URLs; only this branch and the asset fallback send
  		// the no-cache headers.
  		if(url.startsWith("http")) {
  			// call web site
  			webView.loadUrl(url, headers);
  		} else if(url.startsWith("/")) {
  			// call absolute file
  			String targetUrl = "file://" + url;
  			webView.loadUrl(targetUrl);
  		} else {
  			// call file by file name
  			String targetFileName = url;
  			if(url.contains("?"))
  				targetFileName = url.substring(0, url.lastIndexOf('?'));

  			String targetUrl = context.getFilesDir() + "/webApp/" + url;
			targetUrl = "file://" + targetUrl;
			
			String targetfile = context.getFilesDir() + "/webApp/" + targetFileName;
  			if(new File(targetfile).exists()) {
  				webView.loadUrl(targetUrl);
  				return true;
  			} else {
  				targetUrl = "file:///android_asset/webApp/" + url;
  				webView.loadUrl(targetUrl, headers);
  			}
  		}
  		
  		// Returns true only when the file exists in the files directory; remote, absolute-path and
  		// asset loads all return false.
  		return false;
  	}
}
