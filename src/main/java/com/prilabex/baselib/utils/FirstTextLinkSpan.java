/*
 * Clickable span for the first highlighted substring. A tap opens ProtocolWebActivity with the
 * builder's firstText as title and the URL given at construction.
 */
package com.prilabex.baselib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilabex.baselib.ui.ProtocolWebActivity;

public final class FirstTextLinkSpan extends ClickableSpan {
    public final String url;

    public final HighlightSpanBuilder owner;

    public FirstTextLinkSpan(HighlightSpanBuilder builder, String url) {
        this.owner = builder;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // Read at click time, so later changes to the builder show here. Example: 《隐私政策》 becomes
        // 隐私政策, since one character is dropped from each end wherever the marks sit.
        String firstText = this.owner.firstText;

        // 去掉首尾的书名号
        if (firstText.contains("《") && firstText.contains("》")) {
            firstText = firstText.substring(1, owner.firstText.length() - 1);
        }

        ProtocolWebActivity.open(owner.context, firstText, url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super applies the link color and underline; only the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去除下划线
    }
}
