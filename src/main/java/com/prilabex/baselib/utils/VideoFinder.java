/*
 * Locates a video on the device from a file name. It first queries MediaStore's external video
 * table and, when that finds nothing after the allowed retries, walks a fixed list of storage
 * folders. findVideoByName drives both stages: it calls queryVideosByName and its own LIKE
 * queries, turns each row into a VideoInfo through readVideoInfo, and falls back to
 * collectMatchingVideos. Results carry only a path and an added time in seconds, and the newest
 * MediaStore match wins.
 */
package com.prilabex.baselib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;


public final class VideoFinder {

    public Context context;

    public VideoFinder(Context context) {
        this.context = context;
    }

    /**
     * Runs two passes with the same argument: an exact match on _display_name and a LIKE with no
     * wildcards added, each sorted newest first. A row can come back from both passes;
     * findVideoByName later removes duplicates by path. A failing query is printed and skipped, so
     * the result may be empty but is never null.
     */
    public final ArrayList<VideoInfo> queryVideosByName(String fileName) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        ContentResolver contentResolver = this.context.getContentResolver();
        String[] projection = {"_id", "_display_name", "_data", "_size", "duration", "date_added"};
        String[] selections = {"_display_name = ?", "_display_name LIKE ?"};
        for (int i = 0; i < 2; i++) {
            try (Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selections[i], new String[]{fileName}, "date_added DESC")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        videos.add(readVideoInfo(cursor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videos;
    }

    /**
     * Only _data and date_added are kept in the result. The projection must still list all six
     * columns, because getColumnIndexOrThrow throws IllegalArgumentException for any missing one.
     */
    public static VideoInfo readVideoInfo(Cursor cursor) {
        cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
        cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
        return new VideoInfo(path, dateAdded);
    }

    public static final class VideoInfo {
        public String path;
        public long dateAdded;

        public VideoInfo(String path, long dateAdded) {
            this.path = path;
            this.dateAdded = dateAdded;
        }
    }

    /**
     * Recurses through directory, skipping folders whose lowercased name starts with a dot or
     * equals android or lost+found. It tests only files that end in one of nine video extensions,
     * compared case-insensitively. A null listFiles result, as for an unreadable folder, is
     * skipped. Matches are appended to matchList, which the caller owns and which may already hold
     * entries.
     */
    public static void collectMatchingVideos(File directory, String fileName, ArrayList<File> matchList) {
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    String dirName = file.getName().toLowerCase();
                    if (!dirName.startsWith(".") && !dirName.equals("android") && !dirName.equals("lost+found")) {
                        collectMatchingVideos(file, fileName, matchList);
                    }
                } else {
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".mkv") || name.endsWith(".mov") || name.endsWith(".wmv") || name.endsWith(".flv") || name.endsWith(".3gp") || name.endsWith(".webm") || name.endsWith(".m4v")) {
                        String lowerName = file.getName().toLowerCase();
                        String lowerTarget = fileName.toLowerCase();
                        boolean matched = false;
                        // A file matches when its lowercased name equals the target, when both
                        // names contain a dot and their prefixes before lastIndexOf(46) are equal,
                        // or when the name contains the target. With target "clip",
                        // "MyClip_final.mp4" matches because its lowercased name contains "clip";
                        // with target "clip.mp4", "Clip.MP4" matches on equality.
                        if (!lowerName.equals(lowerTarget) && ((!lowerName.contains(".") || !lowerTarget.contains(".") || !lowerName.substring(0, lowerName.lastIndexOf(46)).equals(lowerTarget.substring(0, lowerTarget.lastIndexOf(46)))) && !lowerName.contains(lowerTarget))) {
                            // For a target without a dot, a name equal to the target plus one of
                            // five extensions also counts, for example "clip" and "clip.3gp".
                            if (!lowerTarget.contains(".")) {
                                String[] extensions = {".mp4", ".avi", ".mkv", ".mov", ".3gp"};
                                int i = 0;
                                while (true) {
                                    if (i >= 5) {
                                        break;
                                    } else if (lowerName.equals(lowerTarget + extensions[i])) {
                                        matched = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                        } else {
                            matched = true;
                        }
                        if (matched) {
                            matchList.add(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * retries bounds the extra MediaStore attempts, each made after a one-second sleep. With
     * retries 2 there are up to three query rounds and about two seconds of blocking before the
     * folder scan, and the calling thread is blocked meanwhile. fileName must not be null.
     */
    public final VideoInfo findVideoByName(int retries, String fileName) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.addAll(queryVideosByName(fileName));
        // When fileName has a dot, the two-pass lookup is repeated on its prefix before
        // lastIndexOf(46), and the display-name LIKE below uses that same prefix.
        if (fileName.contains(".")) {
            list.addAll(queryVideosByName(fileName.substring(0, fileName.lastIndexOf(46))));
        }
        ArrayList<VideoInfo> nameMatches = new ArrayList<>();
        ContentResolver contentResolver = this.context.getContentResolver();
        String idColumn = "_id";
        String[] projection = {idColumn, "_display_name", "_data", "_size", "duration", "date_added"};
        String[] nameArgs = {"%" + (fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(46)) : fileName) + "%"};
        try (Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_display_name LIKE ?", nameArgs, "date_added DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    nameMatches.add(readVideoInfo(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.addAll(nameMatches);
        ArrayList<VideoInfo> pathMatches = new ArrayList<>();
        ContentResolver pathContentResolver = this.context.getContentResolver();
        String[] pathProjection = {idColumn, "_display_name", "_data", "_size", "duration", "date_added"};
        // _data holds the file's path, so this pass also finds files whose folder names contain
        // fileName.
        String[] pathArgs = {"%" + fileName + "%"};
        try (Cursor cursor = pathContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pathProjection, "_data LIKE ?", pathArgs, "date_added DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pathMatches.add(readVideoInfo(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.addAll(pathMatches);
        VideoInfo videoInfo = null;
        if (!list.isEmpty()) {
            // Drop duplicate paths, then pick the most recently added video
            HashSet<String> seenPaths = new HashSet<>();
            ArrayList<VideoInfo> uniqueVideos = new ArrayList<>();
            // The first occurrence of each path is kept in query order, which settles ties: with
            // equal dateAdded, the strict comparison below keeps the earlier candidate.
            for (VideoInfo candidate : list) {
                if (!seenPaths.contains(candidate.path)) {
                    seenPaths.add(candidate.path);
                    uniqueVideos.add(candidate);
                }
            }
            videoInfo = uniqueVideos.get(0);
            Iterator<VideoInfo> it = uniqueVideos.iterator();
            while (it.hasNext()) {
                VideoInfo candidate = it.next();
                if (candidate.dateAdded > videoInfo.dateAdded) {
                    videoInfo = candidate;
                }
            }
        }
        if (videoInfo == null && retries > 0) {
            // An interrupted sleep is printed and the retry still happens, so an interruption does
            // not cut the retries short.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoInfo = findVideoByName(retries - 1, fileName);
        }
        if (videoInfo != null) {
            return videoInfo;
        }
        // Fall back to scanning common video folders on external storage
        ArrayList<File> foundFiles = new ArrayList<>();
        // Besides the public DCIM, Movies and Download folders, three fixed folders under the
        // external storage root are searched; folders that do not exist are skipped.
        File[] searchDirs = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video"), new File(Environment.getExternalStorageDirectory(), "Tencent/QQfile_recv"), new File(Environment.getExternalStorageDirectory(), "WeiXin")};
        for (int i = 0; i < 6; i++) {
            File dir = searchDirs[i];
            if (dir.exists() && dir.isDirectory()) {
                collectMatchingVideos(dir, fileName, foundFiles);
            }
        }
        if (!foundFiles.isEmpty()) {
            // The first file found wins regardless of age, and listFiles gives no guaranteed
            // order. lastModified is divided by 1000 so that dateAdded is in seconds, like
            // MediaStore's date_added; for example, 5000 ms becomes 5.
            File foundFile = foundFiles.get(0);
            foundFile.getName();
            String absolutePath = foundFile.getAbsolutePath();
            foundFile.length();
            return new VideoInfo(absolutePath, foundFile.lastModified() / 1000);
        }
        return null;
    }
}
