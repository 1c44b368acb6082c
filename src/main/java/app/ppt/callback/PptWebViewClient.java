/*
 * Drives the slide show once the mobile viewer page has fully loaded in the WebView. It first
 * tells the activity the app page is ready, then in two 300 ms steps clicks the slide show button.
 * After that it turns the screen to landscape, hides the footer and coordinate layers and
 * redirects with the page's access token. Every step runs through activity.handler, so clearing
 * that handler cancels steps not yet run.
 */
package app.ppt.callback;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

public final class PptWebViewClient extends WebViewClient {
    public final AiPPTShowActivity activity;

    public PptWebViewClient(AiPPTShowActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }


    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        Log.e("微软加载时间 首次开始：", "onPageStarted: " + str);
    }

    @Override
    public final void onPageFinished(final WebView view, final String str) {
        super.onPageFinished(view, str);
        // Calls made while progress is below 100 are ignored, and they skip the closing log as
        // well.
        if (view.getProgress() < 100) return;
        // Only the viewer URL carrying a fileName parameter starts the slide show sequence; other
        // fully loaded pages are just logged.
        if (str.contains("powerpoint.officeapps.live.com/pods/pptMobileApp.aspx?fileName=")) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.onPptAppLoaded();
                }
            });
            // The click runs about 300 ms after the load, and the landscape and hiding step about
            // 300 ms after the click, so roughly 600 ms after the load.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.binding.webView.loadUrl("javascript:document.querySelector(\"#slideShowIconContainer\").click();");
                    activity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            view.evaluateJavascript("javascript:document.querySelector('#SlideShowView-page-container #mobile-footer-container').style.display='none';document.querySelector('#in-screen-coords').style.display='none';",null);

                            activity.binding.webView.loadUrl("javascript:var access_token = \"\";\n" +
                                    "document.querySelectorAll(\"input\").forEach(function (e) {\n" +
                                    "    if(e.name == \"access_token\") {\n" +
                                    "        access_token = e.value;\n" +
                                    "    }\n" +
                                    "});\n" +
                                    "window.location.replace(document.querySelector(\"#form2\").action + \"&access_token=\" + access_token + \"&rnd=\" + Math.random());");
                        }
                    }, 300);
                }
            }, 300);
        }
        Log.e("微软加载结束 结束时间", "end ：" + str);
    }


}
