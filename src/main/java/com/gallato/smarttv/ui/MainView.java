/*
 * Wraps a full-size WebView in a FrameLayout with JavaScript and DOM storage turned on. Callers
 * attach an object that page scripts reach as the global Android, load URLs through CommonUtil,
 * redraw the page and tear the WebView down. The object added in setActivity becomes visible to
 * scripts only after the next page load, so setActivity should run before loadUrl.
 */
package com.gallato.smarttv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gallato.smarttv.utill.CommonUtil;
import com.gallato.smarttv.web.EchossJSInterface;

public class MainView extends FrameLayout {

    public WebView _webView;
    private Class<?> _activityClass;

    @SuppressLint("SetJavaScriptEnabled")
    public MainView(Context context) {
        super(context);
        _webView = new WebView(context);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.getSettings().setDomStorageEnabled(true);
        _webView.setWebViewClient(new WebViewClient()); // 페이지 안의 링크는 앱 안에서 연다
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setActivityClass(Class<?> activityClass) {
        _activityClass = activityClass;
    }

    // 웹페이지에서 앱을 부를 수 있게 연결
    @SuppressLint("JavascriptInterface")
    public void setActivity(Activity activity) {
        // The name "Android" is the global that page scripts call; tests look the object up by the
        // same name.
        _webView.addJavascriptInterface(new EchossJSInterface(activity, _webView), "Android");
    }

    public void loadUrl(String url) {
        CommonUtil.loadUrlToWebView(getContext(), _webView, url);
    }

    // 다시 돌아왔을 때 페이지를 새로 불러오지 않고 다시 그린다
    public void refresh() {
        _webView.invalidate();
    }

    public void onFinish() {
        // The WebView leaves the layout before it is destroyed, so the view tree never holds a
        // destroyed WebView.
        removeView(_webView);
        _webView.destroy();
    }
}
