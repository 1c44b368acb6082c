/*
 * Static helpers for a DRM layer, plus an ExoMediaDrm provider and a listener that releases
 * sessions. The logging helpers share one pattern: they append a piece to a builder the caller
 * passes in, then send the whole text to Log or UserManage.logEvent. The builder is left changed,
 * and the caller's prefix starts each message. The name helpers turn integer states into labels
 * for logs, and the check helpers throw at the first bad value.
 */
package app.drm;

import app.activity.AppBootstrap;
import app.callbacks.DrmSession;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import com.tencent.mm.opensdk.utils.Log;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import events.DrmEvents;

public final class DrmUtils implements DrmEvents.DrmEventListener, ExoMediaDrm.Provider {
    public DrmUtils() {
    }

    public DrmUtils(int index, long timestamp, DrmSession.EventData eventData) {
    }

    /**
     * The caller's builder keeps the appended message, so reusing it adds to what was logged
     * before.
     */
    public static void logException(Exception exception, StringBuilder sb2, String tag) {

        sb2.append(exception.getMessage());
        Log.e(tag, sb2.toString());

    }

    /**
     * Callers always get a usable ExoMediaDrm: the framework instance for the scheme UUID, or a
     * dummy when the device can't create one.
     */
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {

        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            // Fall back to a no-op DRM when the framework one can't be created
            android.util.Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new DummyExoMediaDrm();
        }
    }

    /**
     * Releases the session it is given; an object that is not a DrmSession fails with
     * ClassCastException.
     */
    @Override
    public void invoke(Object session) {
        ((DrmSession) session).release();
    }

    // Throws for any non-null value
    public static void checkCast(Object result) {
        if (result != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Logs the built text against the given activity but returns whichever activity AppBootstrap
     * reports as current, which need not be book.
     */
    public static Activity appendToActivityLog(StringBuilder sb, String message, Activity book, String appName) {

        sb.append(message);
        UserManage.logEvent(book, appName, sb.toString());
        return AppBootstrap.getCurrentActivity();
    }

    /**
     * The caller still holds the argument during the call, so get on the weak reference returns
     * that same activity.
     */
    public static Object getActivity(FragmentActivity result) {

        WeakReference<FragmentActivity> wAct = new WeakReference<>(result);
        return wAct.get();

    }

    /**
     * Offset counts back from the end: with five items and offset -1 the index is 4, the last
     * item, while an offset of zero or above is past the end and throws IndexOutOfBoundsException.
     */
    public static Object asList(ArrayList items, int offset) {

        return items.get(items.size() + offset);
    }

    /**
     * Maps 1 to 8 to state labels; any other value, zero included, yields the text "null" rather
     * than a null reference.
     */
    public static String contentName(int drmApp) {

        String str = "null";

        switch (drmApp) {
            case 1:
                str = "UNINITIALIZED";
                break;
            case 2:
                str = "INITIALIZED";
                break;
            case 3:
                str = "GET_SURFACE";
                break;
            case 4:
                str = "OPENING";
                break;
            case 5:
                str = "OPENED";
                break;
            case 6:
                str = "CLOSED";
                break;
            case 7:
                str = "RELEASING";
                break;
            case 8:
                str = "RELEASED";
                break;
            default:
                break;
        }

        return str;
    }

    public static String concat4(String text1, String text2, String text3, String text4) {

        return text1 + text2 + text3 + text4;
    }

    /**
     * Appending means a null argument becomes the characters "null".
     */
    public static StringBuffer toStringBuffer(String text) {

        StringBuffer sfer = new StringBuffer();
        return sfer.append(text);
    }

    /** toStringBuilder under the name other callers use. */
    public static StringBuilder newBuilder(String text) {
        return toStringBuilder(text);
    }

    /** Appends value to the built line and logs it as event. */
    public static void appendAndReport(String value, StringBuilder sb, android.content.Context context, String event) {
        sb.append(value);
        UserManage.logEvent(context, event, sb.toString());
    }

    public static StringBuilder toStringBuilder(String text) {

        StringBuilder sbld = new StringBuilder();
        return sbld.append(text);
    }

    /**
     * The test is on an int: 0 is logged with desc and then thrown as NullPointerException, and
     * any other value passes.
     */
    public static void checkNotNull(int result, String desc) {

        if (result == 0) {
            NullPointerException nex = new NullPointerException(desc);
            android.util.Log.e(DrmUtils.class.getName(), desc, nex);
            throw nex;
        }
    }

    /** Returns value unchanged; a null value fails here (the popups check their context). */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Returns the class name followed by msg, after anything already in the builder, which keeps
     * both.
     */
    public static String buildClassMessage(Class clazz, StringBuilder builder, String msg) {

        builder.append(clazz.getName());
        builder.append(msg);
        return builder.toString();

    }

    /**
     * Only statusMessage is URL-encoded; the text already in builders and message go to logEvent
     * unchanged.
     */
    public static void showAppMessage(String statusMessage, StringBuilder builders, Application app, String message) {

        builders.append(CommonUtils.urlEncode(statusMessage));
        UserManage.logEvent(app, message, builders.toString());
    }

    /** The same report with the prefix given as a string. */
    public static void showAppMessage(String statusMessage, String prefix, Application app, String message) {
        // A fresh builder for each call leaves the prefix string itself untouched.
        showAppMessage(statusMessage, new StringBuilder(prefix), app, message);
    }

    /**
     * Maps 1 to 5 to capture-session labels; other values give the text "null".
     */
    public static String captureStateName(int state) {

        String str = "null";
        switch (state) {
            case 1:
                str = "UNINITIALIZED";
                break;
            case 2:
                str = "SESSION_INITIALIZED";
                break;
            case 3:
                str = "ON_CAPTURE_SESSION_STARTED";
                break;
            case 4:
                str = "ON_CAPTURE_SESSION_ENDED";
                break;
            case 5:
                str = "DE_INITIALIZED";
                break;
            default:
                break;
        }

        return str;
    }
}
