/*
 * Receives the multi-permission result map for saving a video from the management page. It either
 * saves fragment.saveEntity or records a storage denial through AppPrefs. On API 33 and above only
 * the READ_MEDIA_IMAGES entry decides, while lower versions need both legacy storage permissions
 * granted.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/**
 * 作品管理页权限结果回调
 * <p>
 * 处理"保存视频到手机"流程中的权限申请回调。
 * <ul>
 *   <li>Android 13+：检查 READ_MEDIA_IMAGES</li>
 *   <li>更低版本：READ/WRITE_EXTERNAL_STORAGE 均需授予</li>
 * </ul>
 * 权限通过后执行保存操作，否则调用 AppPrefs.setStorePermissionDenied()。
 */
public final class PermissionResultCallback3 implements ActivityResultCallback {
    public final VideoManageFragment fragment;

    public PermissionResultCallback3(VideoManageFragment videoManageFragment) {
        this.fragment = videoManageFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set set = map.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str : (Set<String>) set) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = (Boolean) map.get(str);
                    if (granted != null && granted) {
                        fragment.saveVideoToPhone(fragment.saveEntity);
                        return;
                    }
                    // A denied or null grant for READ_MEDIA_IMAGES records the denial. If the map
                    // has no such key, neither path runs.
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        int i = 0;
        for (String str : (Set<String>) set) {
            Boolean granted = (Boolean) map.get(str);
            if (!str.equals("android.permission.READ_EXTERNAL_STORAGE")
                    && !str.equals("android.permission.WRITE_EXTERNAL_STORAGE") || granted == null || !granted) {
                continue;
            }
            // i counts granted entries among the two storage keys. Other keys and denied entries
            // are skipped.
            i++;
        }
        // For example, READ granted and WRITE denied gives 1, which records the denial.
        if (i == 2) {
            fragment.saveVideoToPhone(fragment.saveEntity);
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
