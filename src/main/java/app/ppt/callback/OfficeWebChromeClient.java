/*
 * Acts when a page title arrives while the WebView is on the document viewer URL prefix. It
 * injects script that reads the access_token input and replaces the location with form2's action
 * plus that token and a random rnd parameter.
 */
package app.ppt.callback;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prilabex.libaippt.ui.AiPPTShowActivity;

//ppt播放时的标题加载监听
public final class OfficeWebChromeClient extends WebChromeClient {
    //活动类
    public final AiPPTShowActivity activity;

    public OfficeWebChromeClient(AiPPTShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String str) {
        super.onReceivedTitle(view, str);
        String url = view.getUrl();
        if (url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            // The random rnd value makes each redirect URL differ from the last.
            activity.binding.webView.loadUrl("javascript:var access_token = \"\";\n" +
                    "document.querySelectorAll(\"input\").forEach(function (e) {\n" +
                    "    if(e.name == \"access_token\") {\n" +
                    "        access_token = e.value;\n" +
                    "    }\n" +
                    "});\n" +
                    "window.location.replace(document.querySelector(\"#form2\").action + \"&access_token=\" + access_token + \"&rnd=\" + Math.random());");
        }
    }
}
