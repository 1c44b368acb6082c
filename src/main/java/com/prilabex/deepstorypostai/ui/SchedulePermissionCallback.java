/*
 * Takes a multiple-permission result for the make-result screen. When storage access is granted,
 * it asks the activity's zlSendDyPop popup to save its QR code and skips a missing popup without
 * error. A refused grant is recorded with AppPrefs.setStorePermissionDenied. API 33 and above
 * checks READ_MEDIA_IMAGES only; older releases need both legacy storage permissions, the same
 * pattern as MakeResultPermissionCallback.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.pop.PopZLSendDyRemind;
import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/** 处理权限请求回调。 */
public final class SchedulePermissionCallback implements ActivityResultCallback {
    public final AiVideoMakeResultActivity activity;

    public SchedulePermissionCallback(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> grantedMap = (Map<String, Boolean>) obj;
        Set<String> permissions = grantedMap.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : permissions) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = grantedMap.get(permission);
                    if (granted != null && granted) {
                        PopZLSendDyRemind sendPop = this.activity.zlSendDyPop;
                        if (sendPop != null) {
                            sendPop.saveQrCode();
                        }
                        return;
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
            // On API 33 and above the method ends here, so the legacy counting below never runs
            // there.
            return;
        }
        int count = 0;
        for (String permission : permissions) {
            Boolean granted = grantedMap.get(permission);
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (granted != null && granted) {
                    count++;
                }
            }
        }
        // Exactly two matching grants are needed: read and write both granted gives 2, and a
        // single refusal gives 1, which stores the denial.
        if (count == 2) {
            PopZLSendDyRemind sendPop = this.activity.zlSendDyPop;
            if (sendPop != null) {
                sendPop.saveQrCode();
            }
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
