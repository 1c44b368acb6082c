package com.prilabex.baselib;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: the device's gallery (the "media" provider the pickers query), holding the pictures
 * and videos (by their extension) a test or the console's user puts in it, and those the app saves, newest first.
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
        return put(file);
    }

    /** Adds a file that is already there: a picture, or a video if its name ends in .mp4. */
    public static File put(File file) {
        pictures.add(0, file);
        return file;
    }

    public static boolean isVideo(File file) {
        return file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".mp4");
    }

    public static void clear() {
        pictures.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * As the media provider answers: the projection's columns in its order (all when null), and for an item's uri
     * (a table's uri with the item's id) that item alone.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {"_id", "title", "_data", "_size", "datetaken", "mime_type", "_display_name", "date_added", "duration"};
        List<String> all = java.util.Arrays.asList(columns);
        MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
        String last = uri.getLastPathSegment();
        long only = last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
        long id = pictures.size();
        // The videos' table lists the videos, the pictures' table the pictures.
        boolean videos = uri.getPath().contains("/video/");
        for (File f : pictures) {
            if (isVideo(f) == videos && (only < 0 || only == id)) {
                Object[] row = {id, f.getName(), f.getPath(), f.length(), f.lastModified(), videos ? "video/mp4"
                        : f.getName().endsWith(".gif") ? "image/gif" : "image/jpeg", f.getName(), f.lastModified() / 1000, 0};
                Object[] projected = new Object[cursor.getColumnCount()];
                for (int i = 0; i < projected.length; i++) {
                    int column = all.indexOf(cursor.getColumnName(i));
                    projected[i] = column < 0 ? null : row[column];
                }
                cursor.addRow(projected);
            }
            id--;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * An app's save, as the media provider takes it: a new item, named and placed by the values under the device's
     * shared storage, whose uri comes back; its bytes come through openFile, and the tables list it from then on.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
        dir.mkdirs();
        put(new File(dir, values.getAsString("_display_name")));
        return ContentUris.withAppendedId(uri, pictures.size());
    }

    /** An item's bytes (its id counts the items from the oldest, as query numbers them). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = pictures.get(pictures.size() - (int) ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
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
