/*
 * Shows a loading view while a page loads. Once the page has finished, it recolours one element's
 * text through injected JavaScript, choosing the element and colour by address.
 */
package com.prilabex.baselib.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilabex.baselib.mgr.UserManage;

public final class ProtocolWebViewClient extends WebViewClient {
    public final ProtocolWebActivity activity;
    public final WebView webView;
    public final String url;

    public ProtocolWebViewClient(ProtocolWebActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.showLoading();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden 300 ms after loading finishes, posted on the WebView so that it runs on the UI
        // thread.
        webView.postDelayed(() -> activity.loadingView.hideLoading(), 300L);
        // The script is chosen from the URL given to the constructor, not the one just loaded.
        // Pages reached later by navigation therefore get the same script.
        String currentUrl = this.url;
        String script;
        if ("https://agreements.example/AiUserAgreement?a=sample".equals(currentUrl)) {
            script = "javascript:document.getElementById('write').style.color='#F6F6F6';";
        } else if ("https://agreements.example/privacyAgreement?a=sample&t=5".equals(currentUrl)) {
            script = "javascript:document.getElementById('privacyAgreement').style.color='#F6F6F6';";
        } else if ("https://agreements.example/PayAgreement?a=sample".equals(currentUrl) || UserManage.getVipAgreementUrl().equals(currentUrl)) {
            script = "javascript:document.getElementById('write').style.color='#F6F6F6';";
        } else if ("https://agreements.example/SdkPrivacy?a=sample".equals(currentUrl)) {
            script = "javascript:document.getElementById('app').style.color='white';";
        } else {
            // Any other address targets an element with id content. If a page has no element with
            // the chosen id, the script fails inside the page only.
            script = "javascript:document.getElementById('content').style.color='#F6F6F6';";
        }
        view.evaluateJavascript(script, null);
    }
}
