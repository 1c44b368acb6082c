/*
 * Runnable that stores the WebView user agent in TextHolder.text and then destroys the temporary
 * WebView. If creating or querying the WebView throws, it stores the http.agent system property
 * instead.
 */
package com.prilabex.baselib.utils;

import android.webkit.WebView;

import app.activity.AppBootstrap;

public final class UserAgentLoader implements Runnable {

    @Override
    public final void run() {
        try {
            WebView webview = new WebView(AppBootstrap.app.getApplicationContext());
            TextHolder.text = webview.getSettings().getUserAgentString();
            webview.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            TextHolder.text = System.getProperty("http.agent");
        }
    }

}
