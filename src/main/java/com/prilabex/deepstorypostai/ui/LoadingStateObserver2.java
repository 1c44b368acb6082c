/*
 * Maps an observed Boolean onto the activity's loading indicator, calling showLoading or
 * hideLoading on every change.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

/**
 * 加载状态观察者
 * 
 * <p>监听页面加载状态变化，控制加载动画的显示和隐藏：
 * 值为true时显示加载，值为false时隐藏加载。
 */
public final class LoadingStateObserver2 implements Observer {
    public final AiInspirationBannerVideoActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所属Activity实例
     */
    public LoadingStateObserver2(AiInspirationBannerVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载状态变化回调
     * 
     * @param obj 加载状态（true显示加载，false隐藏加载）
     */
    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean: any other type fails the cast, and null fails
        // unboxing in the if.
        Boolean isShowLoading = (Boolean) obj;
        if (isShowLoading) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
