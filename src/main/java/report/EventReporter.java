package report;

import android.content.Context;

/** The save-result reports' name for ReportUtils.appendAndLog: the message URL-encoded after the builder's text, logged as event. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void reportEvent(String message, StringBuilder builder, Context context, String event) {
        ReportUtils.appendAndLog(message, builder, context, event);
    }
}
