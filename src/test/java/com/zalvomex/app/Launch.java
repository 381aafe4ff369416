package com.zalvomex.app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: Robolectric, as Android's host, creates MainActivity; prints the URL its WebView loaded.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // setup() drives the activity through create, start and resume, so the Bridge has already
        // issued its first load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }
}
