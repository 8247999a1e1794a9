package com.dorlalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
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

    private MainActivity start(Intent intent) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startsBridgeOnBundledPage() throws Exception {
        MainActivity activity = start(null);
        Bridge bridge = activity.getBridge();
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebResourceRequest.class },
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : Map.of());
        String page = new String(bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) request).getData().readAllBytes());
        assertTrue(page.contains("window.Capacitor") && page.contains("<body>Dorlalor</body>"));
        assertEquals("Dorlalor", activity.getString(R.string.app_name));
    }

    @Test
    public void opensCustomSchemeLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorlalor.app://open/item?id=7"));
        MainActivity activity = start(link);
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(link.getData(), activity.getBridge().getIntentUri());
    }

    @Test
    public void sharesPhotosThroughFileProvider() {
        MainActivity activity = start(null);
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p.jpg");
        Uri uri = FileProvider.getUriForFile(activity, "com.dorlalor.app.fileprovider", photo);
        assertEquals("content://com.dorlalor.app.fileprovider/files/Pictures/p.jpg", uri.toString());
    }
}
