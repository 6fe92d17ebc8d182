/*
 * Runs one page session through main under Robolectric: it starts the activity, prints its API
 * level and user agent, shows the page named by the url system property, replays that page's load
 * through the attached client, then hides the page. The game object and method names given to
 * PageShow label each message sent back to Unity.
 */
package com.welratro;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game's scripts: starts main, shows the page given by -Durl, plays its load, hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        main game = Robolectric.buildActivity(main.class).setup().get();
        System.out.println("API level: " + game.getVersions());
        System.out.println("User agent: " + game.getUserAgent());

        String url = System.getProperty("url");
        game.PageShow(url, "WebLayer", "OnPageEvent");
        // Runs any tasks waiting on the main looper before the layer is looked up.
        ShadowLooper.idleMainLooper();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The newest layer is taken as the content view's last child, and the WebView as that
        // layer's first child.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        WebView view = (WebView) layer.getChildAt(0);
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // The load is replayed by calling the client directly, start before finish as in a real
        // load.
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);

        game.PageHide();
        ShadowLooper.idleMainLooper();
    }
}
