/*
 * Unity activity that overlays a full-screen web view on demand. Callers use PageShow to open a
 * URL and name the Unity object and method that receive its navigation and file-chooser events.
 * They use PageHide to hide the layer and destroy the view. Views are built and torn down on the
 * UI thread, while the hide flag, set by the calling thread, decides whether the back key steps
 * through web history or goes to the activity.
 */
package com.welratro;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class main extends UnityPlayerActivity {
    private volatile WebView adsView;

    private volatile FrameLayout _content;

    /**
     * Set by PageHide and cleared by PageShow, so back goes to the activity until a page is shown
     * again.
     */
    private Boolean hide = false;

    /**
     * Device user agent read in onCreate; every web view that PageShow creates uses it.
     */
    private volatile String _ua;

    /**
     * Marker matched by substring in PageViewClient: URLs containing it are reported to Unity
     * rather than loaded.
     */
    public static String globalScheme = "bookofadventure";
    private volatile PageChromeClient _wcclient;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _ua = System.getProperty("http.agent");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Each call adds a full-screen layer in place of the earlier one, whose web view is destroyed.
     */
    public void PageShow(final String ads, final String linkObject, final String nameFunc)
    {

        hide = false;
        runOnUiThread(new Runnable(){
            public void run(){
                // The previous layer stays attached after PageHide, so it is removed here before a
                // new one is added.
                if (_content != null) {
                    ((ViewGroup) _content.getParent()).removeView(_content);
                }
                if (adsView != null) {
                    adsView.destroy();
                }
                _content = new FrameLayout(getApplicationContext());
                adsView = new WebView(main.this);
                adsView.getSettings().setUserAgentString(_ua);
                UnityPlayer.currentActivity.addContentView(_content, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                adsView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                _content.addView(adsView);
                _content.setVisibility(View.VISIBLE);

                adsView.loadUrl(ads);
                adsView.setVisibility(View.VISIBLE);

                adsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                adsView.setHorizontalScrollBarEnabled(true);
                adsView.setVerticalScrollBarEnabled(true);
                adsView.setScrollbarFadingEnabled(false);
                // Both the web view client and the chrome client send events to the object and
                // method given as linkObject and nameFunc.
                adsView.setWebViewClient(new PageViewClient(main.this , new UnityGame(linkObject, nameFunc)));
                _wcclient = new PageChromeClient();
                _wcclient._nameObject = linkObject;
                _wcclient._nameFunc = nameFunc;
                _wcclient.Init(main.this);
                adsView.setWebChromeClient(_wcclient);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(hide){
            return super.onKeyDown(keyCode, event);
        }
        // If the web view has history it goes back one page; otherwise, or for any other key, the
        // activity's default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && adsView != null)
        {

            if (adsView .canGoBack()) {
                adsView .goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    public  int getVersions()
    {
        return Build.VERSION.SDK_INT;
    }

    public String getUserAgent()
    {
        return _ua;
    }

    public void PageHide()
    {
        hide = true;
        runOnUiThread(new Runnable() {
            public void run() {
                // The layer is only hidden and stays attached until the next PageShow removes it.
                // The view is destroyed and nulled so onKeyDown skips it.
                _content.setVisibility(View.GONE);
                if (adsView != null) {
                    adsView.destroy();
                    adsView = null;
                }
            }
        });
    }
}
