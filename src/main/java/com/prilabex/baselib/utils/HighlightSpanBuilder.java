/*
 * Builds a SpannableString that styles the first occurrence of two substrings, firstText and
 * secondText, inside text, and puts it into a TextView. setText must come before any styling call,
 * because it replaces spannable and drops spans added earlier. The bold, color, size and link
 * methods then add spans, and applyToTarget shows the result. The link spans read context and the
 * substrings back from this builder at click time, so the builder must outlive them.
 */
package com.prilabex.baselib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.prilabex.baselib.R;

public final class HighlightSpanBuilder {

    public Context context;
    public TextView targetView;
    public String text;
    public String firstText;
    public String secondText;
    public SpannableString spannable = new SpannableString("");

    public void boldFirstText() {

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD); // 设置加粗

        // Example: text 同意《隐私政策》 with firstText 《隐私政策》 gives firstStart 2 and a bold span over [2,
        // 8). A missing substring adds nothing.
        int firstStart = text.indexOf(firstText);
        if (firstStart == -1) {
            return;
        }

        spannable.setSpan(boldSpan, firstStart, firstStart + firstText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void applyToTarget() {
        if (targetView == null) {
            throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
        }
        targetView.setText(spannable);
    }


    public void applyLinkSpans(String privacyPolicyUrl, String userAgreementUrl) {
        // Both substrings must be non-empty. context and targetView must already be set, since
        // both are used without checks.
        if (firstText.isEmpty() || secondText.isEmpty()) {
            throw new IllegalArgumentException("文本为空串");
        }

        // Sets the highlight drawn behind a pressed link to R.color.color_trans_0.
        targetView.setHighlightColor(context.getColor(R.color.color_trans_0));

        FirstTextLinkSpan firstTextLinkSpan = new FirstTextLinkSpan(this, privacyPolicyUrl);
        SecondTextLinkSpan secondTextLinkSpan = new SecondTextLinkSpan(this, userAgreementUrl);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        targetView.setMovementMethod(LinkMovementMethod.getInstance());

        // 查找要添加点击事件的文本位置
        int firstStart = text.indexOf(firstText);
        int secondStart = text.indexOf(secondText);

        // 设置点击事件
        if (firstStart != -1) {
            // Each link is added independently, so one missing substring does not block the other.
            spannable.setSpan(firstTextLinkSpan, firstStart, firstStart + firstText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (secondStart != -1) {
            spannable.setSpan(secondTextLinkSpan, secondStart, secondStart + secondText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public void applyColorSpans(int color) {
        ForegroundColorSpan firstTextColorSpan = new ForegroundColorSpan(color);
        ForegroundColorSpan secondTextColorSpan = new ForegroundColorSpan(color);

        // 查找要设置颜色的文本位置
        int firstStart = text.indexOf(firstText);
        int secondStart = text.indexOf(secondText);

        // Unlike the link and size methods, coloring is all or nothing: if either substring is
        // missing, neither is colored.
        if (firstStart == -1 || secondStart == -1) {
            return;
        }

        // 设置文本颜色
        spannable.setSpan(firstTextColorSpan, firstStart, firstStart + firstText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(secondTextColorSpan, secondStart, secondStart + secondText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    public void applySizeSpans(int size, boolean all) {
        AbsoluteSizeSpan firstTextSizeSpan = new AbsoluteSizeSpan(size, true); // 字号单位为 dip

        // 查找要设置字号的文本位置
        int firstStart = text.indexOf(firstText);


        // 设置字号，all 为 true 时第二段文本也设置
        if (firstStart != -1) {
            spannable.setSpan(firstTextSizeSpan, firstStart, firstStart + firstText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (all) {
            AbsoluteSizeSpan secondTextSizeSpan = new AbsoluteSizeSpan(size, true);
            int secondStart = text.indexOf(secondText);
            if (secondStart != -1) {
                spannable.setSpan(secondTextSizeSpan, secondStart, secondStart + secondText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setText(String text) {
        this.text = text;
        // A new SpannableString replaces the old one, so every span added before this call is
        // discarded.
        this.spannable = new SpannableString(text);
    }
}
