package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.util.Log;

import app.activity.AppBootstrap;

import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.utils.FileOpenUtils;

/**
 * 功能描述：外部视频播放管理器。
 *
 * <p>以双重检查锁单例提供，调用外部应用打开视频文件（{@code openVideo}）。</p>
 */
public final class ExternalVideoManage {

    /** The explanation shown at the top while a permission is being asked. */
    public PopPermissionTipWindow permissionTipWindow;

    /** Shows why a permission is asked (dismissed when the answer comes back). */
    public void showPermissionTip(Activity activity, String text) {
        if (permissionTipWindow != null && permissionTipWindow.isShowing()) {
            permissionTipWindow.dismiss();
        }
        permissionTipWindow = new PopPermissionTipWindow(activity, text);
        permissionTipWindow.showPopupWindow();
    }

    /** Hands a video file to another app (share sheet). */
    public void shareVideo(String path) {
        FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), path, "video/*");
    }

    /**
     * 外部视频文件打开：以 {@code "video/*"} 类型交给外部应用打开
     */
    public static void openVideo(String path) {
        // The current activity is used as the context for the external intent.
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        Log.d("wdc", "openByOther");
        FileOpenUtils.openFile(currentActivity, path, "video/*");
    }

    /**
     * volatile keeps other threads from seeing a partly constructed instance through the unlocked
     * check.
     */
    public static volatile ExternalVideoManage instance;

    /**
     * 双重检查锁单例获取
     */
    public static ExternalVideoManage getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads creating two instances.
        if (instance == null) {
            synchronized (ExternalVideoManage.class) {
                if (instance == null) {
                    instance = new ExternalVideoManage();
                }
            }
        }
        return instance;
    }

}
