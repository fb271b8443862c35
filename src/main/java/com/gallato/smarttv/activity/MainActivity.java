/*
 * Hosts the app's web UI in a WebView inside MainView and connects it to native features, with
 * every reply going back to the page as a bridge.callback* JavaScript call made through loadUrl.
 * On creation it checks the network, lays an intro image over the view and starts a store version
 * check, and only that check's result leads to initPage loading the page. Auto-login reads the
 * stored loginType and hands off to the Facebook, Kakao or Naver SDK flow, or sends a JSON payload
 * straight to the page for the app's own login. Each SDK success path builds a JSON object with
 * device token, push type, product code, app and OS version and Wi-Fi flag, passes it to
 * bridge.callbackLogin, and then clears the one-shot pushCustomType and productCode values. Shared
 * state lives in the AppDataManager singleton, the static Naver login instance and the pending
 * file-chooser callback, and onActivityResult routes results to Kakao, then the file chooser, then
 * Facebook.
 */
package com.gallato.smarttv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;
import com.gallato.smarttv.KeyboardUtils;
import com.gallato.smarttv.R;
import com.gallato.smarttv.manager.AppDataManager;
import com.gallato.smarttv.network.NetworkCheck;
import com.gallato.smarttv.ui.MainView;
import com.gallato.smarttv.utill.ActiveMessageHandler;
import com.gallato.smarttv.web.AppConst;
import com.gallato.smarttv.web.ESLog;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthLoginState;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Single activity for the app; its public context* and callback* methods answer the page by
 * posting work to mainView and calling JavaScript on its WebView, so they rely on onCreate having
 * already built mainView.
 */
public class MainActivity extends Activity{

    /**
     * MIME filter for the gallery picker started by onShowFileChooser, so only image content is
     * offered to the page.
     */
    private final static String TYPE_IMAGE = "image/*";
    private final static int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending WebView file-chooser callback; set in onShowFileChooser and answered in
     * onActivityResult for request code 0, then set back to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    public static final int DISMISS_STAMP_ACTIVITY = 2000;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    ImageView introView;
    /**
     * Set near the end of onCreate and used as the Context for Wi-Fi checks, version lookups and
     * the Naver SDK calls.
     */
    private Context mContext;
    AlertDialog.Builder mDialog;
    String version,marketVersion;
    /**
     * Tick count for the device-token polling timer in contextRemoveIntroView; being static, it is
     * shared by all instances of this activity and is only ever incremented.
     */
    static int counter = 0;
    /**
     * Static Naver login instance assigned only in initNaverData; getNaverData,
     * mOAuthLoginHandler, DeleteTokenTask and requestAPITask all read it, so initNaverData must
     * have run before any of them.
     */
    private static OAuthLogin mOAuthLoginInstance;

    /**
     * Set in onPause and read in onResume, so the page is refreshed on every return from a pause
     * but not on the first resume after onCreate.
     */
    protected boolean needRefresh = false;
    private boolean onCreated = false;
    /**
     * Start URL chosen by initPage from the app version; it stays null until the store version
     * check has returned.
     */
    protected String pageUrl = null;
    protected MainView mainView = null;
    AppDataManager appDataManager = null;
    /**
     * Receives Facebook login results: facebookLogin registers its callback on it and
     * onActivityResult forwards the results it does not handle itself.
     */
    public CallbackManager mCallbackManager;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//상태바 보이게하기
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//화면 켜짐 유지
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setTheme(R.style.AppTheme);//상태바 테마 적용

        // The application context is handed to the AppDataManager singleton before any of the load
        // and save calls below, all of which go through that singleton.
        AppDataManager.getInstance().setContext(getApplicationContext());
        AppDataManager.getInstance().setPrefix(AppConst.PREFIX);
        appDataManager=AppDataManager.getInstance();


        // mainView is null on every new instance, so a fresh MainView is built here and given this
        // activity and its class right away.
        if(mainView == null) {
            mainView = new MainView(this);
        }
        mainView.setActivityClass(MainActivity.class);
        mainView.setActivity(this);

        //focus 잡기 위해
        mainView.setClickable(true);
        mainView.setFocusable(true);

        mDialog = new AlertDialog.Builder(this);

