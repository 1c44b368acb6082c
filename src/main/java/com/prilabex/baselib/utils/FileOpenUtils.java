/*
 * Hands a path to another app to view or share. Local files are wrapped in a content URI from the
 * app's FileProvider, and read permission is granted to the receiver; strings starting with http
 * or content: are parsed as they are. A missing file or empty path shows a toast instead of
 * starting anything, and so does having no app that can handle the intent.
 */
package com.prilabex.baselib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开或分享本地文件。文件经 FileProvider（授权名：包名 + ".fileprovider"）交出，
 * 网络地址原样交出。
 */
public final class FileOpenUtils {

    public static void openFile(Context context, String path, String mimeType) {
        Uri uri = toUri(context, path);
        if (uri == null) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    public static void shareFile(Context context, String path, String mimeType) {
        Uri uri = toUri(context, path);
        if (uri == null) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is the intent actually started, so it also needs NEW_TASK; the read grant
        // travels on the wrapped send intent.
        start(context, Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Uri toUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Any string starting with "http", including https, is passed through without an existence
        // check.
        if (path.startsWith("http") || path.startsWith("content:")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // The authority must match a provider declared in the manifest, and the file must lie
        // under a path that provider shares; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
