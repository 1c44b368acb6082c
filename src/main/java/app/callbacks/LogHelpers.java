/*
 * Static helpers for fixed-size array lookups, string building for log messages, warning and error
 * logging, filling feedback-choice lists, error reporting through UserManage, and mapping integer
 * codes to names or durations. The class is also a listener whose invoke calls notifyClosed on a
 * DrmSession. The helpers keep no shared state.
 */
package app.callbacks;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.camera.ArrayIndexHelper;
import events.DrmEvents;

import com.prilabex.baselib.entities.FeedBackChoseEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.List;

public final class LogHelpers implements DrmEvents.DrmEventListener {
    /**
     * Each valuesN method passes a fixed count to ArrayIndexHelper.valuesOf and returns that
     * helper's array unchanged.
     */
    public static int[] values18() {
        return ArrayIndexHelper.valuesOf(18);
    }

    public static int[] values13() {
        return ArrayIndexHelper.valuesOf(13);
    }

    public static int[] values9() {
        return ArrayIndexHelper.valuesOf(9);
    }

    /**
     * Counts back from the end: offset 1 gives the last element. An offset of 0, or one larger
     * than the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int offsetFromEnd) {
        return list.get(list.size() - offsetFromEnd);
    }

    public static String concatLong(long l, String s1, String s2) {
        // String.concat throws NullPointerException on a null argument, so a null s1 or s2 fails
        // here instead of appending "null".
        return String.valueOf(l).concat(s1).concat(s2);
    }

    public static String concatStringLong(String prefix, long l) {
        return prefix + l;
    }

    public static String concatFragment(String str, Fragment frag, String suffix) {
        return str+frag+suffix;
    }

    /**
     * The capacity only pre-sizes the builder. The message is the file path followed directly by
     * the frame size, with no separator.
     */
    public static void logWarning(int capacity, String filePath, int frameSize, String tag) {
        Log.w(
            tag,
            new StringBuilder(capacity)
                .append(filePath)
                .append(frameSize)
                .toString()
        );
    }

    public static void addFeedbackChoice(String content, Boolean isChecked, ArrayList<FeedBackChoseEntity> list) {
        list.add(new FeedBackChoseEntity(content, isChecked));
    }

    /**
     * The third argument joins key and code: key "login" with code 401 gives "login401", and a
     * null code appends "null".
     */
    public static void saveUserInfo(String key, Integer errorCode, String event, String errorInfo) {
        UserManage.reportRequestErrorDetail(
                event,
                errorInfo,
                key + errorCode
        );
    }

    public static void logThrowable(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable);
    }

    @Override
    public void invoke(Object session) {
        ((DrmSession)session).notifyClosed();
    }

    public LogHelpers(DrmSession.EventInfo eventInfo, androidx.media3.common.MediaItem mediaInfo, int code) {
    }

    /**
     * Maps 1 to 5 onto 0 to 4, one less than the index. Any other index reaches throw null, which
     * raises NullPointerException.
     */
    public static long indexToDuration(int index) {
        if (index == 1) {
            return 0L;
        } else if (index == 2) {
            return 1L;
        } else if (index == 3) {
            return 2L;
        } else if (index == 4) {
            return 3L;
        } else if (index == 5) {
            return 4L;
        } else {
            throw null;
        }
    }

    /**
     * Subtracts width, then scales, then adds offset: value 10, width 4, scale 2, offset 1 gives
     * (10-4)*2+1 = 13.
     */
    public static float scaleAndOffset(float value, float width, float scale, float offset) {
        return (value - width) * scale + offset;
    }

    /**
     * Steps 1 to 3 map to step names; any other step gives the text "null".
     */
    public static String initStepName(int step) {
        if (step == 1) {
            return "INITIALIZE";
        } else if (step == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        } else {
            return step == 3 ? "DECODE_DATA" : "null";
        }
    }

    /**
     * States 1 to 5 run from "PENDING_OPEN" through "CLOSED"; unmatched states give "null" text.
     */
    public static String openStateName(int s) {
        if (s == 1) {
            return "PENDING_OPEN";
        } else if (s == 2) {
            return "OPENING";
        } else if (s == 3) {
            return "OPEN";
        } else if (s == 4) {
            return "CLOSING";
        } else {
            return s == 5 ? "CLOSED" : "null";
        }
    }

    /**
     * Values 1 to 4 map to names, with 1 as "UNKNOWN"; others give "null" text.
     */
    public static String fireStateName(int f) {
        if (f == 1) {
            return "UNKNOWN";
        } else if (f == 2) {
            return "NONE";
        } else if (f == 3) {
            return "READY";
        } else {
            return f == 4 ? "FIRED" : "null";
        }
    }
}
