package com.prilabex.baselib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: the device's picture gallery (the "media" provider the pickers query), holding the
 * pictures a test puts in it, newest first.
 */
public final class FakeGallery extends ContentProvider {
    static final List<File> pictures = new ArrayList<>();

    /** Writes a picture file of the given colour into dir and adds it to the gallery. */
    public static File add(File dir, String name, int color) {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") || name.endsWith(".gif") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pictures.add(0, file);
        return file;
    }

    public static void clear() {
        pictures.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data", "_size", "datetaken",
                "mime_type", "_display_name", "date_added", "duration"});
        long id = pictures.size();
        for (File f : pictures) {
            cursor.addRow(new Object[]{id, f.getName(), f.getPath(), f.length(), f.lastModified(),
                    f.getName().endsWith(".gif") ? "image/gif" : "image/jpeg", f.getName(), f.lastModified() / 1000, 0});
            id--;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
