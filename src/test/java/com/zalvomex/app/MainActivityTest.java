/*
 * Robolectric tests that build a fresh MainActivity before each test, then pull out the Bridge's
 * WebView, its registered WebViewClient and the back button from the view tree. No real pages
 * load, so the tests call the client's shouldOverrideUrlLoading and onPageFinished themselves.
 * They then check the button's visibility, the shadow's last loaded URL and any started intent.
 */
package com.zalvomex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.getcapacitor.BridgeWebViewClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "file:///android_asset/www/index.html";
    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;
    private Button button;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.getBridge().getWebView();
        client = shadowOf(webView).getWebViewClient();
        // The WebView's parent is the FrameLayout that BridgeActivity builds, and the cast expects
        // a RelativeLayout one level above that.
        RelativeLayout wrapper = (RelativeLayout) webView.getParent().getParent();
        // The button is expected as the wrapper's second child, after the FrameLayout that holds
        // the WebView.
        button = (Button) wrapper.getChildAt(1);
    }

    @Test
    public void startsOnHomePageWithHiddenRoundBackButton() {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(client instanceof BridgeWebViewClient);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled());
        assertEquals("back", button.getText().toString());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(button.getBackground() instanceof StateListDrawable);
        // Layout resolves the end rule to the right side, as the default direction is left to right.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        assertEquals(120, params.width);
        assertEquals(120, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast truncates the value, so a screen 800 pixels tall gives a margin of 560.
        assertEquals((int) (metrics.heightPixels * 0.7), params.topMargin);
    }

    @Test
    public void weixinLinksOpenInOutsideApp() {
        String link = "weixin://dl/business/?t=abc";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // The WebView itself never navigated to the weixin link.
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());

        // With this check on, starting an intent that no installed activity resolves throws. The
        // client must still return true and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backButtonShowsOffHomePageAndHidesOnIt() {
        // The button already shows after an outside link is merely requested, before any page
        // finishes loading.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertEquals(View.VISIBLE, button.getVisibility());
        // A hash route that is appended to the home URL still counts as home.
        client.onPageFinished(webView, HOME + "#/list");
        assertEquals(View.GONE, button.getVisibility());
        client.onPageFinished(webView, "https://example.com/page");
        assertEquals(View.VISIBLE, button.getVisibility());
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void backButtonTapLoadsHomeUrl() {
        // This takes the WebView off the home page before the tap.
        webView.loadUrl("https://example.com/");
        button.performClick();
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }
}
