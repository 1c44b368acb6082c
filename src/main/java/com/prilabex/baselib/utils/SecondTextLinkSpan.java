/*
 * Clickable span for the second highlighted substring. A tap opens ProtocolWebActivity with the
 * builder's secondText as title and the URL given at construction, and the link is drawn without
 * underline.
 */
package com.prilabex.baselib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilabex.baselib.ui.ProtocolWebActivity;

public final class SecondTextLinkSpan extends ClickableSpan {

    public final String url;

    public final HighlightSpanBuilder owner;

    public SecondTextLinkSpan(HighlightSpanBuilder builder, String url) {
        this.owner = builder;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // Read at click time, so later changes to the builder show here. Example: 《用户协议》 becomes
        // 用户协议, since one character is dropped from each end wherever the marks sit.
        String secondText = this.owner.secondText;

        // 去掉首尾的书名号
        if (secondText.contains("《") && secondText.contains("》")) {
            secondText = secondText.substring(1, owner.secondText.length() - 1);
        }

        ProtocolWebActivity.open(owner.context, secondText, url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去除下划线
    }


}
