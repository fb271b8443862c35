/*
 * Runs the single test in Host through JUnitCore from a plain main method, and exits with 0 if the
 * test passed and 1 otherwise. The test asserts nothing, so it fails only if a step throws, for
 * example the cast of the content frame's first child. It waits by polling the main looper until
 * the WebView reports a loaded URL, then reads everything it prints from Robolectric shadows.
 */
package com.gallato.smarttv;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.gallato.smarttv.activity.MainActivity;
import com.gallato.smarttv.manager.AppDataManager;
import com.gallato.smarttv.ui.MainView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric as Android's launcher does (with -Dstart.uri=URI, as a VIEW intent of it) and prints what the screen shows. */
public class Start {

    public static void main(String[] args) {
        // This is set before runClasses so that the runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() {
            String uri = System.getProperty("start.uri");
            // Without start.uri, the intent matches a launcher tap; with it, the activity sees a
            // VIEW intent carrying that URI as its data.
            Intent intent = uri == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // The first child of the content frame is taken to be the MainView.
            MainView mainView = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // the store version check answers beside the start (in at most 30 s); the page opens after it
            for (int i = 0; i < 350 && shadowOf(mainView._webView).getLastLoadedUrl() == null; i++) {
                LockSupport.parkNanos(100_000_000L);
                shadowOf(activity.getMainLooper()).idle();
            }
            System.out.println("page: " + shadowOf(mainView._webView).getLastLoadedUrl());
            // Any child beyond the WebView means the intro view still lies over the page.
            System.out.println("intro over the page: " + (mainView.getChildCount() > 1));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog: " + (dialog != null && dialog.isShowing()
                    ? shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() : "none"));
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            System.out.println("permissions asked: " + (asked == null ? "none" : Arrays.toString(asked.requestedPermissions)));
            // AppDataManager is a process-wide singleton, so this reads what the activity saved.
            // An empty string means nothing was saved.
            System.out.println("deep link code saved: " + AppDataManager.getInstance().loadData("productCode"));
        }
    }
}
