/*
 * Reports a page's file-input request to Unity. When the web view asks for a file chooser, the
 * object and method named in the two public fields, which main sets, receive "load_photo".
 */
package com.welratro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

public class PageChromeClient extends WebChromeClient  {
    public String _nameObject = "unity";
    public String _nameFunc = "unity";
    private  Activity _activity;

    public void Init(Activity act) {
        _activity = act;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        UnityPlayer.UnitySendMessage(_nameObject, _nameFunc, "load_photo");
        // False leaves the chooser to WebView's default handling.
        return false;
    }
}
