/*
 * Holds the runtime permission groups the app requests, and shows the reminder that sends the user
 * to this app's system settings page after a permission has been refused.
 */
package com.prilabex.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.prilabex.baselib.pop.PopReminder;

/**
 * 权限：申请的权限组，以及权限被拒后引导去系统设置打开的提示。
 */
public final class PermissionConstants {

    /** 读写相册：Android 13 起按图片/视频申请，之前按外部存储申请。 */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** 麦克风（语音输入、录音）。 */
    public static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * 说明为什么需要该权限，确认后打开本应用的系统设置页（以 requestCode 启动，页面在
     * onActivityResult 里重新检查权限）；取消时关闭提示并交给 cancelListener（可为 null）。
     */
    public static void showPermissionSettingDialog(Context context, String message, int requestCode, View.OnClickListener cancelListener) {
        PopReminder reminder = new PopReminder(context);
        reminder.confirmButton.setText("去设置");
        reminder.cancelButton.setText("取消");
        // Both listeners dismiss the reminder first; the first opens the settings page, the second
        // hands the click on to cancelListener.
        reminder.showWithTwoButtons(message, v -> {
            reminder.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // Only an activity can receive a result, so requestCode reaches onActivityResult only
            // when the context is an activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A non-activity context has no task to launch into, so NEW_TASK is needed here,
                // and no result comes back.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, v -> {
            reminder.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        reminder.showPopupWindow();
    }
}
