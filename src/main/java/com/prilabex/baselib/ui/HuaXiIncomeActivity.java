/*
 * Shows an income web page in a WebView with a close icon. createContentView only confirms that
 * four required children exist and returns the inflated root unchanged, without keeping any
 * references. initData therefore looks up the close icon and the WebView again by id. A loading
 * view is shown when each page starts and hidden by a delayed task after it finishes.
 */
package com.prilabex.baselib.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;

import app.camera2.ActionRunnable;
import app.ui.dialog.ActionClickListener;
import views.ViewFinder;

public class HuaXiIncomeActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_hua_xi_income, null, false);
        int id = R.id.img_page_close;
        // Found views are discarded because only their presence is checked. id keeps the id being
        // tried, so the exception names the first missing child.
        if (ViewFinder.findChildViewById(id, view) != null) {
            id = R.id.tv_web_title;
            if (ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.view_top_bg;
                if (ViewFinder.findChildViewById(id, view) != null) {
                    id = R.id.web_protocol;
                    if (ViewFinder.findChildViewById(id, view) != null) {
                        return (ConstraintLayout) view;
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
        // These lookups go through the activity, so they find the views only once the layout
        // returned by createContentView is the activity's content.
        ImageView imageView = findViewById(R.id.img_page_close);
        WebView webView = findViewById(R.id.web_protocol);

        // 设置WebView基本属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before loadUrl, so scripts can run on the first page load.
        webSettings.setJavaScriptEnabled(true);

        String url = "https://dp.income.example";
        webView.loadUrl(url);

        webView.setBackgroundColor(getColor(R.color.color_1D1D1D));
        webView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START); // 文字居左

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for every page start in this WebView, including later navigations, so the
                // loading view can appear again after the first load.
                super.onPageStarted(view, url, favicon);
                // 页面开始加载时显示加载中
                HuaXiIncomeActivity.this.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs 300 ms after the page finishes and hides the loading view.
                webView.postDelayed(new ActionRunnable(16, HuaXiIncomeActivity.this), 300L);
            }
        });

        imageView.setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public final void releaseResources() {

    }
}
