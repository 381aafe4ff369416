// Stand-in for Capacitor's BridgeWebViewClient; the bundled page needs no interception here.
package com.getcapacitor;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * The bridge is ignored here, unlike Capacitor, which routes requests through it.
     */
    public BridgeWebViewClient(Bridge bridge) {}
}
