/*
 * Handles a combined permission request from the record screen, where one result map can hold
 * microphone and storage or media-image entries. The first pass over the keys handles the
 * microphone, toggling between voice mode and a reminder popup that has settings and dismiss
 * buttons. A second pass handles storage, with rules that depend on the OS level. Once storage is
 * granted, the album or the camera opens according to the fragment's pickerMode, and a denial is
 * recorded through AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Context;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

/**
 * 麦克风与存储权限请求结果处理
 */
public final class RecordPermissionResultCallback implements ActivityResultCallback {

    public final ChatRecordFragment fragment;

    public RecordPermissionResultCallback(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map result = (Map) o;
        Set<String> keys = result.keySet();
        // In this first pass, keys other than the microphone entry are skipped; storage keys are
        // handled below.
        for (String item : keys) {
            Boolean value = (Boolean) result.get(item);
            if (item.equals("android.permission.RECORD_AUDIO")) {
                // A null flag counts as denied.
                if (value != null && value) {
                    BasePopupWindow popup = fragment.inputView.getPopPermissionTipWindow();
                    if (popup != null) popup.dismiss();
                    fragment.inputView.showVoiceMode();
                } else {
                    ChatRecordFragment self = fragment;
                    Context context = self.getContext();
                    PopReminder reminder = new PopReminder(context);
                    reminder.showWithTwoButtons("请开启麦克风权限，为您提供语音识别",
                            new OpenSettingsClickListener(self, reminder, context),
                            new PermissionTipDismissListener(self, reminder));
                    reminder.showPopupWindow();
                }
            }
        }

        // Android 13+ 使用细粒度的媒体权限；低版本使用传统存储权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String key : keys) {
                // On Android 13 and later, only the READ_MEDIA_IMAGES entry matters; older storage
                // keys in the map are ignored on this path.
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = (Boolean) result.get(key);
                    if (granted != null && granted) {
                        // pickerMode 0 opens the album and 1 opens the camera; any other value
                        // does nothing, even when the permission is granted.
                        if (fragment.pickerMode == 0) {
                            fragment.pickFromAlbum();
                        } else if (fragment.pickerMode == 1) {
                            fragment.pickFromCamera();
                        }
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
        } else {
            // count tracks granted storage entries, and hasPermission records whether any storage
            // entry was in the map at all.
            int count = 0;
            boolean hasPermission = false;
            for (String key : keys) {
                Boolean granted = (Boolean) result.get(key);
                if (key.equals("android.permission.READ_EXTERNAL_STORAGE")
                        || key.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    hasPermission = true;
                    if (granted != null && granted) {
                        count++;
                    }
                }
            }
            // 仅当读写权限都被授予时才执行后续操作，否则按权限被拒处理
            if (count == 2) {
                if (fragment.pickerMode == 0) {
                    fragment.pickFromAlbum();
                } else if (fragment.pickerMode == 1) {
                    fragment.pickFromCamera();
                }
            } else if (hasPermission) {
                // This branch is reached when a storage entry was present but fewer than two were
                // granted; for example, read true and write false gives a count of 1. A map
                // holding only the microphone entry skips it, so storage is not marked denied.
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
