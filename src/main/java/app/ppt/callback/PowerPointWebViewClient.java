/*
 * Starts the export once the PPT web page finishes loading, unless the page is in preview mode.
 */
package app.ppt.callback;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.drm.DrmUtils;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaippt.ui.PowerPointWebActivity;

public final class PowerPointWebViewClient extends WebViewClient {
    //网页
    public final PowerPointWebActivity activity;

    public PowerPointWebViewClient(PowerPointWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
        // downloadState becomes 1 on every finished load and moves to 2 only when an export is
        // started below.
        activity.downloadState = 1;
        if (!activity.previewMode) {
            activity.downloadState = 2;
            String userCode = UserManage.getUserCode();
            // For taskId abc and user code u1 this evaluates javascript:exportPPTX('abc','u1')
            // without a result callback.
            activity.binding.webView.evaluateJavascript(DrmUtils.toStringBuilder("javascript:exportPPTX('").append(activity.taskId).append("','").append(userCode)
                    .append("')").toString(), null);
            Log.e("wdc", "网页加载完成 web开始转Url");
        }
    }


    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // SSL errors are left to WebViewClient's default handling.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

}
