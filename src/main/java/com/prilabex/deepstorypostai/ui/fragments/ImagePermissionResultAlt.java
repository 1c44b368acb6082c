/*
 * Turns the permission map from a multi-permission request into one decision: save
 * HistoryZLVideoFragment's currentVideo when the needed access is granted, or record the denial
 * through AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class ImagePermissionResultAlt implements ActivityResultCallback {

    public final HistoryZLVideoFragment owner;

    public ImagePermissionResultAlt(HistoryZLVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // 从Object中转换成MAP型
        Map<String, Boolean> map = (Map<String, Boolean>) result;
        // key 为权限名 VALUE 为是否获取到权限
        Set<String> keys = map.keySet();
        // 安卓13 以上
        if (Build.VERSION.SDK_INT >= 33) {
            // If the map has no READ_MEDIA_IMAGES key, the loop ends without saving and without
            // recording a denial.
            for (String key : keys) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean value = map.get(key);
                    if (value != null && value) {
                        // 保存到相册
                        owner.saveVideoToPhone(owner.currentVideo);
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                    // Stops the scan once the media permission has been judged, so it is acted on
                    // at most once.
                    break;
                }
            }
        }
        //安卓13 以内
        else {
            // 加一个计数器
            int count = 0;
            for (String key : keys) {
                boolean isGrant = false;
                Boolean value = map.get(key);
                if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Keys other than the two storage permissions leave isGrant false, so extra
                    // entries in the map never raise the count.
                    isGrant = value != null && value;
                }
                if (isGrant) {
                    count++;
                }
            }
            // 如果2判断都通过 属于获取到了存储权限
            if (count == 2) {
                // count reaches 2 only when READ and WRITE are both present and true. If either is
                // missing or denied, it stays at 1 or 0.
                owner.saveVideoToPhone(owner.currentVideo);
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
