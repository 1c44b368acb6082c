/*
 * Publishes a copy of a local video through MediaStore. It inserts a row built by
 * FileUtils.createVideoContentValues, copies the file's bytes into the returned Uri, then clears
 * is_pending and broadcasts a scan request. The callback gets 1 with an empty message on success,
 * or 0 with the exception message after any inserted row is deleted.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.prilabex.baselib.net.Contact;

import java.io.File;

public final class VideoSaveTask implements Runnable {

    public final Context context;
    public final String sourcePath;
    public final Contact.SaveVideoToLocationCallBack callback;

    public VideoSaveTask(Activity activity, Contact.SaveVideoToLocationCallBack callback, String sourcePath) {
        this.context = activity;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uri uri = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File file = new File(sourcePath);
            file.exists();
            file.length();
            long timeMillis = System.currentTimeMillis();
            ContentValues values = FileUtils.createVideoContentValues(context, file, timeMillis);
            // From here on uri is set, so a later failure removes the half-made row in the catch
            // block instead of leaving an empty entry.
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            String savedPath = FileUtils.getPathFromUri(context, uri);
            FileUtils.copyFileToUri(context, contentResolver, file, uri);
            new File(savedPath).length();
            // values is emptied and reused so that the update changes only is_pending; setting it
            // to 0 after copyFileToUri means the row leaves the pending state only once the bytes
            // are written.
            values.clear();
            values.put("is_pending", Integer.valueOf(0));
            context.getContentResolver().update(uri, values, null, null);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            Contact.SaveVideoToLocationCallBack callback = this.callback;
            if (callback != null) {
                callback.onSaveResult(1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception deleteError) {
                    deleteError.printStackTrace();
                }
            }
            Contact.SaveVideoToLocationCallBack callback = this.callback;
            if (callback != null) {
                callback.onSaveResult(0, e.getMessage());
            }
        }
    }
}
