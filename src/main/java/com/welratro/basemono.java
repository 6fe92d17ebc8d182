package com.welratro;

import android.content.Context;
import android.webkit.WebView;

/**
 * The page view that main.PageShow adds over the game.
 */
public class basemono extends WebView {
    public basemono(Context context) {
        super(context);
    }
}
