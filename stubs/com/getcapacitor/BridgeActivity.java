// Stand-in for Capacitor's BridgeActivity: shows the Bridge's WebView inside a layout.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new Bridge(this);
        // Capacitor's BridgeActivity inflates its own layout resource; this stub wraps the WebView
        // in a bare FrameLayout.
        FrameLayout layout = new FrameLayout(this);
        layout.addView(bridge.getWebView());
        setContentView(layout);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
