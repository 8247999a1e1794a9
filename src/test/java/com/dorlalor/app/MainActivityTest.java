package com.dorlalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsBridgeOnBundledPage() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        // Registers a WebView package before the activity is built, so it is in place when the
        // activity sets up its web view.
        ShadowWebView.setCurrentWebViewPackage(webView);
        var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        var server = bridge.getLocalServer();
        // Opens the bundled index page under the server's base path, then runs it through the
        // server's injection.
        var index = bridge.getContext().getAssets().open(server.getBasePath() + "/index.html");
        var page = new String(server.getJavaScriptInjectedStream(index).readAllBytes());
        // The injected page must declare nativeBridge yet still end with the asset's own tail.
        assertTrue(page.contains("var nativeBridge") && page.endsWith("</head>Dorlalor\n"));
        assertEquals("Dorlalor", bridge.getContext().getString(R.string.app_name));
        assertEquals("Dorlalor", bridge.getContext().getString(R.string.title_activity_main));
    }
}
