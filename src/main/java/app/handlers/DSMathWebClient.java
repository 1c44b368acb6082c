/*
 * Marks the math view as loaded once its WebView page finishes loading. onPageStarted only defers
 * to the default behaviour.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilabex.deepstorypostai.widgets.DSMathView;

public final class DSMathWebClient extends WebViewClient {
    public final DSMathView mathView;

    public DSMathWebClient(DSMathView dSMathView) {
        this.mathView = dSMathView;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Nothing here sets the flag back to false, so it stays true across later page loads.
        this.mathView.pageLoaded = true;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }
}
