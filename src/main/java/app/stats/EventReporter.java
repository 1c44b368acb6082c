package app.stats;

import android.app.Activity;

import app.drm.DrmUtils;

/**
 * The event-log helpers under the names the mixed-video page calls them; the same logging as
 * DrmUtils.toStringBuilder / appendToActivityLog (the download callbacks' names).
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static StringBuilder newBuilder(String text) {
        return DrmUtils.toStringBuilder(text);
    }

    /** Logs the built line plus message for the page; returns the current activity. */
    public static Activity logEvent(StringBuilder sb, String message, Activity activity, String appName) {
        return DrmUtils.appendToActivityLog(sb, message, activity, appName);
    }
}
