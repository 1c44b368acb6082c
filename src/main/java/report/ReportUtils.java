package report;

import android.content.Context;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

/**
 * Event-log helpers of the novel video downloads: a builder for the event's parameters, and the
 * URL appended (encoded) before the event is logged.
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static void appendAndLog(String url, StringBuilder builder, Context context, String event) {
        builder.append(CommonUtils.urlEncode(url));
        UserManage.logEvent(context, event, builder.toString());
    }
}
