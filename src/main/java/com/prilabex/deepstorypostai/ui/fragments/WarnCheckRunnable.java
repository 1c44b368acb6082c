/*
 * UI-thread step after the sensitive-word check, built by WarnCheckCallback with its results. When
 * hasRisk is set, it shows the tip view, fills it with the joined words if there are any, and
 * requests the script with an empty tag. Otherwise it requests the script with the tag toNext.
 * Both requests pass the entity as JSON together with the original input text.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;
import app.activity.AppBootstrap;
import com.prilabex.baselib.entities.WarnCheckEntity;

import json.JsonParser;

/**
 * 敏感词检测回调中更新 UI 的 Runnable
 * <p>
 * 检测到敏感词：显示风险提示并提交敏感词文本，再以类型 2 请求脚本
 * 无敏感词：以类型 1 继续请求脚本
 * </p>
 */
public final class WarnCheckRunnable implements Runnable {
    public final WarnCheckCallback owner;

    /** 是否包含敏感词 */
    public final boolean hasRisk;

    /** 敏感词拼接的逗号分隔字符串 */
    public final StringBuilder builder;
    public final WarnCheckEntity entity;
    public final String sourceText;

    @Override
    public final void run() {
        if (this.hasRisk) {
            // When hasRisk is set but the word string is empty, the tip view is still shown with
            // whatever text it already holds.
            this.owner.fragment.binding.tvEndUnderLineWithInputExpand.setVisibility(View.VISIBLE);
            InspirationPopup popup = this.owner.fragment;
            String words = this.builder.toString();
            // The tip names the risky words, when any came back.
            if (!android.text.TextUtils.isEmpty(words)) {
                popup.binding.tvEndUnderLineWithInputExpand.setText("内容包含敏感词：" + words);
            }
            this.owner.fragment.requestScript(JsonParser.toJson(this.entity), this.sourceText, 2, "");
        } else {
            this.owner.fragment.requestScript(JsonParser.toJson(this.entity), this.sourceText, 1, "toNext");
        }
    }

    public WarnCheckRunnable(WarnCheckCallback warnCheckCallback, boolean z, StringBuilder sb, WarnCheckEntity warnCheckEntity, String str) {
        this.owner = warnCheckCallback;
        this.hasRisk = z;
        this.builder = sb;
        this.entity = warnCheckEntity;
        this.sourceText = str;
    }
}
