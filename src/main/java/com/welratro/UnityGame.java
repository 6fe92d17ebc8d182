/*
 * Sends page events to one Unity object and method. Each started URL becomes the message text, and
 * a finished page that holds a sessionKey cookie sends "udid".
 */
package com.welratro;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

public class UnityGame implements iGame {
    private String _nameObject = "";
    private String _nameFunc = "";

    public UnityGame(String nameObject, String nameFunc){
        _nameObject = nameObject;
        _nameFunc = nameFunc;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (getCookie(url, "sessionKey") != null) {
            UnityPlayer.UnitySendMessage(_nameObject, _nameFunc, "udid");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        UnityPlayer.UnitySendMessage(_nameObject, _nameFunc, url);
    }
    /**
     * Takes the text after the first "=" of the first ";"-separated entry that contains
     * CookieName, so "sessionKey=abc; lang=en" gives "abc". No cookies, or an entry with no "=",
     * throws inside the try and yields null.
     */
    public String getCookie(String siteName,String CookieName){
        String CookieValue = null;

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(siteName);
            String[] temp=cookies.split(";");
            for (String cookie : temp){
                if(cookie.contains(CookieName)){
                    CookieValue = cookie.split("=")[1];
                    break;
                }
            }
        } catch(Exception e) {
        }
        return CookieValue;
    }
}
