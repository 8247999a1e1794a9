package com.dorlalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import androidx.core.content.FileProvider;
import com.getcapacitor.Bridge;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Bridge start(Intent intent) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getBridge();
    }

    @Test
    public void startsBridgeOnBundledPage() throws Exception {
        Bridge bridge = start(null);
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebResourceRequest.class },
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : Map.of());
        String page = new String(bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) request).getData().readAllBytes());
        assertTrue(page.contains("window.Capacitor") && page.contains("<body>Dorlalor</body>"));
        assertEquals("Dorlalor", bridge.getContext().getString(R.string.app_name));
    }

    @Test
    public void opensCustomSchemeLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorlalor.app://open/item?id=7"));
        Bridge bridge = start(link);
        assertEquals(MainActivity.class.getName(), bridge.getContext().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(link.getData(), bridge.getIntentUri());
    }

    @Test
    public void sharesPhotosThroughFileProvider() {
        Context activity = start(null).getContext();
        File photo = new File(activity.getExternalFilesDir("Pictures"), "p.jpg");
        Uri uri = FileProvider.getUriForFile(activity, "com.dorlalor.app.fileprovider", photo);
        assertEquals("content://com.dorlalor.app.fileprovider/files/Pictures/p.jpg", uri.toString());
    }
}
