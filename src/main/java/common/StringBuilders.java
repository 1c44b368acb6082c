package common;

import android.app.Application;

import app.drm.DrmUtils;

/** The save-result handler's name for DrmUtils.showAppMessage: the message URL-encoded after the builder's text, logged as event. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static void showAppMessage(String message, StringBuilder builder, Application app, String event) {
        DrmUtils.showAppMessage(message, builder, app, event);
    }
}
