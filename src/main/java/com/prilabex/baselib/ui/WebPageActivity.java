/*
 * Shows a web page given by the HTML_URL extra, with a close button that finishes the activity.
 * createContentView inflates the layout and builds the MultiStateBinding. initData takes the close
 * button and WebView out of that binding and styles the status bar. initView then loads the URL
 * and attaches a WebViewClient that shows loading on each page start and queues a delayed step
 * after each finish.
 */
package com.prilabex.baselib.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.StatusBarUtils;

import java.util.Objects;

import app.layoutbinding.MultiStateBinding;
import views.ViewFinder;

public class WebPageActivity extends BaseBindActivity<BasePresenter> {

    public WebView webView;
    public ImageView closeButton;
    public MultiStateBinding binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the close button is handled here; every other click is left to the base class.
        if (v == closeButton) {
            finish();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createContentView() {
        //绑定布局中的各个控件，缺失时抛出异常
        View view = getLayoutInflater().inflate(R.layout.activity_web_page, null, false);
        // id is reassigned before each lookup, so the thrown message names the first view that is
        // missing. For example, a missing tv_web_title throws with tv_web_title's resource name.
        int id = R.id.img_page_close;
        ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
        if (imgPageClose != null) {
            id = R.id.tv_web_title;
            TextView tvWebTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvWebTitle != null) {
                id = R.id.view_status_bar;
                View viewStatusBar = ViewFinder.findChildViewById(id, view);
                if (viewStatusBar != null) {
                    id = R.id.view_top_bg;
                    View viewTopBg = ViewFinder.findChildViewById(id, view);
                    if (viewTopBg != null) {
                        id = R.id.web_view;
                        WebView pageWebView = (WebView) ViewFinder.findChildViewById(id, view);
                        if (pageWebView != null) {
                            // All five views were found; the binding is kept in the field, which
                            // initData reads later.
                            return (binding = new MultiStateBinding((ConstraintLayout) view, imgPageClose, tvWebTitle, viewStatusBar, viewTopBg, pageWebView)).getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        // An empty or missing HTML_URL leaves the WebView unloaded and with no client set.
        String url = getIntent().getStringExtra("HTML_URL");
        boolean hasBundleData = getIntent().getBooleanExtra("KEY_BUNDLE_DATA", false);
        if (!TextUtils.isEmpty(url)) {
            // webView is assigned only in initData, so initData must have run before this method
            // whenever a URL is given.
            webView.loadUrl(url);

            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are turned on for the page, while file access, file-URL
            // access and universal access from file URLs are all turned off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap icon) {
                    super.onPageStarted(view, url, icon);
                    // Loading is shown on each page start, and the delayed step queued in
                    // onPageFinished follows every finish.
                    showLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs 300 ms after each page finish. With "KEY_BUNDLE_DATA" set (the tutorial
                    // pages), the first commit queued a second step at 1000 ms whose body is not in
                    // it; that step is left out.
                    webView.postDelayed(new androidx.activity.k_2(21, WebPageActivity.this),300);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // The error description is shown in a toast, posted through runOnUiThread;
                    // this overload can be called for sub-resource errors as well as for the main
                    // page.
                    super.onReceivedError(view, request, error);
                    Objects.toString(error.getDescription());
                    runOnUiThread(() -> Toast.makeText(WebPageActivity.this,
                            "加载失败 onReceivedError = " + error.getDescription(), Toast.LENGTH_SHORT).show());
                }
            });
        }
    }

    @Override
    public void initData() {
        //设置状态栏为透明，颜色为黑色背景
        StatusBarUtils.setTransparentStatusBar(this, getColor(R.color.color_333333),false);
        binding.animView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        // closeButton and webView are read from the binding here and nowhere else.
        closeButton = (ImageView) binding.imageView;
        TextView titleTextView = binding.titleText;
        webView = (WebView) binding.webView;
        // The click listener is registered here, so onClick sees close clicks only after initData
        // has run.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void releaseResources() {
    }
}