        //네트워크 상태 체크
        if (!NetworkCheck.isAvailable(this)) {
            // With no network the only button exits: it sends the task back, finishes every
            // activity in the affinity and kills the process. The code after this block still runs
            // while the dialog shows, so the version check and the intro start anyway.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("알림")
                    .setMessage("통신상태가 원활하지 않습니다. 네트워크 상태를 확인해 주시기 바랍니다.")
                    .setCancelable(false)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            moveTaskToBack(true);
                            finishAffinity(); //현재 쌓인 액티비티 종료
                            android.os.Process.killProcess(android.os.Process.myPid()); //프로세스 즉시 종료
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        // 스토어 버전 확인 후 업데이트 안내 (메인 스레드를 막지 않도록 결과는 onPostExecute 에서 처리)
        VersionChecker versionChecker = new VersionChecker() {
            // VersionChecker does its network work in doInBackground; this override runs on the
            // main thread with the result. Every branch except the update button ends in initPage,
            // so the page loads only after the store lookup returns or fails, which can take up to
            // its 30-second timeout.
            @Override
            protected void onPostExecute(String latestVersion) {
                // Compared as plain strings, so any store value that differs from this one, older
                // or newer, raises the dialog; for example 3.0.1 against 3.0 prompts, while a null
                // or empty result goes straight to initPage.
                String currentVersion = "3.0".replace("-DEBUG","");

                if (latestVersion != null && !latestVersion.isEmpty()) {
                    if(!latestVersion.equals(currentVersion)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("업데이트 알림")
                                .setMessage("새 버전이 출시되었습니다. \n업데이트 하시겠습니까?")
                                .setCancelable(false)
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        initPage();
                                    }
                                })
                                .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                                    // Opens the store listing and finishes this activity without
                                    // ever loading the page.
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.gallato.smarttv"));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        initPage();
                    }
                }else{
                    initPage();
                }
                Log.d("update", "Current version " + currentVersion + ", Playstore version " + latestVersion);
            }
        };
        // execute runs doInBackground on a worker thread and returns at once, so onCreate
        // continues while the store page downloads.
        versionChecker.execute();

        //인트로 실행
        showIntroView(this, mainView);
        ESLog.d("MainActivity onCreate(); " + pageUrl + " / " + (savedInstanceState == null ? "null" : "not null"));
        // The version task has already been started and the intro added by this point, so both
        // still happen when the activity finishes here.
        if (savedInstanceState != null && pageUrl != null) {
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//화면 켜짐 유지
        // mainView already holds the intro image, so the intro is on screen as soon as the content
        // view is set.
        setContentView(mainView);
        mainView.requestFocus(View.FOCUS_DOWN);
        mainView._webView.requestFocus(View.FOCUS_DOWN);
        mainView._webView.setFocusable(true);

        KeyguardManager kg = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is dismissed only when the device is currently locked.
        if (kg.inKeyguardRestrictedInputMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); //잠금화면 해제
        }

        mainView.setBackgroundColor(Color.WHITE); // 배경색을 흰색으로 설정
        //webchromeclient 설정
        mainView._webView.setWebChromeClient(new WebChromeClient() {
            // Returning true tells the WebView this dialog settles the JsResult; the page's
            // alert() stays blocked until confirm or cancel is called, which the button and the
            // cancel listener below do.
            public boolean onJsAlert(
                    WebView view, String url, final String message, final JsResult result
            ) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle(getString(R.string.txt_wrd_alarm));
                alertDialog.setMessage(message);
                alertDialog.setCancelable(true);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.txt_wrd_confirm),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int i)
                            {
                                result.confirm();
                                dialog.dismiss();
                            }
                        }
                );

                // Back or an outside touch cancels the dialog; this listener cancels the JsResult
                // in that case so the waiting script can continue.
                alertDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface arg0)
                            {
                                result.cancel();
                            }
                        }
                );
                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.show();

                return true;
            }

            // The page's confirm() gets true from the confirm button and false from the cancel
            // button or from a back dismissal, through result.confirm and result.cancel.
            public boolean onJsConfirm(
                    WebView view, String url, String message, final JsResult result
            ) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle(getString(R.string.txt_wrd_alarm));
                alertDialog.setMessage(message);
                alertDialog.setCancelable(true);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.txt_wrd_confirm),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int i)
                            {
                                result.confirm();
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.txt_wrd_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int i)
                            {
                                result.cancel();
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface arg0)
                            {
                                result.cancel();
                            }
                        }
                );
                alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                alertDialog.show();

                return true;
            }

            //For Android 5.0+
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                System.out.println("onShowFileChooser");
                mFilePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(TYPE_IMAGE);
                startActivityForResult(intent, 0);

                return true;
            }
        });

        mContext = this;
        // Created once per activity; facebookLogin registers on it and onActivityResult feeds it
        // the results that Kakao and the file chooser leave.
        mCallbackManager = CallbackManager.Factory.create();

        //키보드가 나타났는지 안나타났는지 체크
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {

                // When the keyboard appears the page is told twice, now and again 30 ms later
                // through a Handler on the main thread; a hide is reported once.
                if (isVisible){
                    mainView._webView.loadUrl("javascript:bridge.callbackShowKeyboard();");
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mainView._webView.loadUrl("javascript:bridge.callbackShowKeyboard();");

                        }
                    }, 30);
                }else{
                    mainView._webView.loadUrl("javascript:bridge.callbackHideKeyboard();");
                }
            }
        });

        //WIFI 체크
        IntentFilter intentFilter = new IntentFilter();
        // Only Wi-Fi radio state changes are received; mReceiver turns them into
        // bridge.callbackCheckWifi calls and onDestroy unregisters it.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(mReceiver,intentFilter);

        //딥링크를 통해 들어왔는지 확인
        Intent intent = getIntent();
        // A deep link's code query parameter is stored as productCode, which the next login
        // payload carries and then clears; for a VIEW intent whose URI ends in ?code=ABC,
        // productCode becomes ABC.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri.getQueryParameter("code") != null) {
                AppDataManager.getInstance().saveData("productCode",uri.getQueryParameter("code"));
            }
        }
    }

    //페이지 ,권한 설정화면 초기화
    public void initPage(){

        // The first character of the app version picks the path: a version starting with 1 loads
        // the root hash route, any other loads the /vN/ path with N that character, so version 3.0
        // gives /v3/. Only one character is read, so 10.2 also maps to the root route.
        pageUrl =  "1".equals(appDataManager.getAppVersion(this).substring(0,1))?"https://web.service-host.example/#/":"https://web.service-host.example/v"+appDataManager.getAppVersion(this).substring(0,1)+"/";
        mainView.loadUrl(pageUrl);
        // The permission prompt is raised after loadUrl has been issued, not before the page
        // starts loading.
        permissionCheck();// 퍼미션 체크
    }

    //wifi 상태
    public void contextCheckWifi(){
        // Posted to mainView so the WebView call runs on the UI thread whatever thread calls this;
        // the page gets true or false from NetworkCheck.IsWifiAvailable.
        mainView.post(new Runnable() {
            public void run() {
                //WIFI 연결확인
                if(NetworkCheck.IsWifiAvailable(mContext)){
                    mainView._webView.loadUrl("javascript:bridge.callbackCheckWifi(true);");
                }else{
                    mainView._webView.loadUrl("javascript:bridge.callbackCheckWifi(false);");
                }
            }
        });
    }

    // 인트로 띄우기
    public void showIntroView(Activity activity, ViewGroup group){
        // Does nothing for a null activity or group, so no intro is shown and introView keeps its
        // previous value.
        if(activity == null || group == null) return;
        introView = new ImageView(activity);
        introView.setImageResource(R.mipmap.intro);
        introView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A Z of 1 draws the intro above sibling views with a lower Z, so it covers the WebView
        // until removeIntroViewAndAutoLogin takes it out.
        introView.setZ(1.0f);
        group.addView(introView);

    }

    /**
     * Reports Wi-Fi state to the page, then removes the intro and starts auto-login, either at
     * once when a device token is already stored or after polling for one.
     */
    public void contextRemoveIntroView(){
        contextCheckWifi();

        if(AppDataManager.getInstance().loadData("deviceToken") != ""){
            removeIntroViewAndAutoLogin(AppDataManager.getInstance().loadData("deviceToken"));
        }else {
            // The task first runs after 1000 ms and then every 1000 ms on the Timer's own thread.
            // While counter is 0 or 1 it proceeds only once a token appears; on the tick where
            // counter is 2 it proceeds with the stored token or an empty one and stops the timer,
            // so with counter starting at 0 login starts about 3 seconds in at the latest.
            final Timer timer = new Timer();
            TimerTask second = new TimerTask() {
                @Override
                public void run() {
                    if(counter < 2){
                        if(AppDataManager.getInstance().loadData("deviceToken") != ""){
                            removeIntroViewAndAutoLogin(AppDataManager.getInstance().loadData("deviceToken"));
                            // Cancelling right after proceeding keeps later ticks from starting
                            // auto-login a second time.
                            timer.cancel();
                        }
                    }else{
                        if(AppDataManager.getInstance().loadData("deviceToken") != ""){
                            removeIntroViewAndAutoLogin(AppDataManager.getInstance().loadData("deviceToken"));
                        }else{
                            removeIntroViewAndAutoLogin("");
                        }
                        timer.cancel();
                    }
                    counter++;
                }
            };
            timer.schedule(second, 1000, 1000);
        }
    }

    //인트로 제거
    public void removeIntroViewAndAutoLogin(String deviceToken) {
        // Posted because contextRemoveIntroView may call this from the Timer thread, while view
        // removal and WebView calls have to run on the UI thread.
        mainView.post(new Runnable() {
            public void run() {
                //인트로 가리기
                mainView.removeView(introView);

                //자동로그인
                String loginType = AppDataManager.getInstance().loadData("loginType");
                // F, K and N start the Facebook, Kakao and Naver flows, which fetch their own
                // profile and reply later through callbackLogin; A is the app's own login and adds
                // the stored accessToken; any other value sends the payload without it.
                if(loginType.equals("F")){
                    //자동로그인
                    initFacebookData();
                }else if(loginType.equals("K")){
                    //자동로그인
                    initKakaoData();
                }else if(loginType.equals("N")){
                    //자동로그인
                    initNaverData();
                }else if(loginType.equals("A")){
                    //일반 로그인중인 경우
                    try{
                        JSONObject obj = new JSONObject();
                        obj.put("deviceToken",deviceToken);
                        obj.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                        obj.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                        obj.put("accessToken",AppDataManager.getInstance().loadData("accessToken"));
                        obj.put("appVersion",appDataManager.getAppVersion(mContext));
                        obj.put("osVersion",Build.VERSION.RELEASE);
                        Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                        obj.put("isWifiPlay",data == "" || data == null?'N':data);

                        // This branch passes the JSON object as a JavaScript object literal, while
                        // the branch below wraps it with JSONObject.quote, so there
                        // callbackAutoLogin receives a JSON string instead of an object.
                        mainView._webView.loadUrl("javascript:bridge.callbackAutoLogin("+obj+");");
                        // pushCustomType and productCode are one-shot: they are cleared once sent
                        // so a later login does not carry them again.
                        AppDataManager.getInstance().saveData("pushCustomType", "");
                        AppDataManager.getInstance().saveData("productCode", "");
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    //일반 로그인중이지 않은경우
                    try{
                        JSONObject obj = new JSONObject();
                        obj.put("deviceToken",deviceToken);
                        obj.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                        obj.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                        obj.put("appVersion",appDataManager.getAppVersion(mContext));
                        obj.put("osVersion",Build.VERSION.RELEASE);
                        Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                        obj.put("isWifiPlay",data == "" || data == null?'N':data);
                        mainView._webView.loadUrl("javascript:bridge.callbackAutoLogin("+JSONObject.quote(obj.toString())+");");
                        AppDataManager.getInstance().saveData("pushCustomType", "");
                        AppDataManager.getInstance().saveData("productCode", "");
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The whole cache directory is deleted each time this activity is destroyed; any failure
        // is only printed.
        try {
            trimCache(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if(mainView != null) mainView.onFinish();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, as when onCreate returned early before registerReceiver; that case is
            // ignored here.
            unregisterReceiver(mReceiver);
        }catch (IllegalArgumentException ex){
        }

        super.onDestroy();
    }

    /**
     * Any exception thrown during deletion is swallowed, so callers never learn whether the cache
     * was removed.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if(dir != null && dir.isDirectory()){
                deleteDir(dir);
            }
        } catch (Exception e) {}
    }

    /**
     * Depth first: each child is deleted before its parent, and the first failed child stops the
     * walk and returns false, leaving the remaining entries. For cache/a/b.txt, deleteDir(cache)
     * recurses into a, deletes b.txt, then a, then cache itself; a plain file skips the loop and
     * is deleted directly, and null returns false.
     */
    public static boolean deleteDir(File dir) {
        if(dir != null && dir.isDirectory()){
            String[] children = dir.list();
            for(int i = 0; i < children.length; i++){
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success){
                    return false;
                }
            }
        }

        return dir != null ? dir.delete() : false;
    }

    //wifi체크 리시버
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // ENABLED sends true and DISABLED sends false; the ENABLING and DISABLING
                    // transitions send nothing, and any other value, including the UNKNOWN default
                    // used when the extra is missing, sends false.
                    switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_UNKNOWN)){
                        case WifiManager.WIFI_STATE_ENABLED:
                            System.out.println("WifiManager : TRUE");
                            mainView._webView.loadUrl("javascript:bridge.callbackCheckWifi(true);");
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            System.out.println("WifiManager : FALSE");
                            mainView._webView.loadUrl("javascript:bridge.callbackCheckWifi(false);");
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        default:
                            System.out.println("WifiManager : FALSE");
                            mainView._webView.loadUrl("javascript:bridge.callbackCheckWifi(false);");
                            break;
                    }
            }
        }
    };

    /**
     * Set by the first back press on a login or index page and cleared by a handler 2000 ms later;
     * a second press while it is set exits the app.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Back is decided from the WebView's current URL and super.onBackPressed is never called, so
     * Back never finishes the activity itself; when the URL is null the press does nothing.
     */
    @Override
    public void onBackPressed() {
        String currentUrl = mainView._webView.getUrl();
        Log.d("currentUrl : ",String.valueOf(currentUrl));
        if(currentUrl != null) {
            //더블백 -> 로그인, 메인에서만
            if (currentUrl.contains("/login") || currentUrl.contains("/index")) {
                if (doubleBackToExitPressedOnce) {
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "한번 더 누르면 알뜰 TV 앱이 종료됩니다", Toast.LENGTH_SHORT).show();
                //핸들러를 2초 뒤로 돌려 취소
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }else{
                // Sign-up and SNS pages are closed by the page itself through callbackDismissPage;
                // on every other page the page's own history goes back one step.
                if(currentUrl.contains("/sign") || currentUrl.contains("/sns")) {
                    mainView._webView.loadUrl("javascript:bridge.callbackDismissPage();");
                }else{
                    mainView._webView.loadUrl("javascript:history.go(-1)");
                }
            }
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        ESLog.d("onStart() : " + (pageUrl != null ? pageUrl : "none"));
    }

    @Override
    protected void onPause() {
        ESLog.d("onPause()");
        // Marks that the next onResume must refresh the page.
        needRefresh = true;
        super.onPause();
        // ActiveMessageHandler holds this activity only between onResume and onPause, so it holds
        // null while the activity is in the background.
        ActiveMessageHandler.instance(this).setActivity(null);
        if(mainView._webView != null){
            mainView._webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Undoes onPause in reverse: the WebView resumes, focus returns to it, the page refreshes
        // if a pause happened, and ActiveMessageHandler gets this activity again.
        super.onResume();
        if(mainView._webView != null) {
            mainView._webView.onResume();
        }

        mainView._webView.requestFocus(View.FOCUS_DOWN);

        if(needRefresh) {
            ESLog.d("refresh()");
            // Runs on every return from a pause, for example after the login, share or dialer
            // screens this activity starts.
            mainView.refresh();
        }

        needRefresh = false;
        ActiveMessageHandler.instance(this).setActivity(this);
    }

    //네이버 로그인 로컬데이터 있는지 없는지 확인
    public void initNaverData(){
        // With a valid stored Naver login (state OK) the profile is fetched at once by
        // requestAPITask; otherwise the SDK is initialised with the client values from AppConst
        // and its login screen is started, and mOAuthLoginHandler continues with the result.
        mOAuthLoginInstance = OAuthLogin.getInstance();


        if (OAuthLoginState.OK.equals(OAuthLogin.getInstance().getState(mContext))){
            mOAuthLoginInstance.getAccessToken(this);
            //네트워크 연결 리퀘스트
            new requestAPITask().execute();
        }else {
            new DeleteTokenTask();
            mOAuthLoginInstance.init(this, AppConst.OAUTH_CLIENT_ID, AppConst.OAUTH_CLIENT_SECRET, AppConst.OAUTH_CLIENT_NAME);
            mOAuthLoginInstance.startOauthLoginActivity(this, mOAuthLoginHandler);
        }
    }

    //네이버 유저정보 GET
    public void getNaverData() {
        // Reached from mOAuthLoginHandler after a successful login; the token values are only
        // printed, and the profile is fetched only when the SDK state is OK.
        String accessToken = mOAuthLoginInstance.getAccessToken(this);
        String refreshToken = mOAuthLoginInstance.getRefreshToken(this);
        long expiresAt = mOAuthLoginInstance.getExpiresAt(this);
        String tokenType = mOAuthLoginInstance.getTokenType(this);
        System.out.println("EXPIRE TIME :"+String.valueOf(expiresAt)+"\nTOKEN TYPE :"+tokenType);
        if (OAuthLoginState.OK.equals(OAuthLogin.getInstance().getState(this))){
            //네트워크 연결 리퀘스트
            new requestAPITask().execute();
        }
    }

    /**
     * Result handler for the Naver login screen: success moves on to getNaverData, and failure
     * prints the SDK's last error code and description and sends callbackLoginFail to the page.
     */
    @SuppressLint("HandlerLeak")
    private OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                getNaverData();
            } else {
                String errorCode = mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);
                System.out.println("errorCode : "+errorCode+"errorDesc : "+errorDesc);
                mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
            }
        }
    };

    //페이스 북 로그인
    public void initFacebookData(){
        // An active stored token goes straight to a Graph me request for id, name and email;
        // without one, facebookLogin runs the interactive login.
        if(AccessToken.isCurrentAccessTokenActive()){
            //기기 저장된 토큰값이 있을경우
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (response.getError() != null) {
                                // Error 190 is Facebook's invalid-token code; logOut clears the
                                // current token, so the initFacebookData call below finds no
                                // active token and goes to facebookLogin rather than repeating
                                // this request.
                                if (response.getError().getErrorCode() == 190) {
                                    //토큰 관련 에러
                                    facebookLogout();
                                    initFacebookData();

                                } else {
                                    Log.e("TAG", "[" + response.getError().getErrorCode() + "] " + response.getError().getErrorMessage());
                                    mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
                                }
                            } else {
                                try {
                                    Log.i("TAG","user: " + object.toString());
                                    Log.i("TAG","AccessToken: " + AccessToken.getCurrentAccessToken());
                                    setResult(RESULT_OK);

                                    // The Graph user object with id, name and email is copied and
                                    // extended with type FB and the stored device fields, then
                                    // passed to the page as a JavaScript object literal.
                                    final JSONObject obj = new JSONObject(object.toString());
                                    obj.put("type", "FB");
                                    obj.put("deviceToken", AppDataManager.getInstance().loadData("deviceToken"));
                                    obj.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                                    obj.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                                    obj.put("appVersion",appDataManager.getAppVersion(mContext));
                                    obj.put("osVersion",Build.VERSION.RELEASE);
                                    Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                                    obj.put("isWifiPlay",data == "" || data == null?'N':data);

                                    // Posted so that loadUrl and the clearing of the one-shot
                                    // values run on the UI thread.
                                    mainView.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            mainView._webView.loadUrl("javascript:bridge.callbackLogin("+String.valueOf(obj)+");");
                                            AppDataManager.getInstance().saveData("pushCustomType", "");
                                            AppDataManager.getInstance().saveData("productCode", "");
                                        }
                                    });



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }else{
            //비 로그인 상태일때
            facebookLogin();
        }
    }

    /**
     * The login screen is opened first and the callback registered after; the result only arrives
     * later through onActivityResult, which hands it to mCallbackManager, so the callback is in
     * place by then.
     */
    public void facebookLogin(){
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult result) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                result.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // A Graph error after a successful login is only logged;
                                        // in that case the page receives no callback at all.
                                        if (response.getError() != null) {
                                            Log.e("TAG", "[" + response.getError().getErrorCode() + "] " + response.getError().getErrorMessage());

                                        } else {
                                            try {
                                                Log.i("TAG","user: " + object.toString());
                                                Log.i("TAG","AccessToken: " + result.getAccessToken().getToken());
                                                setResult(RESULT_OK);

                                                final JSONObject obj = new JSONObject(object.toString());
                                                obj.put("type", "FB");
                                                obj.put("deviceToken", AppDataManager.getInstance().loadData("deviceToken"));
                                                obj.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                                                obj.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                                                obj.put("appVersion",appDataManager.getAppVersion(mContext));
                                                obj.put("osVersion",Build.VERSION.RELEASE);
                                                Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                                                obj.put("isWifiPlay",data == "" || data == null?'N':data);
                                                mainView._webView.loadUrl("javascript:bridge.callbackLogin("+obj+");");
                                                AppDataManager.getInstance().saveData("pushCustomType", "");
                                                AppDataManager.getInstance().saveData("productCode", "");

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("Facebook Login", "Error: " + error);
                        mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("Facebook Login", "Cancel");
                        mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
                    }
                });
    }

    //페이스 북 로그아웃
    public void facebookLogout(){
        // Clears the SDK login, then on the UI thread clears loginType and accessToken, so the
        // next auto-login takes the branch without a provider, and tells the page.
        LoginManager.getInstance().logOut();
        mainView.post(new Runnable() {
            public void run() {
                AppDataManager.getInstance().saveData("loginType", "");
                AppDataManager.getInstance().saveData("accessToken", "");
                mainView._webView.loadUrl("javascript:bridge.callbackLogout();");
            }
        });
    }

    //네이버 로그아웃
    public void naverLogout(){
        // The token deletion runs in DeleteTokenTask's background step, and the stored login
        // fields are cleared only afterwards in onPostExecute.
        new DeleteTokenTask().execute();
    }
    /**
     * Logs out of Naver off the main thread and then clears the stored login and notifies the page
     * on the UI thread; it reads the static mOAuthLoginInstance.
     */
    private class DeleteTokenTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            boolean isSuccessDeleteToken = mOAuthLoginInstance.logoutAndDeleteToken(mContext);
            // A failed deletion is only printed; onPostExecute still clears the stored login and
            // reports the logout.
            if (!isSuccessDeleteToken) {
                System.out.print("errorCode:" + mOAuthLoginInstance.getLastErrorCode(mContext));
                System.out.print("errorDesc:" + mOAuthLoginInstance.getLastErrorDesc(mContext));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mainView.post(new Runnable() {
                public void run() {
                    AppDataManager.getInstance().saveData("loginType", "");
                    AppDataManager.getInstance().saveData("accessToken", "");
                    mainView._webView.loadUrl("javascript:bridge.callbackLogout();");
                }
            });
        }
    }

    /**
     * Fetches the Naver profile JSON from the Naver Open API me endpoint on a worker thread with
     * the current access token, and in onPostExecute on the main thread forwards it to the page.
     */
    public class requestAPITask extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {   }

        @Override
        protected String doInBackground(Void... params) {
            String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
            String url = "https://openapi.naver.com/v1/nid/me";
            return mOAuthLoginInstance.requestApi(mContext, accessToken, url);
        }

        protected void onPostExecute(String content) {
            try{
                JSONObject obj = new JSONObject(content);
                // Result code 00 leads to the response object, whose profile fields get type NV
                // and the shared device fields; any other code starts the Naver login screen again
                // with mOAuthLoginHandler. A JSON parse error is only printed and the page gets no
                // reply.
                if(obj.getString("resultcode").equals("00")){
                    String res = obj.getString("response");
                    JSONObject objRes = new JSONObject(res);
                    objRes.put("type","NV");
                    objRes.put("deviceToken", AppDataManager.getInstance().loadData("deviceToken"));
                    objRes.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                    objRes.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                    objRes.put("appVersion",appDataManager.getAppVersion(mContext));
                    objRes.put("osVersion",Build.VERSION.RELEASE);
                    Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                    objRes.put("isWifiPlay",data == "" || data == null?'N':data);

                    mainView._webView.loadUrl("javascript:bridge.callbackLogin("+objRes+");");
                    AppDataManager.getInstance().saveData("pushCustomType", "");
                    AppDataManager.getInstance().saveData("productCode", "");
                }else{
                    new DeleteTokenTask();
                    mOAuthLoginInstance.init(mContext, AppConst.OAUTH_CLIENT_ID, AppConst.OAUTH_CLIENT_SECRET, AppConst.OAUTH_CLIENT_NAME);
                    mOAuthLoginInstance.startOauthLoginActivity(MainActivity.this, mOAuthLoginHandler);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**********
     * 카카오 로그인
     *********/
    public void initKakaoData(){
        // An open session with a non-empty access token counts as a stored login, so the profile
        // is requested directly; otherwise a SessionCallback is added and the session opened with
        // all Kakao login types, the result coming back through onActivityResult and then
        // onSessionOpened.
        Session session = Session.getCurrentSession();
        if(session.isOpened() && !session.getTokenInfo().getAccessToken().isEmpty()){ // 현재 세션 오픈, 토큰 값이 있음 (자동로그인)
            requestMe();
        }else{
            session.addCallback(new SessionCallback());
            session.open(AuthType.KAKAO_LOGIN_ALL, this);
        }
    }

    /**
     * Asks Kakao for nickname, profile image and email; the reply goes to the page through
     * callbackLogin, or callbackLoginFail on errors other than -401.
     */
    private void requestMe() {
        List<String> keys = new ArrayList<>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("kakao_account.email");

        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                super.onFailure(errorResult);
                System.out.println("onFailure : "+errorResult);
                Log.e("ContentValues",
                        "requestMe onFailure message : " + errorResult.getErrorMessage());
                mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
            }

            @Override
            public void onFailureForUiThread(ErrorResult errorResult) {
                super.onFailureForUiThread(errorResult);
                // In the Kakao SDK -401 is the invalid-token code; the app is unlinked and the
                // login flow is started again instead of reporting a failure.
                if (errorResult.getErrorCode() == -401){
                    kakaoLogout();
                    initKakaoData();
                }else{
                    System.out.println("onFailureForUiThread : "+errorResult);
                    Log.e("ContentValues",
                            "requestMe onFailureForUiThread message : " + errorResult.getErrorMessage());
                    mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
                }
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                if(errorResult.getErrorCode() == -401){
                    kakaoLogout();
                    initKakaoData();
                }else{
                    System.out.println("onFailureForUiThread : "+errorResult);
                    Log.e("ContentValues",
                            "requestMe onFailureForUiThread message : " + errorResult.getErrorMessage());
                    mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
                }
            }

            @Override
            public void onSuccess(MeV2Response result) {
                try{
                    // The payload puts the Kakao id, nickname and account email under id, name and
                    // email, the same keys the Facebook payload uses, with type KAO; the profile
                    // image is requested but not sent.
                    Log.e("ContentValues", "requestMe onSuccess message : " + result.getKakaoAccount().getEmail()+" "+result.getId()+" "+result.getNickname());
                    JSONObject obj = new JSONObject();
                    obj.put("id", result.getId());
                    obj.put("name", result.getNickname());
                    obj.put("email",result.getKakaoAccount().getEmail());
                    obj.put("type", "KAO");
                    obj.put("deviceToken", AppDataManager.getInstance().loadData("deviceToken"));
                    obj.put("pushCustomType", AppDataManager.getInstance().loadData("pushCustomType"));
                    obj.put("productCode", AppDataManager.getInstance().loadData("productCode"));
                    obj.put("appVersion",appDataManager.getAppVersion(mContext));
                    obj.put("osVersion",Build.VERSION.RELEASE);
                    Object data = AppDataManager.getInstance().loadData("isWifiPlay");
                    obj.put("isWifiPlay",data == "" || data == null?'N':data);
                    mainView._webView.loadUrl("javascript:bridge.callbackLogin("+obj+");");
                    AppDataManager.getInstance().saveData("pushCustomType", "");
                    AppDataManager.getInstance().saveData("productCode", "");
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Opened sessions go on to requestMe; a failed open reports callbackLoginFail only when an
     * exception is given, otherwise nothing is sent.
     */
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            Log.e("ContentValues", "카카오 로그인 성공 ");
            // 사용자 정보 요청 (기본)
            requestMe();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (exception != null) {
                Log.e("ContentValues", "exception : " + exception);
                mainView._webView.loadUrl("javascript:bridge.callbackLoginFail();");
            }
        }
    }


    public void kakaoLogout(){
        // requestUnlink disconnects the app from the Kakao account rather than only closing the
        // session; onSuccess and onSessionClosed both clear loginType and accessToken and notify
        // the page, while onNotSignedUp only logs.
        UserManagement.getInstance().requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onSessionClosed(final ErrorResult errorResult) {
                Log.e("ContentValues", "카카오 로그아웃 onSessionClosed");
                AppDataManager.getInstance().saveData("loginType", "");
                AppDataManager.getInstance().saveData("accessToken", "");
                mainView._webView.loadUrl("javascript:bridge.callbackLogout();");
            }
            @Override
            public void onNotSignedUp() {
                Log.e("ContentValues", "카카오 로그아웃 onNotSignedUp");
            }
            @Override
            public void onSuccess(Long result) {
                Log.e("ContentValues", "카카오 로그아웃 onSuccess");
                AppDataManager.getInstance().saveData("loginType", "");
                AppDataManager.getInstance().saveData("accessToken", "");
                mainView._webView.loadUrl("javascript:bridge.callbackLogout();");
            }
        });
    }

    //앱자체 로그아웃
    public void contextLogout(){
        // Only accessToken is cleared; loginType keeps its value, unlike the Facebook, Naver and
        // Kakao logouts.
        AppDataManager.getInstance().saveData("accessToken", "");
        mainView.post(new Runnable() {
            public void run() {
                mainView._webView.loadUrl("javascript:bridge.callbackLogout();");
            }
        });
    }

    //웹에서 로컬데이터 로딩
    public void contextLoadData(String loadDataKey){
        // The reply is a JavaScript object holding key and value; when the stored value is null
        // the page gets no callback at all.
        final String loadDataValue = AppDataManager.getInstance().loadData(loadDataKey);


        if(loadDataValue != null && loadDataValue != ""){
            mainView.post(new Runnable() {
                public void run() {
                    JSONObject obj = new JSONObject();
                    try{
                        obj.put("key",loadDataKey);
                        obj.put("value",loadDataValue);
                        mainView._webView.loadUrl("javascript:bridge.callbackLoadData("+obj+");");

                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //스킴 오픈
    public void contextLoadScheme(String scheme){
        // The string is parsed as is into a VIEW intent in a new task; when no installed app
        // handles it, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(scheme));
        startActivity(intent);
    }

    //onActivity 동작 관련
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //카카오
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, intent)) {
            // Kakao sees the result first; when it consumes it nothing else runs.
            return;
        }
        // Request code 0 is the image chooser: a successful pick passes the chosen URIs, a cancel
        // passes null, and either way the callback is cleared, since the WebView opens no new
        // chooser while one is still unanswered.
        if(requestCode==0 && resultCode==RESULT_OK) {
            // parseResult reads the picked URI from the result intent on API 21 and later; older
            // versions wrap intent.getData in a one-element array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            else mFilePathCallback.onReceiveValue(new Uri[]{intent.getData()});
            mFilePathCallback = null;
        }else if(requestCode==0 && mFilePathCallback != null){
            // 이미지 선택 취소
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }else{
            // 페이스북 callback
            mCallbackManager.onActivityResult(requestCode, resultCode, intent);
            // Any other request code, Facebook login results included, goes to mCallbackManager
            // and then to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Opens the SMS app with no recipient, since smsto has no number, and a prefilled body of the
     * title and url; the subject extra is set as well.
     */
    public void contextShareSMS(final String url, final String title){

        String contents = "[알뜰TV]\n"+ title +"\n\n▶ " + url + "\nURL을 클릭하여 동영상을 확인하세요!";
        Uri sendSmsTo = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, sendSmsTo);
        intent.putExtra("sms_body", contents);
        intent.putExtra("subject", "[알뜰TV]");
        startActivity(intent);

    }

    /**
     * Facebook's native share dialog for the link is used only when the Facebook app is installed,
     * otherwise its store page opens; when canShow is false nothing is shown at all.
     */
    public void contextShareFacebook(final String url){
        System.out.println("링크 :"+url);
        if (appInstalledOrNot("com.facebook.katana")) {
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();
                shareDialog.show(linkContent, ShareDialog.Mode.NATIVE);
            }
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        }
    }
    /**
     * Builds a storylink posting URL where the post text and the intro JSON are URL-encoded and
     * the other fields are fixed; a missing Kakao Story app opens its store page instead.
     */
    public void contextShareKakaoStory(final String url, final String title,final String imageUrl){
        if (appInstalledOrNot("com.kakao.story")) {
            try{
                final String text = URLEncoder.encode(url+"\nURL을 클릭하여 동영상을 확인하세요!", "utf-8");
                final String storyLink = "storylink://posting?post=%s&appid=%s&appver=%s&apiver=%s&appname=%s&urlinfo=%s";
                final String appVer = "1.0";
                final String apiVer = "1.0";
                final String appName = "알뜰 TV";
                // The title sits inside single quotes in this JSON-like text, so its apostrophes
                // are escaped first; for example It's becomes It\'s.
                final String introData = "{title:'"+title.replace("'", "\\'")+"',desc:'',imageurl:['"+imageUrl+"']}";

                // format fills the six placeholders in order: post text, package name, app
                // version, API version, app name and encoded intro data.
                String storyUrl = String.format(storyLink, text, mContext.getPackageName(), appVer, apiVer, appName, URLEncoder.encode(introData, "utf-8"));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storyUrl)));
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.story")));
        }
    }
    /**
     * Sends a feed message through KakaoLink: the card shows the title and image at 1280 by 720
     * with an empty description and empty card links, and its single button opens url on web and
     * mobile web. The server callback arguments hold literal ${...} strings; failures are only
     * logged and success does nothing.
     */
    public void contextShareKakaoTalk(final String url, final String title, final String imageUrl){
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(title,
                        imageUrl,
                        LinkObject.newBuilder()
                                .setWebUrl("")
                                .setMobileWebUrl("")
                                .build())
                                .setDescrption("")
                                .setImageWidth(1280)
                                .setImageHeight(720)
                                .build())
                .addButton(new ButtonObject("눌러서 이동하기", LinkObject.newBuilder().setWebUrl(url)
                        .setMobileWebUrl(url)
                        .build()))
                .build();


        Map<String, String> serverCallbackArgs = new HashMap<String, String>();
        serverCallbackArgs.put("user_id", "${current_user_id}");
        serverCallbackArgs.put("product_id", "${shared_product_id}");
        KakaoLinkService.getInstance().sendDefault(this, params, serverCallbackArgs, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(final ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(final KakaoLinkResponse result) {

            }
        });
    }
    /**
     * Opens the tweet intent URL with the text URL-encoded as UTF-8, so spaces become + and the
     * newlines and the arrow are percent-encoded; without the Twitter app its store page opens
     * instead.
     */
    public void contextShareTwitter(String url, String title){
        if (appInstalledOrNot("com.twitter.android")) {
            try{
                final String tweetText = title + "\n\n▶ " + url + "\nURL을 클릭하여 동영상을 확인하세요!";
                final String tweetUrl =  String.format("http://twitter.com/intent/tweet?text=%s",URLEncoder.encode(tweetText, "utf-8"));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl)));
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
        }
    }
    /**
     * Same pattern as Twitter through the bandapp scheme: the encoded text goes into a new Band
     * post, or the Band store page opens when the app is missing.
     */
    public void contextShareNaverBand(String url, String title){
        if (appInstalledOrNot("com.nhn.android.band")) {
            try{
                final String bandText = title + "\n\n▶ " + url + "\nURL을 클릭하여 동영상을 확인하세요!";

                Uri appUrl = Uri.parse("bandapp://create/post?text="+URLEncoder.encode(bandText, "utf-8"));
                startActivity(new Intent(Intent.ACTION_VIEW, appUrl));
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.band")));
        }
    }

    //어플이 설치 되었는지 확인
    public boolean appInstalledOrNot(String uri) {
        // A package counts as installed when getPackageInfo finds it; NameNotFoundException is the
        // only signal of absence.
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    //기기 토큰 전달
    public void callbackInitDeviceToken(){
        // quote turns the stored token into a JavaScript string literal with quotes and escapes,
        // so abc becomes "abc" and can be placed straight inside the call.
        mainView.post(new Runnable() {
            public void run() {
                mainView._webView.loadUrl("javascript:bridge.callbackInitDeviceToken("+JSONObject.quote(AppDataManager.getInstance().loadData("deviceToken"))+");");
            }
        });
    }


    //전화걸기
    public void contextCallTel(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri telNumber = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL,telNumber);
        startActivity(intent);
    }

    // 마켓 버전체크를 위한
    public class VersionChecker extends AsyncTask<String, String, String> {

        /**
         * Downloads the store page with a 30000 ms timeout and a fixed desktop user agent and
         * referrer, finds the elements whose own text contains Current Version, and keeps the text
         * of the last sibling of the last match. It returns null when no such element exists or
         * the download throws IOException.
         */
        @Override
        protected String doInBackground(String... params) {
            String latestVersion = null;
            try {
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.gallato.smarttv")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (doc != null) {
                    Elements element = doc.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElements = ele.siblingElements();
                            for (Element sibElement : sibElements) {
                                latestVersion = sibElement.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return latestVersion;
        }
    }

    // 권한들 체크해주는
    public void permissionCheck() {
        // 1. 위험권한(Dangerous Permissions) 중에서 카메라, 저장소 읽기/쓰기 권한이 있는지 확인한다.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 2. 권한이 없어서 권한 요청 화면을 보여준다.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);

        }
    }
}
