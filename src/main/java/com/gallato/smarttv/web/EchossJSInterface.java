/*
 * Bridges page JavaScript to the app. Each method runs when the WebView's script calls it, logs
 * through ESLog, and then does one of three things: forwards to the AppDataManager singleton for
 * key/value data, forwards to the MainActivity it casts the context to, or starts an ACTION_VIEW
 * intent itself. Every MainActivity-bound call and the loading dialog need the constructor's
 * context to be a MainActivity, or the cast throws. The loading dialog is shared state: it is
 * created lazily and only touched inside runnables posted to the UI thread.
 */
package com.gallato.smarttv.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gallato.smarttv.activity.MainActivity;
import com.gallato.smarttv.manager.AppDataManager;
import com.gallato.smarttv.ui.ProgressDlg;

public class EchossJSInterface {

    /**
     * Built on first use by getLoadingDlg and set back to null by hideLoading, so each show after
     * a hide gets a new dialog.
     */
    Dialog loadingDlg = null;
    private Context _context;
    private WebView _webview;
    private SharedPreferences _pref;
    private MainActivity activity;

    /** Instantiate the interface and set the context */
	public EchossJSInterface(Context context, WebView webview) {
		_context = context;
		_webview = webview;
		// Opens a private preferences file named after the package.
		_pref = _context.getSharedPreferences(_context.getPackageName(), Context.MODE_PRIVATE);
	}
	@JavascriptInterface
	public String echossLoadData(String key) {
		ESLog.d("echossLoadData : " + key);
		return AppDataManager.getInstance().loadData(key);
	}
	
	@JavascriptInterface
	public void echossSaveData(String key, String value) {
		ESLog.d("echossSaveData : " + key + " -- " + value);
		AppDataManager.getInstance().saveData(key, value);
	}
	
	@JavascriptInterface
	public String echossGetData(String key) {
		ESLog.d("echossGetData : " + key);
		return AppDataManager.getInstance().getData(key);
	}
	
	@JavascriptInterface
	public void echossPutData(String key, String value) {
		ESLog.d("echossPutData : " + key + " -- " + value);
		AppDataManager.getInstance().putData(key, value);
	}
	

	
	@JavascriptInterface
	public void echossOpenLinkExternally(String url) {
		ESLog.d("echossOpenLinkExternally : " + url);
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException back
		// into the bridge call.
		Uri uri = Uri.parse(url);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
        _context.startActivity(mIntent);
	}
	
	private Dialog getLoadingDlg() {
		if(loadingDlg == null) {
			loadingDlg = ProgressDlg.progressDlgImage(_context);
		}
		return loadingDlg;
	}
	
	// 브릿지 호출은 별도 스레드에서 오므로 다이얼로그는 UI 스레드에서 다룬다
	@JavascriptInterface
	public void showLoading() {
		ESLog.d("showLoading()");
		((MainActivity)_context).runOnUiThread(new Runnable() {
			public void run() {
				getLoadingDlg().show();
			}
		});
	}	
	
	@JavascriptInterface
	public void hideLoading() {
		ESLog.d("hideLoading()");
		((MainActivity)_context).runOnUiThread(new Runnable() {
			public void run() {
				// If hideLoading runs before any showLoading, getLoadingDlg first builds a dialog
				// only to dismiss it.
				getLoadingDlg().dismiss();
				loadingDlg = null;
			}
		});
	}	
	
	@JavascriptInterface
	public void echossInitJavaScriptContext() {
		// Only logs; no state is set up here.
		ESLog.d("echossInitJavaScriptContext()");
	}
	
	// 로딩 스플래쉬 제거하기
	@JavascriptInterface
	public void contextRemoveIntroView() {

		ESLog.d("contextRemoveIntroView()");
		((MainActivity)_context).contextRemoveIntroView();
	}
	
	// 페북 로그인하기
	@JavascriptInterface
	public void contextFacebookLogin() {

		ESLog.d("contextFacebookLogin()");
		((MainActivity)_context).initFacebookData();
	}
	
