package com.welratro;

import android.webkit.WebView;

/**
 * PageViewClient's callbacks; onPageStarted also receives intercepted scheme URLs.
 */
public interface iGame {
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url);
}
