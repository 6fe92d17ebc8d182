/*
 * Checks main and its page clients under Robolectric, building a fresh activity per test after
 * http.agent is set to agent/1. Messages meant for Unity are read back from the log tag "Unity",
 * where UnityPlayer.UnitySendMessage writes each as "object.method: message". Assertions therefore
 * compare exact, ordered message lists, which also pin down how many messages each callback sends.
 */
package com.welratro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String URL = "https://example.org/";
    private main game;

    @Before
    public void start() {
        // Set before the activity is built; userAgentIsTheOneReadAtStart expects this value to be
        // kept even after the property changes.
        System.setProperty("http.agent", "agent/1");
        game = Robolectric.buildActivity(main.class).setup().get();
    }

    private WebView show(String url) {
        game.PageShow(url, "Obj", "Fn");
        ViewGroup content = game.findViewById(android.R.id.content);
        // Same lookup as Example: the last child of the content view is the newest layer, and its
        // first child is the WebView.
        return (WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        // Each UnitySendMessage call adds one entry, so the list is in send order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startAcceleratesTheWindow() {
        // Robolectric's own entry for an activity already asks for acceleration: register one without.
        ActivityInfo info = new ActivityInfo();
        info.name = main.class.getName();
        info.packageName = game.getPackageName();
        shadowOf(game.getPackageManager()).addOrUpdateActivity(info);
        // Only this second activity sees the entry without acceleration, so a set flag must come
        // from main itself.
        int flags = Robolectric.buildActivity(main.class).setup().get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0);
    }

    @Test
    public void pageShowLoadsTheUrlInALayerWithTheGamesClients() {
        WebView view = show(URL);
        assertEquals(View.VISIBLE, ((View) view.getParent()).getVisibility());
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertEquals("agent/1", view.getSettings().getUserAgentString());
        assertTrue(client(view) instanceof PageViewClient);
        assertTrue(shadowOf(view).getWebChromeClient() instanceof PageChromeClient);
    }

    @Test
    public void pageEventsGoToTheGame() {
        // The cookie exists only for URL. Trace: start sends URL; finishing URL sends URL again,
        // then "udid" because getCookie finds sessionKey; finishing other sends only other.
        CookieManager.getInstance().setCookie(URL, "sessionKey=abc");
        String other = "https://other.example/";
        WebView view = show(URL);
        client(view).onPageStarted(view, URL, null);
        client(view).onPageFinished(view, URL);
        client(view).onPageFinished(view, other);
        assertEquals(Arrays.asList("Obj.Fn: " + URL, "Obj.Fn: " + URL, "Obj.Fn: udid",
                "Obj.Fn: " + other), sent());
    }

    @Test
    public void schemeLinksGoToTheGameInsteadOfLoading() {
        WebView view = show(URL);
        // Any URL containing globalScheme is kept from loading and sent whole; the plain URL
        // returns false and sends nothing.
        String link = main.globalScheme + "://reward?id=1";
        assertTrue(client(view).shouldOverrideUrlLoading(view, link));
        assertFalse(client(view).shouldOverrideUrlLoading(view, URL + "next"));
        assertEquals(Arrays.asList("Obj.Fn: " + link), sent());
    }

    @Test
    public void fileRequestTellsTheGame() {
        WebView view = show(URL);
        // Null arguments are enough here because the chrome client only sends load_photo and
        // returns false.
        assertFalse(shadowOf(view).getWebChromeClient().onShowFileChooser(view, null, null));
        assertEquals(Arrays.asList("Obj.Fn: load_photo"), sent());
    }

    private static void giveHistory(WebView view) {
        // Two entries give the view an earlier page to go back to.
        shadowOf(view).pushEntryToHistory(URL);
        shadowOf(view).pushEntryToHistory(URL + "a");
    }

    @Test
    public void backGoesBackAPageWhileThereIsHistory() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        WebView first = show(URL);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Without history, back does not call goBack.
        assertEquals(0, shadowOf(first).getGoBackInvocations());
        giveHistory(first);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(first).getGoBackInvocations());

        giveHistory(first);
        // Once the page is hidden, back no longer reaches the first view, so its count stays at
        // one.
        game.PageHide();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(first).getGoBackInvocations());

        // A new show gives a new view whose goBack count starts from zero.
        WebView second = show(URL);
        giveHistory(second);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(second).getGoBackInvocations());
    }

    @Test
    public void pageHideHidesTheLayerAndDestroysTheView() {
        WebView earlier = show(URL);
        WebView view = show(URL);
        game.PageHide();
        assertEquals(View.GONE, ((View) view.getParent()).getVisibility());
        assertTrue(shadowOf(view).wasDestroyCalled());
        // Showing a second page removes the earlier layer from the content view, and hiding
        // destroys the shown view; both views end destroyed.
        assertNull(((View) earlier.getParent()).getParent());
        assertTrue(shadowOf(earlier).wasDestroyCalled());
    }

    @Test
    public void versionIsTheApiLevel() {
        assertEquals(35, game.getVersions());
    }

    @Test
    public void userAgentIsTheOneReadAtStart() {
        System.setProperty("http.agent", "agent/2");
        // The value read when the activity started is kept; later property changes are not seen.
        assertEquals("agent/1", game.getUserAgent());
    }

    @Test
    public void getCookieTakesTheValueOfTheFirstMatch() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(URL, "a=1");
        cookies.setCookie(URL, "sessionKey=x");
        // Traces: "a=1; sessionKey=x" splits on ';' and " sessionKey=x" splits on '=' to give "x";
        // "sessionKey=" has nothing after '=', so indexing fails and the catch returns null; a
        // site with no cookies gives a null string, and splitting it also ends in the catch.
        cookies.setCookie("https://empty.example/", "sessionKey=");
        UnityGame events = new UnityGame("Obj", "Fn");
        assertEquals("x", events.getCookie(URL, "sessionKey"));
        assertNull(events.getCookie("https://none.example/", "sessionKey"));
        assertNull(events.getCookie(URL, "missing"));
        assertNull(events.getCookie("https://empty.example/", "sessionKey"));
    }
}
