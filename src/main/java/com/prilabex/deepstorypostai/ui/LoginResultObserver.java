/*
 * Handles the raw login response string. An empty string means no network; otherwise the JSON code
 * decides between showing the server message and marking the user as logged in before closing the
 * page.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.callbacks.ToastHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;

/**
 * 登录结果观察者
 * 
 * <p>监听登录结果变化，根据返回结果处理登录成功或失败的逻辑。
 * 
 * <p>处理流程：
 * <ol>
 *   <li>登录结果为空时显示网络错误提示</li>
 *   <li>解析JSON结果，code=1表示登录成功</li>
 *   <li>登录失败：显示错误信息</li>
 * </ol>
 * 
 * @see androidx.lifecycle.Observer
 */
public final class LoginResultObserver implements Observer {
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 登录结果变化回调
     * 
     * <p>登录成功时设置登录方式（loginWay=1）、刷新用户信息并关闭登录页面。
     * 
     * @param s 登录结果JSON字符串
     */
    @Override
    public final void onChanged(Object s) {
        String result = (String) s;
        LoginActivity activity = this.activity;
        
        if (TextUtils.isEmpty(result)) {
            ToastHelper.show("无法连接到网络，请检查网络连接", 0);
        } else {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result);
            // Any code other than 1 counts as failure; when msg is absent or empty, no toast
            // appears, so the failure is silent.
            if (jsonObject.getInteger("code").intValue() != 1) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg, 0);
                }
            } else {
                // 登录成功
                UserManage.getUserBean().loginWay = 1;
                // The bean is saved right after loginWay is set, so the stored copy carries the
                // new value.
                UserManage.saveUserBean();
                UserManage.refreshUserInfo();
                AppPrefs.setUserState(2);
                // Only a login opened from the AI answer flow reports result code 1006 to its
                // caller; both branches finish the activity.
                if (activity.fromAiAnswer) {
                    activity.setResult(1006);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        }
    }
}
