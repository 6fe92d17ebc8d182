/*
 * Routes web view navigation events to an iGame. URLs that contain main.globalScheme are not
 * loaded but are handed to the game's onPageStarted. Other pages report their URL when they start,
 * and again, followed by onPageFinished, when they finish.
 */
package com.welratro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageViewClient extends WebViewClient {

    private iGame game = null;

    public PageViewClient(Activity activ, iGame game){

        this.game = game;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        if(url.contains(main.globalScheme))
        {
            game.onPageStarted(view, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(!url.contains(main.globalScheme)) {
            super.onPageStarted(view, url, favicon);
        }
        // This runs for every URL, scheme ones included.
        game.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(!url.contains(main.globalScheme)) {
            game.onPageStarted(view, url);
            game.onPageFinished(view, url);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
