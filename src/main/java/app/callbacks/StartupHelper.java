/*
 * Static helpers open the app database for writing, assemble a CommandParams command from five
 * parts, build strings, fill maps and lists, and check whether a file exists. The class is also a
 * listener whose invoke prepares, initializes and then finishes a DrmSession, in that order. The
 * helpers keep no state and act only on their arguments.
 */
package app.callbacks;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.camera.ArrayIndexHelper;
import events.DrmEvents;

import com.coder.ffmpeg.utils.CommandParams;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.prilabex.baselib.entities.AiBoxExploreEntity;
import com.prilabex.baselib.mgr.AppDbOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class StartupHelper implements DrmEvents.DrmEventListener {
    public static int[] values8() {
        return ArrayIndexHelper.valuesOf(8);
    }

    /**
     * String.valueOf turns a null s into "null", so a null counts as length 4: null with offset 2
     * gives 6.
     */
    public static int lengthPlusOffset(String s, int offset) {
        return String.valueOf(s).length() + offset;
    }

    /**
     * Creates a new AppDbOpenHelper on every call and returns its writable database.
     */
    public static SQLiteDatabase openWritableDb(Application context) {
        return new AppDbOpenHelper(context).getWritableDatabase();
    }

    /**
     * Parts are appended in parameter order, which sets the order of the pieces in the resulting
     * command.
     */
    public static CommandParams appendCommandParts(String codecV, String videoRes, String dpItem, String videoFrameRate,
                                                String normalItem) {
        return new CommandParams()
            .append(codecV)
            .append(videoRes)
            .append(dpItem)
            .append(videoFrameRate)
            .append(normalItem);
    }

    /**
     * Uses the runtime class, so a subclass instance reports the subclass name; a null obj throws
     * NullPointerException.
     */
    public static String appendClassNameAndSuffix(Object obj, StringBuilder sb, String suffix) {
        sb.append(obj.getClass().getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendUrl(String url, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }

    /**
     * The output is timestamp, prefix, current wall-clock millis, then suffix: 5, "-", a clock of
     * 1000 and "ms" give "5-1000ms". A null timestamp appends "null".
     */
    public static String appendTimestamped(StringBuilder sb, Long timestamp, String prefix, String suffix) {
        sb.append(timestamp);
        sb.append(prefix);
        sb.append(System.currentTimeMillis());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder buildPair(String h, String t) {
        return new StringBuilder().append(h).append(t);
    }

    /**
     * Only zero reaches the Kotlin helper, which throws NullPointerException; every nonzero value
     * returns normally.
     */
    public static void throwIfZero(int value) {
        if (value == 0) {
            Intrinsics.throwJavaNpe();
        }
    }

    /**
     * Each put replaces any earlier value for the same key, so if keys repeat, the later argument
     * wins.
     */
    public static void putFourEntries(int val1, HashMap<String, Integer> map, String key1, int val2, String key2,
                                          int val3, String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }

    /**
     * Adds the four entities in argument order, accepting nulls and duplicates as given.
     */
    public static void addAllBoxEntities(ArrayList<AiBoxExploreEntity> list, AiBoxExploreEntity e1,
                                              AiBoxExploreEntity e2, AiBoxExploreEntity e3, AiBoxExploreEntity e4) {
        list.add(e1);
        list.add(e2);
        list.add(e3);
        list.add(e4);
    }

    /**
     * Checks existence only, so a directory at the path also returns true.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    @Override
    public void invoke(Object obj) {
        DrmSession session = (DrmSession) obj;
        session.prepare();
        session.initialize();
        session.finish();
    }

    public StartupHelper(DrmSession.EventInfo eventInfo, String name, long firstTime, long secondTime) {
    }

    public static String statusName(int s) {
        return s == 1 ? "ERROR" : "null";
    }
}
