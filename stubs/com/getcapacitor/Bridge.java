// Stand-in for Capacitor's Bridge: creates the WebView and loads the configured server URL or the bundled page.
package com.getcapacitor;

import android.content.Context;
import android.webkit.WebView;
import java.io.InputStream;
import java.util.Scanner;
import org.json.JSONObject;

public class Bridge {
    private final WebView webView;
    private String serverUrl;

    Bridge(Context context) {
        webView = new WebView(context);
        try (InputStream in = context.getAssets().open("capacitor.config.json")) {
            JSONObject server = new JSONObject(new Scanner(in).useDelimiter("\\A").next()).optJSONObject("server");
            if (server != null) serverUrl = server.optString("url", null);
        } catch (Exception e) {
            // No config file or no server.url: the bundled page is the home page.
        }
        // Capacitor itself serves bundled files from a localhost address through its local server;
        // this stub loads the asset file URL directly.
        webView.loadUrl(serverUrl != null ? serverUrl : "file:///android_asset/www/index.html");
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public WebView getWebView() {
        return webView;
    }
}
