/*
 * Drives MainActivity under Robolectric the way a user and its page would, and checks what it
 * loads into the WebView, which intents and dialogs it produces and what it keeps in
 * AppDataManager. Each test begins with start, which waits until the main page has loaded and
 * fetches the bridge object registered as Android. Tests then call bridge methods directly and
 * read the page's replies as javascript:bridge.<callback>(...) URLs from the shadow WebView.
 * Replies made on background threads or timers are polled with awaitLoad, and lastLoad idles the
 * main looper before each read. Before each test, all three login libraries are signed out.
 */
package com.gallato.smarttv.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.login.LoginManager;
import com.gallato.smarttv.manager.AppDataManager;
import com.gallato.smarttv.utill.ActiveMessageHandler;
import com.gallato.smarttv.web.EchossJSInterface;
import com.kakao.auth.Session;
import com.nhn.android.naverlogin.OAuthLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the address the activity loads on start. awaitLoad and lastLoad compare against it.
     */
    private static final String PAGE = "https://web.service-host.example/v3/";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView web;
    private EchossJSInterface page;

    @Before
    public void nobodySignedIn() {
        LoginManager.signInAs(null, null, null);
        LoginManager.getInstance().logOut();
        Session.signInAs(null, null, null);
        Session.getCurrentSession().close();
        OAuthLogin.signInAs(null, null, null);
        OAuthLogin.getInstance().logoutAndDeleteToken(null);
    }

    private void start(Intent intent) {
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        web = activity.mainView._webView;
        // This is the object the activity registered for page scripts; tests call its methods as
        // the page would.
        page = (EchossJSInterface) shadowOf(web).getJavascriptInterface("Android");
        // Blocking until PAGE loads means the start has finished before a test acts.
        awaitLoad(PAGE);
        // Clearing the queue leaves nextStarted with only the intents the test itself triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling afterwards lets work the click posted to the main looper run before the test
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The host's part that Robolectric lacks: a WebView provider parsing the file chooser's result. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // A missing intent, or one without data as on a cancelled pick, gives null; otherwise
            // the result is the single picked Uri.
            return data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private String lastLoad() {
        // Idling first records loads that other threads posted to the main looper.
        shadowOf(getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    // waits for what a background task or timer sends to the page
    private String awaitLoad(String prefix) {
        // The loop runs at most 400 rounds of 25 ms, about 10 s. String.valueOf turns a null URL
        // into "null" so startsWith can't throw. The last load is returned whether it matches or
        // not, so callers check the prefix themselves.
        for (int i = 0; i < 400 && !String.valueOf(lastLoad()).startsWith(prefix); i++) {
            LockSupport.parkNanos(25_000_000);
        }
        return lastLoad();
    }

    // calls the bridge as the WebView does, on a thread of its own
    private void onBridgeThread(Runnable call) throws InterruptedException {
        // The call runs off the main thread and is waited for; idling then runs anything it posted
        // to the main looper.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(getMainLooper()).idle();
    }

    private JSONObject sent(String callback) throws Exception {
        String prefix = "javascript:bridge." + callback + "(";
        String load = awaitLoad(prefix);
        assertTrue(load, load.startsWith(prefix));
        // The prefix and the last two characters, the closing ");", are stripped. For example,
        // javascript:bridge.callbackLogin({"type":"FB"}); leaves {"type":"FB"}.
        return new JSONObject(load.substring(prefix.length(), load.length() - 2));
    }

    private Intent nextStarted() {
        // Takes the oldest unread activity start out of the queue; the result is null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // Registering each package tells the activity that app is installed.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void startOpensTheWebAppUnderTheIntro() throws Exception {
        // store blocks the queued task; storeAnswered shows whether that task has finished.
        CountDownLatch store = new CountDownLatch(1), storeAnswered = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so any check queued there after this
        // task waits until store is released or 5 s pass.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the store version check
            try {
                store.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            storeAnswered.countDown();
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        // A count of 1 shows that setup returned while the executor was still held, so building
        // the activity does not block on that queue.
        assertEquals("the start waited for the store", 1, storeAnswered.getCount());
        // Releasing the queue lets the held work finish before the second start below.
        store.countDown();

        start();
        assertEquals(PAGE, lastLoad());
        // The main page is requested with a Cache-Control: no-cache header.
        assertEquals("no-cache", shadowOf(web).getLastAdditionalHttpHeaders().get("Cache-Control"));
        // Two children means the WebView plus the intro view that covers it until the page removes
        // it.
        assertEquals(2, activity.mainView.getChildCount());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotNull(page);
        // The window keeps the screen on while the app runs.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void offlineStartWarnsAndItsButtonClosesTheApp() {
        // With no active network at start, the activity shows a notice dialog instead of carrying
        // on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("알림", shadowOf(dialog).getTitle());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deepLinkCodeIsSentWithAutoLogin() throws Exception {
        // The code parameter of the deep link, P7, must reach the auto-login payload.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("kpostsmarttv://open?code=P7")));
        page.echossSaveData("deviceToken", "dev1");
        page.contextRemoveIntroView();
        String load = lastLoad();
        assertTrue(load, load.startsWith("javascript:bridge.callbackAutoLogin(\"{"));
        // The payload is passed as a JavaScript string literal, so its JSON quotes appear escaped.
        assertTrue(load, load.contains("\\\"productCode\\\":\\\"P7\\\""));
        // After it is sent, the saved productCode reads empty.
        assertEquals("", AppDataManager.getInstance().loadData("productCode"));
    }

    @Test
    public void pageAlertAndConfirmReachTheirResults() {
        start();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        boolean[] confirmed = new boolean[1];
        // The JsResult listener receives the outcome; the positive button must confirm it, which
        // sets confirmed[0].
        chrome.onJsAlert(web, PAGE, "저장했습니다", new JsResult(r -> confirmed[0] = r.getResult()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("저장했습니다", shadowOf(alert).getMessage());
        assertEquals("알림", shadowOf(alert).getTitle());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirmed[0]);

        // The negative button of the confirm dialog must cancel this result.
        JsResult answer = new JsResult(r -> { });
        chrome.onJsConfirm(web, PAGE, "삭제할까요?", answer);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("삭제할까요?", shadowOf(confirm).getMessage());
        assertEquals("취소", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(answer).wasCancelled());
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void pickedImageReachesThePage() {
        start();
        Uri[][] picked = new Uri[1][];
        // The page's file input must open a GET_CONTENT chooser for images, and the picked Uri
        // reaches the page's callback.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // A cancelled pick must still answer the callback, with null.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void pageDataIsReadBackAndKeptAcrossRestarts() {
        start();
        // echossSaveData writes to the preferences; echossPutData only writes to the in-memory
        // map.
        page.echossSaveData("theme", "dark");
        page.echossPutData("tab", "2");
        assertEquals("2", page.echossGetData("tab"));
        // Loading a key never saved sends no reply, so the last load is still PAGE.
        page.contextLoadData("neverSaved");
        assertEquals(PAGE, lastLoad());
        page.contextSaveData("volume", "7");
        page.contextLoadData("volume");
        // A saved key comes back through callbackLoadData as an object holding the key and its
        // value.
        assertEquals("javascript:bridge.callbackLoadData({\"key\":\"volume\",\"value\":\"7\"});", lastLoad());

        // Only the value saved to preferences is checked after the activity is destroyed and
        // started again.
        controller.pause().stop().destroy();
        start();
        assertEquals("dark", page.echossLoadData("theme"));
    }

    @Test
    public void loadingIndicatorShowsThenGoes() throws Exception {
        start();
        // The WebView calls the bridge on a thread of its own, so showLoading and hideLoading must
        // show and dismiss the dialog from there.
        onBridgeThread(page::showLoading);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        onBridgeThread(page::hideLoading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void introRemovalSendsAppLoginOnceADeviceTokenIsStored() throws Exception {
        start();
        // With a device token stored, removing the intro sends auto-login at once, carrying the
        // stored tokens.
        page.echossSaveData("deviceToken", "dev1");
        page.echossSaveData("loginType", "A");
        page.echossSaveData("accessToken", "acc9");
        page.contextRemoveIntroView();
        JSONObject login = sent("callbackAutoLogin");
        // The intro view is gone once the reply is sent.
        assertEquals(1, activity.mainView.getChildCount());
        assertEquals("acc9", login.getString("accessToken"));
        assertEquals("dev1", login.getString("deviceToken"));
    }

    @Test
    public void autoLoginWithoutATokenWaitsThenFollowsTheStoredLoginType() throws Exception {
        start();
        // Without a device token, the intro view stays while the activity waits.
        page.contextRemoveIntroView();
        assertEquals(2, activity.mainView.getChildCount());
        String load = awaitLoad("javascript:bridge.callbackAutoLogin(");
        // When the wait ends, the reply carries an empty deviceToken.
        assertTrue(load, load.startsWith("javascript:bridge.callbackAutoLogin(\"{\\\"deviceToken\\\":\\\"\\\""));
        assertEquals(1, activity.mainView.getChildCount());

        // The second round starts from counter 0, as the first round did.
        MainActivity.counter = 0;
        web.loadUrl(PAGE);
        page.contextRemoveIntroView();
        // A token saved during the wait is picked up by the reply.
        page.echossSaveData("deviceToken", "dev0"); // arrives during the wait
        load = awaitLoad("javascript:bridge.callbackAutoLogin(");
        assertTrue(load, load.contains("dev0"));
        web.loadUrl(PAGE);
        // After 2.5 s with no further callbackAutoLogin, the page load is still the last one,
        // which shows the reply is not repeated.
        Thread.sleep(2500);
        assertEquals("auto-login is sent once", PAGE, lastLoad());

        LoginManager.signInAs("10", "Kim", "kim@example.com");
        Session.signInAs("20", "Park", "park@example.com");
        OAuthLogin.signInAs("30", "Lee", "lee@example.com");
        page.echossSaveData("deviceToken", "dev1");
        // Each stored loginType maps to the type in the callbackLogin reply: F gives FB, K gives
        // KAO and N gives NV. contextLogout ends each round.
        String[][] cases = {{"F", "FB"}, {"K", "KAO"}, {"N", "NV"}};
        for (String[] loginType : cases) {
            page.echossSaveData("loginType", loginType[0]);
            page.contextRemoveIntroView();
            assertEquals(loginType[1], sent("callbackLogin").getString("type"));
            page.contextLogout();
        }
    }

    @Test
    public void facebookLoginSendsTheAccountAndLogoutClearsIt() throws Exception {
        start();
        page.echossSaveData("loginType", "F");
        // With no account signed in, the login fails at once with callbackLoginFail.
        page.contextFacebookLogin();
        assertEquals("javascript:bridge.callbackLoginFail();", lastLoad());

        // Once an account is signed in, the same call replies with its type, id and email.
        LoginManager.signInAs("10", "Kim", "kim@example.com");
        page.contextFacebookLogin();
        JSONObject login = sent("callbackLogin");
        assertEquals("FB", login.getString("type"));
        assertEquals("10", login.getString("id"));
        assertEquals("kim@example.com", login.getString("email"));

        page.contextFacebookLogout();
        assertEquals("javascript:bridge.callbackLogout();", lastLoad());
        // Logout clears the stored loginType to an empty string.
        assertEquals("", AppDataManager.getInstance().loadData("loginType"));
    }

    @Test
    public void naverLoginSendsTheProfileAndLogoutClearsIt() throws Exception {
        start();
        page.contextNaverLogin();
        assertEquals("javascript:bridge.callbackLoginFail();", lastLoad());

        OAuthLogin.signInAs("30", "Lee", "lee@example.com");
        // System.out is captured during the login so the test can check that the access token is
        // never printed. It is restored in finally even if sent fails.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        JSONObject login;
        try {
            page.contextNaverLogin();
            login = sent("callbackLogin");
        } finally {
            System.setOut(out);
        }
        assertEquals("NV", login.getString("type"));
        assertEquals("Lee", login.getString("name"));
        assertFalse("tokens are logged", printed.toString().contains(OAuthLogin.getInstance().getAccessToken(activity)));

        page.echossSaveData("loginType", "N");
        page.contextNaverLogout();
        // This logout reply arrives asynchronously, so it is awaited rather than read once.
        assertEquals("javascript:bridge.callbackLogout();", awaitLoad("javascript:bridge.callbackLogout"));
        assertEquals("", AppDataManager.getInstance().loadData("loginType"));
    }

    @Test
    public void kakaoLoginSendsTheAccountAndUnlinkLogsOut() throws Exception {
        start();
        page.contextKakaoLogin();
        assertEquals("javascript:bridge.callbackLoginFail();", lastLoad());

        Session.signInAs("20", "Park", "park@example.com");
        page.contextKakaoLogin();
        JSONObject login = sent("callbackLogin");
        assertEquals("KAO", login.getString("type"));
        // In this reply the id is a number, while the FB reply's id is a string.
        assertEquals(20, login.getLong("id"));
        assertEquals("park@example.com", login.getString("email"));

        page.contextKakaoLogout();
        assertEquals("javascript:bridge.callbackLogout();", lastLoad());
        // Logging out closes the current Session.
        assertFalse(Session.getCurrentSession().isOpened());
    }

    @Test
    public void appLogoutClearsTheAccessToken() {
        start();
        page.echossSaveData("accessToken", "acc9");
        // The app's own logout clears the access token to an empty string.
        page.contextLogout();
        assertEquals("javascript:bridge.callbackLogout();", lastLoad());
        assertEquals("", page.echossLoadData("accessToken"));
    }

    @Test
    public void linksAndSchemesOpenOutsideTheApp() {
        start();
        // Both link calls hand the URL to another app through a VIEW intent.
        page.echossOpenLinkExternally("https://example.com/a");
        assertEquals(Uri.parse("https://example.com/a"), nextStarted().getData());
        page.contextOpenExtBrowser("https://example.com/b");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        page.contextLoadScheme("market://details?id=x");
        Intent scheme = nextStarted();
        assertEquals(Uri.parse("market://details?id=x"), scheme.getData());
        // A scheme URL is started with FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, scheme.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void sharesHandTextAndLinkToTheirApps() {
        start();
        // With these packages installed, each share goes to its app instead of the store.
        install("com.facebook.katana", "com.kakao.story", "com.kakao.talk", "com.twitter.android", "com.nhn.android.band");
        String link = "https://web.service-host.example/v3/#/video/5";
        page.contextShareSMS(link, "강의");
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body holds the title, a blank line, an arrow mark and then the link.
        assertTrue(sms.getStringExtra("sms_body").contains("강의\n\n▶ " + link));

        page.contextShareFacebook(link);
        Intent facebook = nextStarted();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(link, facebook.getStringExtra(Intent.EXTRA_TEXT));

        page.contextShareKakaoStory(link, "강의", "https://img.example/5.png");
        // This share goes through a storylink URI, not a package.
        assertEquals("storylink", nextStarted().getData().getScheme());

        page.contextShareKakaoTalk(link, "강의", "https://img.example/5.png");
        Intent talk = nextStarted();
        assertEquals("com.kakao.talk", talk.getPackage());
        assertEquals("강의", talk.getStringExtra("title"));
        // The link reaches the app as the first of its button URLs.
        assertEquals(link, talk.getStringArrayListExtra("buttonUrls").get(0));

        page.contextShareTwitter(link, "강의");
        assertTrue(nextStarted().getData().getQueryParameter("text").startsWith("강의\n\n▶ " + link));
        page.contextShareBand(link, "강의");
        assertTrue(nextStarted().getData().getQueryParameter("text").startsWith("강의\n\n▶ " + link));
    }

    @Test
    public void shareWithoutItsAppOpensTheStorePage() {
        start();
        // Without the app installed, the Twitter share opens its store page.
        page.contextShareTwitter("https://example.com", "t");
        assertEquals(Uri.parse("market://details?id=com.twitter.android"), nextStarted().getData());
        page.contextShareKakaoTalk("https://example.com", "t", "");
        // The KakaoTalk share starts nothing when its app is missing.
        assertNull(nextStarted());
    }

    @Test
    public void wifiStateReachesThePage() {
        start();
        page.contextCheckWifi();
        // By default there is no connected Wi-Fi network, so the reply is false.
        assertEquals("javascript:bridge.callbackCheckWifi(false);", lastLoad());
        // A WIFI_STATE_CHANGED broadcast pushes the new state to the page unasked.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertEquals("javascript:bridge.callbackCheckWifi(true);", lastLoad());

        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // A connected TYPE_WIFI network makes the on-demand check true even right after a disabled
        // broadcast, so contextCheckWifi reads the live network, not the last broadcast.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.contextCheckWifi();
        assertEquals("javascript:bridge.callbackCheckWifi(true);", lastLoad());
    }

    @Test
    public void callOpensTheDialer() {
        start();
        page.contextCallTel("0212345678");
        Intent dial = nextStarted();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0212345678"), dial.getData());
    }

    @Test
    public void backKeyDependsOnThePage() {
        start();
        // On the #/login route, the first back press only shows a toast and the second kills the
        // process.
        web.loadUrl(PAGE + "#/login");
        activity.onBackPressed();
        assertEquals("한번 더 누르면 알뜰 TV 앱이 종료됩니다", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // On #/sign, the page is asked to dismiss itself.
        web.loadUrl(PAGE + "#/sign");
        activity.onBackPressed();
        assertEquals("javascript:bridge.callbackDismissPage();", lastLoad());
        // On any other route, back steps through the page history.
        web.loadUrl(PAGE + "#/video/5");
        activity.onBackPressed();
        assertEquals("javascript:history.go(-1)", lastLoad());
    }

    @Test
    public void softKeyboardShowingAndHidingReachThePage() {
        start();
        View content = activity.findViewById(android.R.id.content);
        int height = content.getHeight();
        // Cutting the content view to a third of its height leaves the root view's height
        // unchanged, so the gap passes the keyboard threshold and the page hears the keyboard
        // shows. Restoring the height reports that it hides.
        content.layout(0, 0, content.getWidth(), height / 3);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:bridge.callbackShowKeyboard();", lastLoad());
        content.layout(0, 0, content.getWidth(), height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:bridge.callbackHideKeyboard();", lastLoad());
    }

    @Test
    public void pauseResumeAndCloseLookAfterTheWebView() throws Exception {
        start();
        // Pausing pauses the WebView and detaches the activity from ActiveMessageHandler; resuming
        // reattaches it.
        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertNull(ActiveMessageHandler.instance(activity).getActivity());
        controller.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertSame(activity, ActiveMessageHandler.instance(activity).getActivity());
        // Resuming only resumes the WebView, with no reload and no new load.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertEquals(PAGE, lastLoad());

        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        // Destroying the activity deletes files in the cache directory, destroys the WebView and
        // unregisters mReceiver.
        controller.pause().stop().destroy();
        assertFalse(cached.exists());
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver == activity.mReceiver));
    }

    @Test
    public void deviceTokenIsHandedToThePage() {
        start();
        page.echossSaveData("deviceToken", "dev1");
        // The saved device token is handed to the page as a quoted string.
        activity.callbackInitDeviceToken();
        assertEquals("javascript:bridge.callbackInitDeviceToken(\"dev1\");", lastLoad());
    }
}
