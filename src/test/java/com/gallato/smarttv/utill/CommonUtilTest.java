/*
 * Exercises CommonUtil.loadUrlToWebView with web URLs, absolute file paths and relative names. A
 * relative name loads from webApp/<name> under the app's files directory when that file exists,
 * and from the bundled webApp assets otherwise. The method returns true for the stored copy and
 * false for the web and asset cases, and query strings carry over in both relative cases.
 */
package com.gallato.smarttv.utill;

import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void loadUrlToWebViewPicksWebFileStoredOrAsset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebView web = new WebView(context);

        assertFalse(CommonUtil.loadUrlToWebView(context, web, "https://example.com/"));
        assertEquals("no-cache", shadowOf(web).getLastAdditionalHttpHeaders().get("Pragma"));

        CommonUtil.loadUrlToWebView(context, web, "/sdcard/page.html");
        assertEquals("file:///sdcard/page.html", shadowOf(web).getLastLoadedUrl());

        assertFalse(CommonUtil.loadUrlToWebView(context, web, "index.html?tab=2"));
        assertEquals("file:///android_asset/webApp/index.html?tab=2", shadowOf(web).getLastLoadedUrl());

        File stored = new File(context.getFilesDir(), "webApp/index.html");
        // Creating the file under filesDir/webApp switches the same name over to the stored copy.
        assertTrue(stored.getParentFile().mkdirs() && stored.createNewFile());
        assertTrue(CommonUtil.loadUrlToWebView(context, web, "index.html?tab=2"));
        assertEquals("file://" + stored.getPath() + "?tab=2", shadowOf(web).getLastLoadedUrl());
    }
}