	// 페북 로그아웃
	@JavascriptInterface
	public void contextFacebookLogout() {

		ESLog.d("contextFacebookLogout()");
		((MainActivity)_context).facebookLogout();
	}
	
	// 네이버 로그인
	@JavascriptInterface
	public void contextNaverLogin() {

		ESLog.d("contextNaverLogin()");
		((MainActivity)_context).initNaverData();
	}
	
	// 네이버 로그아웃
	@JavascriptInterface
	public void contextNaverLogout() {

		ESLog.d("contextNaverLogout()");
		((MainActivity)_context).naverLogout();
	}
	
	// 카카오 로그인
	@JavascriptInterface
	public void contextKakaoLogin() {

		ESLog.d("contextKakaoLogin()");
		((MainActivity)_context).initKakaoData();
	}
	
	// 카카오 로그아웃
	@JavascriptInterface
	public void contextKakaoLogout() {

		ESLog.d("contextKakaoLogout()");
		((MainActivity)_context).kakaoLogout();
	}
	
	@JavascriptInterface
	public void contextSaveData(String strJsonData, String modtm) {
		
		ESLog.d("contextSaveData()");
		
		// Passes the JSON string as saveData's first argument and modtm as its second, which is
		// the same call echossSaveData makes with its key and value.
		AppDataManager.getInstance().saveData(strJsonData, modtm);
	}
	
	@JavascriptInterface
	public void contextLoadData(String modtm) {
		
		ESLog.d("contextLoadData()");
		
		((MainActivity)_context).contextLoadData(modtm);
	}
	
	@JavascriptInterface
	public void contextLogout() {
		
		ESLog.d("contextLogout()");
		
		((MainActivity)_context).contextLogout();
	}
	
	@JavascriptInterface
	public void contextLoadScheme(String scheme) {
		
		ESLog.d("contextLoadScheme()");
		
		((MainActivity)_context).contextLoadScheme(scheme);
	}
	
	@JavascriptInterface
	public void contextShareSMS(String url, String title) {
		
		ESLog.d("contextShareSMS()");
		
		((MainActivity)_context).contextShareSMS(url, title);
	}
	
	@JavascriptInterface
	public void contextShareFacebook(String href) {
		
		ESLog.d("contextShareFacebook()");
		
		((MainActivity)_context).contextShareFacebook(href);
	}
	
	@JavascriptInterface
	public void contextShareKakaoStory(String url, String title, String imageUrl) {
		
		ESLog.d("contextShareKakaoStory()");
		
		((MainActivity)_context).contextShareKakaoStory(url, title, imageUrl);
	}
	
	@JavascriptInterface
	public void contextShareKakaoTalk(String url, String title, String imageUrl) {
		
		ESLog.d("contextShareKakaoTalk()");
		
		((MainActivity)_context).contextShareKakaoTalk(url, title, imageUrl);
	}
	
	
	@JavascriptInterface
	public void contextShareTwitter(String url, String title) {
		
		ESLog.d("contextShareTwitter()");
		
		((MainActivity)_context).contextShareTwitter(url, title);
	}
	
	@JavascriptInterface
	public void contextShareBand(String url, String title) {
		
		// The JavaScript name says Band, but the call goes to MainActivity's
		// contextShareNaverBand.
		ESLog.d("contextShareBand()");
		
		((MainActivity)_context).contextShareNaverBand(url, title);
	}
	
	@JavascriptInterface
	public void contextCheckWifi() {
		ESLog.d("contextCheckWifi()");
		
		((MainActivity)_context).contextCheckWifi();
	}
	
	@JavascriptInterface
	public void contextOpenExtBrowser(String url) {
		
		ESLog.d("contextOpenExtBrowser()");
		
		 // Does the same as echossOpenLinkExternally and has the same failure when no app handles
		 // the URI.
		 Uri uri = Uri.parse(url);
         Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
         _context.startActivity(mIntent);
	}
	
	@JavascriptInterface
	public void contextCallTel(String phone) {
		
		// The phone string goes to MainActivity as given, with no formatting or checks here.
		ESLog.d("contextCallTel()");
		
		((MainActivity)_context).contextCallTel(phone);
	}
}
