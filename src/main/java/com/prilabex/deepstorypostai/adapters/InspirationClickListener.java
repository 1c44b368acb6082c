/*
 * Opens the inspiration demo screen for one list entry. The bean is serialized to JSON and passed
 * in the intent under KEY_BUNDLE_BEAN, and both title extras are left empty. Nothing happens while
 * the owning adapter has no listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import json.JsonParser;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.InspirationListBean;
import com.prilabex.deepstorypostai.ui.InspirationPlayDemoActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

/**
 * 灵感条目的点击事件回调
 */
public final class InspirationClickListener implements View.OnClickListener {
    public final InspirationListAdapter owner;
    public final InspirationListBean bean;

    public InspirationClickListener(InspirationListAdapter owner, InspirationListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    /**
     * 打开灵感示例页面
     */
    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            // The listener is cast to AiHomeFragment, so any other listener type throws
            // ClassCastException here. The fragment's host activity is handed to
            // BasePresenter.configure before navigating.
            BaseBindFragment fragment = (AiHomeFragment) owner.listener;
            BasePresenter.configure(fragment.fragmentActivity, false, false);
            String json = JsonParser.toJson(bean);
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, InspirationPlayDemoActivity.class);
            intent.putExtra("KEY_BUNDLE_TITLE", "");
            intent.putExtra("KEY_BUNDLE_REQUEST_TITLE", "");
            intent.putExtra("KEY_BUNDLE_BEAN", json);
            activity.startActivity(intent);
        }
    }
}
