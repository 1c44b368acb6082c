/*
 * Gathers file helpers around the app's storage area. getDirPath resolves named subdirectories
 * under the external files directory, falls back to internal files, and creates them on demand.
 * Copy, compress, download and save methods run on the shared ThreadPoolHolder executor and report
 * through callbacks on that pool thread, mostly with the written path or an empty string on
 * failure. Writes go through prepareFile, which creates parent folders and deletes any old file
 * first, and failed downloads delete the partial file. Other helpers cover names, extensions,
 * sizes, MD5 hashes, expiry checks, URI-to-path lookup and gallery metadata for saved videos.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.FileDownTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具：应用目录、文件名与大小、下载、保存图片与保存视频到相册。
 * 应用目录都在 getExternalFilesDir 之下（没有外部存储时在 filesDir 之下），按子目录名区分。
 */
public final class FileUtils {

    /** 保存图片、下载、复制、压缩的结果：成功时是文件路径，失败时是空字符串。 */
    public interface BitmapSaveCallback {
        void onSaved(String path);
    }

    /** FileDownParam 下载的结果。 */
    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed(String msg, FileDownParam param);
    }

    /** saveStreamToFile 写好的文件路径，失败时是空字符串。 */
    public interface DownloadCallback {
        void addImagePath(String path);
    }

    /** 下载到指定目录的结果：路径，是否成功。 */
    public interface FileCallback {
        void onResult(String path, Boolean success);
    }

    /** 上传（先下载/复制到本地）的结果：路径，是否成功。 */
    public interface UploadCallback {
        void onUploadFinished(String path, Boolean success);
    }

    /** 文件已就绪的路径。 */
    public interface FileCheckCallback {
        void onResult(String path);
    }

    /** 选中的文件路径。 */
    public interface PathCallback {
        void onPathSelected(String path);
    }

    private static Context appContext() {
        // The application held by ActivityStackManage, used wherever no context is passed.
        return ActivityStackManage.getInstance().application;
    }

    public static ExecutorService getExecutor() {
        return ThreadPoolHolder.getInstance().getExecutor();
    }

    /** 应用目录下的子目录（不存在时创建），例如 getDirPath(ctx, "ai_music")。 */
    public static String getDirPath(Context context, String subDir) {
        // A null context falls back to the application.
        Context ctx = context != null ? context : appContext();
        File base = ctx.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the internal
        // fallback.
        if (base == null) {
            base = ctx.getFilesDir();
        }
        File dir = new File(base, subDir);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDirPath(String subDir) {
        return getDirPath(appContext(), subDir);
    }

    /** 任务文件在应用子目录 subDir 下的路径，以 name（任务 id）为文件名。 */
    public static String buildPath(String name, String subDir) {
        // E.g. buildPath("1234", "video") gives the absolute path of 1234 inside the video
        // subdirectory.
        return new File(getDirPath(appContext(), subDir), name).getAbsolutePath();
    }

    /** 地址或路径的最后一段，去掉 ? 之后的参数。 */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** 扩展名（不带点），没有时为空字符串。 */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // A trailing dot counts as no extension: "a." gives "" and "a.tar.gz" gives "gz"; dots in
        // directory names are ignored because only the last segment is examined.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    public static String getExtension(String path, String defaultExtension) {
        String extension = getExtension(path);
        return TextUtils.isEmpty(extension) ? defaultExtension : extension;
    }

    /** 字符串的 MD5，用作稳定的文件名。 */
    public static String hashName(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text hashes like the empty string.
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // %032x pads with the leading zeros that BigInteger drops, so the result is always 32
            // lowercase hex digits.
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            // Used if MD5 is unavailable, giving a decimal hash code instead of hex.
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 文件存在且不小于 minBytes，用来排除下载中断留下的残缺文件。 */
    public static boolean exists(long minBytes, String path) {
        // E.g. with minBytes 1024, a 500-byte leftover from an interrupted download reports false.
        return exists(path) && getFileSize(path) >= minBytes;
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        // Directories and missing files both report 0.
        return file.isFile() ? file.length() : 0L;
    }

    /** 文件内容的 MD5，文件读不到时为空字符串。 */
    public static String getFileMD5(String path) {
        if (!exists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB blocks, so large files are hashed without loading them whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean deleteFile(String path) {
        // False when the path is empty, the file is missing or the delete fails.
        return exists(path) && new File(path).delete();
    }

    /** 删除下载参数对应的本地文件。 */
    public static void removeFile(FileDownParam param) {
        if (param != null) {
            deleteFile(param.getOutPath());
        }
    }

    /** 写文件前：建好上级目录，删掉同名旧文件。 */
    public static void prepareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // The old file is removed so the next write starts from an empty file.
            file.delete();
        }
    }

    public static String readFileText(String path) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with \n and no trailing newline; a read error returns what was
                // read so far.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /** 服务器记录的创建时间（yyyy-MM-dd HH:mm:ss）已超过保留时长 UserManage.expireHours。 */
    public static boolean isExpired(String addTime) {
        if (TextUtils.isEmpty(addTime)) {
            return false;
        }
        try {
            // Parsed in the device's default time zone; an unparseable string counts as not
            // expired.
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(addTime).getTime();
            // E.g. with expireHours 24, a record added 25 hours ago is expired; the >= means
            // exactly 24 hours also counts.
            return System.currentTimeMillis() - time >= UserManage.expireHours * 60L * 60L * 1000L;
        } catch (Exception e) {
            return false;
        }
    }

    public static void scanFile(String path) {
        // The scan result goes to MediaScanListener.
        MediaScannerConnection.scanFile(appContext(), new String[]{path}, null, new MediaScanListener());
    }

    /** content:// 或 file:// 地址对应的文件路径。 */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = context != null ? context : appContext();
        try (Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // Providers without the DATA column give index -1 and fall through to the fallback
                // below.
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the query finds nothing, the URI's own path component is returned as is, or an
        // empty string.
        return uri.getPath() == null ? "" : uri.getPath();
    }

    public static String getPathFromUri(Uri uri) {
        return getPathFromUri(appContext(), uri);
    }

    /**
     * Never returns false: any failure throws instead. The caller owns and closes both streams.
     */
    private static boolean copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
        return true;
    }

    /** 把文件复制到 dir/fileName（后台线程），结果交给 callback（可为 null）。 */
    public static void copyFile(String srcPath, String dir, String fileName, BitmapSaveCallback callback) {
        // The directory need not exist; prepareFile creates it.
        copyImage(srcPath, new File(dir, fileName).getAbsolutePath(), callback);
    }

    /** 把文件复制到 destPath（后台线程），结果交给 callback（可为 null）。 */
    public static void copyImage(String srcPath, String destPath, BitmapSaveCallback callback) {
        getExecutor().execute(() -> {
            String result = "";
            // The source opens before prepareFile, so a missing source leaves an existing
            // destination untouched.
            try (InputStream in = new FileInputStream(srcPath)) {
                prepareFile(destPath);
                try (OutputStream out = new FileOutputStream(destPath)) {
                    copyStream(in, out);
                }
                result = destPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on the pool thread with the destination path, or "" on failure.
            if (callback != null) {
                callback.onSaved(result);
            }
        });
    }

    /** 压缩图片：长边不超过 1920，JPEG 质量 85，写到 destPath（后台线程）。 */
    public static void compressImage(String srcPath, String destPath, BitmapSaveCallback callback) {
        getExecutor().execute(() -> {
            String result = compressTo(srcPath, destPath);
            if (callback != null) {
                callback.onSaved(result);
            }
        });
    }

    /** 同步压缩到应用子目录 subDir，返回新文件路径；压缩失败时返回原路径。 */
    public static String compressFile(String srcPath, String subDir) {
        String destPath = new File(getDirPath(appContext(), subDir), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        String result = compressTo(srcPath, destPath);
        // Runs on the calling thread, so it blocks until the file is written.
        return TextUtils.isEmpty(result) ? srcPath : result;
    }

    private static String compressTo(String srcPath, String destPath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, bounds);
            // A failed bounds decode sets outWidth to -1, so no sampling happens and the full
            // decode below returns null.
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the rounded-up decoded long side is at most 1920; a
            // 5000 px side gives 5000 at 1, 2500 at 2 and 1250 at 4, so 4 is used.
            while ((longSide + options.inSampleSize - 1) / options.inSampleSize > 1920) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                // An unreadable image yields "", which compressFile turns back into the source
                // path.
                return "";
            }
            prepareFile(destPath);
            try (OutputStream out = new FileOutputStream(destPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return destPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 把 bitmap 存为 PNG 到 path（后台线程），结果交给 callback。 */
    public static void saveBitmap(Bitmap bitmap, BitmapSaveCallback callback, String path) {
        // prepareFile runs on the calling thread before the task is queued.
        prepareFile(path);
        getExecutor().execute(new BitmapSaveTask(100, bitmap, callback, path));
    }

    /** 按 FileDownParam 下载（后台线程），结果交给 param 的 DownloadListener。 */
    public static void downloadFile(FileDownParam param) {
        // FileDownTask performs the download and reports to the listener carried by param.
        getExecutor().execute(new FileDownTask(param, 1));
    }

    /** 下载 url 到 dir/fileName（后台线程）。 */
    public static void downloadFile(String url, String dir, String fileName, BitmapSaveCallback callback) {
        String destPath = new File(dir, fileName).getAbsolutePath();
        getExecutor().execute(() -> {
            // The destination path on success, "" on failure.
            String result = fetch(url, destPath) ? destPath : "";
            if (callback != null) {
                callback.onSaved(result);
            }
        });
    }

    /** 下载 url 到 dirPath/fileName（后台线程），结果为路径与是否成功。 */
    public static void downloadFile(String dirPath, String fileName, String url, FileCallback callback) {
        String destPath = new File(dirPath, fileName).getAbsolutePath();
        getExecutor().execute(() -> {
            boolean success = fetch(url, destPath);
            if (callback != null) {
                // The path is reported even on failure, when its partial file has already been
                // deleted.
                callback.onResult(destPath, success);
            }
        });
    }

    /** 下载 url：path 是已有目录时存为其中的同名文件，否则 path 就是目标文件。 */
    public static void downloadFile(String url, String path, BitmapSaveCallback callback) {
        File target = new File(path);
        // The directory check runs at call time, so a directory that does not exist yet is taken
        // as a file path; e.g. ".../a.mp4" with the existing directory "/d" saves "/d/a.mp4".
        if (target.isDirectory()) {
            downloadFile(url, path, getFileName(url), callback);
        } else {
            downloadFile(url, target.getParent(), target.getName(), callback);
        }
    }

    private static boolean fetch(String url, String destPath) {
        // A synchronous OkHttp call on the current thread; try-with-resources closes the response.
        try (Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            // A non-2xx response writes nothing and leaves any existing file in place.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            prepareFile(destPath);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(destPath)) {
                copyStream(in, out);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file on any failure after writing began.
            deleteFile(destPath);
            return false;
        }
    }

    /** 把下载流写到 param 的 outPath，结果交给 listener。 */
    public static void saveStream(Context context, FileDownParam param, InputStream inputStream, DownloadListener listener) {
        // The input stream is read to its end but not closed here.
        String outPath = param.getOutPath();
        try {
            prepareFile(outPath);
            try (OutputStream out = new FileOutputStream(outPath)) {
                copyStream(inputStream, out);
            }
            if (listener != null) {
                listener.onDownloadSuccess(outPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteFile(outPath);
            if (listener != null) {
                // The listener receives the error message together with the same param.
                listener.onDownloadFailed(e.getMessage(), param);
            }
        }
    }

    /** 把下载流写到 dirPath/fileName，写好的路径交给 callback（失败为空字符串）。 */
    public static void saveStreamToFile(int taskType, String dirPath, String fileName, InputStream inputStream, DownloadCallback callback) {
        String outPath = new File(dirPath, fileName).getAbsolutePath();
        String result = "";
        try {
            prepareFile(outPath);
            try (OutputStream out = new FileOutputStream(outPath)) {
                copyStream(inputStream, out);
            }
            result = outPath;
        } catch (Exception e) {
            e.printStackTrace();
            deleteFile(outPath);
        }
        if (callback != null) {
            // The callback receives "" when writing failed.
            callback.addImagePath(result);
        }
    }

    /**
     * 把视频存入相册（后台线程）：Android 10 起经 MediaStore 写入，之前复制到 DCIM。
     * 结果：1 成功，0 失败（附原因）。
     */
    public static void saveVideoToAlbum(Activity activity, Contact.SaveVideoToLocationCallBack callback, String path) {
        // Android 10 (Q) and later use the MediaStore task; older versions copy into DCIM.
        Runnable task = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new VideoSaveTask(activity, callback, path)
                : new VideoCopyTask(activity, callback, path);
        getExecutor().execute(task);
    }

    /** 新相册视频条目的字段：名称、类型、时间、位于 DCIM/包名 下，写入完成前保持 pending。 */
    public static ContentValues createVideoContentValues(Context context, File file, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN is in milliseconds, hence
        // the division.
        values.put(MediaStore.MediaColumns.DATE_ADDED, timeMillis / 1000L);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeMillis / 1000L);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, timeMillis);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH and IS_PENDING exist only from Android 10, hence the check.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
            // IS_PENDING 1 keeps the entry hidden from other apps until it is cleared after
            // writing.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }
        return values;
    }

    public static void copyFileToUri(Context context, ContentResolver contentResolver, File file, Uri uri) throws java.io.IOException {
        try (InputStream in = new FileInputStream(file); OutputStream out = contentResolver.openOutputStream(uri)) {
            // openOutputStream can return null; both streams are still closed when this throws.
            if (out == null) {
                throw new java.io.IOException("cannot open " + uri);
            }
            copyStream(in, out);
        }
    }
}
