/*
 * Hosts a customer feedback page in a WebView, reshapes it with injected JavaScript, and lets the
 * page call back through a bridge named toApp. createContentView builds the binding and reads the
 * title extra and the audit flag. initData then uses hasCustomTitle to pick one of two pages and
 * installs clients that re-inject scripts while the page loads. Those scripts bind page elements
 * to toApp.goWxKf, which opens a WeChat customer service chat, and to toApp.goBack, which closes
 * the activity.
 */
package com.prilabex.deepstorypostai.ui;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.CommonUtils;

import app.layoutbinding.PointsBinding;
import app.ui.dialog.TrackMenuClickListener;
import views.ViewFinder;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Set only when the launching intent carries a title extra; initData reads it to choose the
     * page and the script set.
     */
    public boolean hasCustomTitle = false;
    /**
     * Read once in createContentView; it adds a hide step to getCardScript and picks the chat link
     * and the recording call in goWxKf.
     */
    public boolean audited;
    /**
     * The timestamp query gives each launch a distinct address, which together with LOAD_NO_CACHE
     * keeps an old copy of the page from being shown.
     */
    public String url = "";
    /**
     * Null until createContentView succeeds; initData and every script callback dereference it, so
     * they rely on that method having run first.
     */
    public PointsBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // id is updated before each lookup, so when a lookup returns null the nested ifs fall
        // through and the exception names the first view that was missing.
        View view = getLayoutInflater().inflate(2131558505, null, false);
        int id = 2131361891;
        WebView webView = (WebView) ViewFinder.findView(2131361891, view);
        if (webView != null) {
            id = 2131362936;
            ImageView imageView = (ImageView) ViewFinder.findView(2131362936, view);
            if (imageView != null) {
                id = 2131363593;
                RelativeLayout titleBar = (RelativeLayout) ViewFinder.findView(2131363593, view);
                if (titleBar != null) {
                    id = 2131364117;
                    TextView titleText = (TextView) ViewFinder.findView(2131364117, view);
                    if (titleText != null) {
                        binding = new PointsBinding((RelativeLayout) view, webView, imageView, titleBar, titleText);
                        //自定义标题
                        String title = getIntent().getStringExtra("title");
                        // A null extra keeps the layout's own title and leaves hasCustomTitle
                        // false, which selects the report page in initData.
                        if (title != null) {
                            binding.titleText.setText(title);
                            hasCustomTitle = true;
                        }
                        audited = UserManage.shouldAudit(AuditWay.Audit);
                        return (RelativeLayout) binding.root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        binding.imageView.setOnClickListener(new TrackMenuClickListener(2, CustomerServiceActivity.this));
        ((WebView) binding.webView).addJavascriptInterface(new JsBridge(), "toApp");
        // JavaScript must be enabled before the final loadUrl, both for the page and for the
        // javascript: URLs injected later.
        WebSettings webSettings = ((WebView) binding.webView).getSettings();
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The custom-title branch injects only getCardScript; the other loads the report variant
        // (isReport=1) and also relabels the card, turns the form into a report form and darkens
        // the background.
        if (hasCustomTitle) {
            url = "https://static.alpha.example/feedback/p/customer_feedback.html?v=" + System.currentTimeMillis();
            ((WebView) binding.webView).setWebViewClient(new WebViewClient() {
                // Injection runs from onPageFinished, onProgressChanged and onReceivedTitle, so it
                // happens several times per load; calling unbind before click keeps the card from
                // collecting one goWxKf handler per run.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((WebView) binding.webView).loadUrl("javascript:" + getCardScript());
                }
            });
            ((WebView) binding.webView).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.webView).loadUrl("javascript:" + getCardScript());
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.webView).loadUrl("javascript:" + getCardScript());
                }
            });
        } else {
            url = "https://static.beta.example/feedback/browser/customer_feedback.html?v=" + System.currentTimeMillis() + "&isReport=1";
            ((WebView) binding.webView).setWebViewClient(new WebViewClient() {
                // Three scripts run in order: the card rewrite; then a script that opens the reply
                // form, relabels it for reports and routes #feedback clicks to goBack; then a body
                // background of #121212.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // setTimeout(...,0) defers the body until the current script turn ends; the $
                    // calls use a jQuery-style API, so they work only if the page defines $.
                    String BG_URL = "javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);";
                    ((WebView) binding.webView).loadUrl(BG_URL);
                    ((WebView) binding.webView).loadUrl("javascript:$(\"#userreply\").click();$(\"#replyfeedback div\").eq(0).hide();$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");$(\"#browserurlV2 p,#canceluserreply\").hide();$(\"#addfeedback_userreply span\").html(\"举报\");$(\"#feedbacksueess p\").hide();$(\"#feedback\").unbind(\"click\");$(\"#feedback\").click(function(){toApp.goBack();});");
                    ((WebView) binding.webView).loadUrl("javascript:(function() { document.body.style.background='#121212';})();");
                }
            });
            ((WebView) binding.webView).setWebChromeClient(new WebChromeClient() {
                // Repeating the rewrite on each progress step applies it before the load finishes;
                // if .hotQ is not there yet, querySelector returns null and that run throws inside
                // the timer and stops.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.webView).loadUrl("javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);");
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.webView).loadUrl("javascript:setTimeout(function(){document.querySelector(\".hotQ\").style.display=\"none\";document.querySelector(\"#browserurlV2\").style.display=\"none\";$(\".miniProgram p\").eq(0).html(\"方式一：点击“联系我”，联系微信在线客服\");$(\".card p\").eq(0).html(\"微信在线客服\");$(\".card p\").eq(1).html(\"\");$(\".card p\").eq(2).html(\"联系我\");$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});},0);");
                }
            });
        }
        ((WebView) binding.webView).loadUrl(url);
    }

    // Script that hides the browser link and routes card clicks to goWxKf; in audit mode it also hides the block after the mini program
    public final String getCardScript() {
        // The audit fragment is spliced before the closing },0); so it runs in the same deferred
        // function; with audited false only the hide and the card rebind remain.
        return "setTimeout(function(){$(\"#browserurlV2\").hide();$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});"
                + (audited ? "$(\".miniProgram\").next(\"div\").hide();" : "") + "},0);";
    }

    @Override
    public final void releaseResources() {

    }

    public final class JsBridge {
        /** The page, as the toast steps started from the bridge read it. */
        public final CustomerServiceActivity activity = CustomerServiceActivity.this;
        public final CustomerServiceActivity outer = CustomerServiceActivity.this;

        @JavascriptInterface
        public void setFeedbackState() {
            Log.e("test", "发布了反馈");
        }

        @JavascriptInterface
        public void setFeedbackContent(String content) {
        }

        /**
         * browseruserid is always 0, and recentlyurl becomes an empty string when the extra is
         * absent, e.g. {"browseruserid":0,...,"recentlyurl":""}.
         */
        @JavascriptInterface
        public String getFeedBacParam() {
            // currentversion：软件当前版本号
            // packagename：软件包名
            String url=getIntent().getStringExtra("recentlyurl");
            int userId = 0;
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, so the page receives whichever keys were put before
            // the failure.
            try {
                jsonObject.put("browseruserid", userId);
                jsonObject.put("userid", UserManage.getUserCode());
                jsonObject.put("currentversion", CommonUtils.getVersionCode(CustomerServiceActivity.this));
                jsonObject.put("packagename", getPackageName());
                jsonObject.put("recentlyurl", url == null ? "" : url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msg = jsonObject.toString();
            jsonObject.toString();
            return msg;
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }

        /**
         * Without WeChat installed it only posts ActionRunnable (code 6) and returns; otherwise it
         * posts UiActionTask (code 7) and sends a chat request, but only if the installed app
         * reports an API level at or above the fixed threshold.
         */
        @JavascriptInterface
        public void goWxKf() {
            if (!CommonUtils.isWeChatInstalled(CustomerServiceActivity.this)) {
                ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new ActionRunnable(6, this));
                return;
            }
            ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new UiActionTask(7, this));
            IWXAPI wxapi = WXAPIFactory.createWXAPI(CustomerServiceActivity.this, "YOUR_WX_APP_ID");
            if (wxapi.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID"; // 企业ID
                // Audit mode uses its own chat link and records the opening through
                // ActionRecorder; the normal link records nothing.
                if (audited) {
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID_AUDIT";//审核状态 使用新的链接
                    ActionRecorder.getInstance().onCustomerServiceOpened();
                }else req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                wxapi.sendReq(req);
            }
        }

    }

}
