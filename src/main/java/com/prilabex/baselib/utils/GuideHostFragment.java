package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prilabex.libselector.SelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import config.SelectorConfig;
import selector.SelectionModel;

/**
 * Opens the media selector page for a SelectionModel; the picks come back to the opener's
 * onActivityResult with request code 188 under "extra_result_media".
 */
public final class GuideHostFragment {
    public static final int REQUEST_CODE = 188;

    /** Copies a picked item into the app's own files so it can be read as a plain file. */
    public static class SandboxEngine implements SelectorConfig.UriToFileEngine {
        @Override
        public String toFilePath(Context context, String uri) {
            Uri source = Uri.parse(uri);
            if (source.getScheme() == null || "file".equals(source.getScheme())) {
                return source.getPath();
            }
            File target = new File(FileUtils.getDirPath(context, "selector"), source.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                return FileUtils.getPathFromUri(context, source);
            }
            return target.getAbsolutePath();
        }
    }

    /** The same copy, under the name the storyboard page uses. */
    public static class FileEngine extends SandboxEngine {
    }

    public static void start(SelectionModel model) {
        launch(model);
    }

    public static void launch(SelectionModel model) {
        SelectorConfig.current = (SelectorConfig) model.config;
        Activity activity = model.opener.activity;
        Intent intent = new Intent(activity, SelectorActivity.class);
        if (model.opener.fragment != null) {
            model.opener.fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
