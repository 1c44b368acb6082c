/*
 * Displays a titled web page whose title and address arrive as intent extras. open packs both into
 * an Intent under PROTOCOL_TITLE and PROTOCOL_URL. onCreate reads them back, sets the title,
 * enables JavaScript, loads the address and hands page events to ProtocolWebViewClient.
 */
package com.prilabex.baselib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilabex.baselib.R;
import com.prilabex.baselib.widgets.LoadingView;

import app.ui.dialog.NavigationClickListener;

public class ProtocolWebActivity extends AppCompatActivity {

    /**
     * The extra keys here must match the ones onCreate reads. An extra that is not supplied
     * arrives there as null.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, ProtocolWebActivity.class);
        intent.putExtra("PROTOCOL_TITLE", title);
        intent.putExtra("PROTOCOL_URL", url);
        context.startActivity(intent);
    }

    public LoadingView loadingView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_web);

        loadingView = new LoadingView(this);

        // 获取传递的数据
        Intent intent = getIntent();
        String url = intent.getStringExtra("PROTOCOL_URL");
        String title = intent.getStringExtra("PROTOCOL_TITLE");

        ImageView imageView = findViewById(R.id.img_page_close);
        TextView textView = findViewById(R.id.tv_web_title);
        textView.setText(title);
        WebView webView = findViewById(R.id.web_protocol);

        // 设置WebView基本属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript is switched on before the first load so the page's scripts run from the
        // start.
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(url);

        webView.setBackgroundColor(getColor(R.color.color_1D1D1D));
        webView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START); // 文字居左

        // The client receives this activity, the WebView and the same address loaded above.
        webView.setWebViewClient(new ProtocolWebViewClient(this, webView, url));

        imageView.setOnClickListener(new NavigationClickListener(2, this));

    }
}
