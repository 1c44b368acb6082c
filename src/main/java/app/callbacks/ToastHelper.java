/*
 * Merges CameraX option bundles, names numeric encoder and format codes, and supplies
 * string-building, toast, activity-launch and event-logging helpers. mergeConfig drives mergeKey:
 * right is copied first as the base, then each of left's options is inserted on top, and the
 * resolution selector is merged field by field rather than replaced. Several builder helpers
 * append into a StringBuilder the caller owns, so repeated calls keep growing the same text. The
 * constructor ignores its arguments, and invoke reports a switch change and then its application
 * to the session, in that order.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.AppBootstrap;

import com.prilabex.baselib.mgr.UserManage;

import app.camera.ArrayIndexHelper;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.internal.TargetConfig;
import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.Objects;

import events.DrmEvents;

public final class ToastHelper implements DrmEvents.DrmEventListener {
    public ToastHelper(final DrmSession.SessionBuilder session, final boolean enabled) {
    }

    public static int[] _values() {
        return ArrayIndexHelper.valuesOf(8);
    }

    public static OptionsBundle mergeConfig(final Config left,
                                              final Config right)
    {
        // Two null configs give the empty bundle.
        if (left == null && right == null) {
            return OptionsBundle.emptyBundle();
        }

        // Right is the base, so options that only right holds survive the merge untouched.
        final MutableOptionsBundle builder =
                right != null
                        ? MutableOptionsBundle.from(right)
                        : MutableOptionsBundle.create();

        // With no left there is nothing to lay on top, so right's options come back as they are.
        if (left == null) {
            return OptionsBundle.from(builder);
        }

        // Each of left's options is inserted with the priority left gives it, on top of the copy
        // of right.
        for (final Config.Option key : left.listOptions()) {
            mergeKey(builder, right, left, key);
        }

        return OptionsBundle.from(builder);
    }

    public static void mergeKey(final MutableOptionsBundle builder,
                                final Config right,
                                final Config left,
                                final Config.Option key)
    {
        // Every key except the resolution selector is copied straight from left.
        if (Objects.equals(key, ImageOutputConfig.OPTION_RESOLUTION_SELECTOR)) {
            final ResolutionSelector leftDefault = (ResolutionSelector) left.retrieveOption(key, null);
            final ResolutionSelector rightDefault = right != null ? (ResolutionSelector) right.retrieveOption(key, null) : null;

            ResolutionSelector merged;

            // Each left field wins unless it is null, or 0 for mode. For example, left (null, L,
            // null, 0) and right (M, R, F, 2) merge to (M, L, F, 2).
            if (leftDefault == null) {
                // If left has no selector, the right one is used as is, and it may itself be null.
                merged = rightDefault;
            } else if (rightDefault == null) {
                merged = leftDefault;
            } else {
                final var rightMimeType  = rightDefault.getAspectRatioStrategy();
                final var rightLevel     = rightDefault.getResolutionStrategy();
                final var rightMode      = rightDefault.getAllowedResolutionMode();

                merged = new ResolutionSelector.Builder()
                        .setAspectRatioStrategy(leftDefault.getAspectRatioStrategy() != null ? leftDefault.getAspectRatioStrategy() : rightMimeType)
                        .setResolutionStrategy(leftDefault.getResolutionStrategy() != null ? leftDefault.getResolutionStrategy() : rightLevel)
                        .setResolutionFilter(leftDefault.getResolutionFilter() != null ? leftDefault.getResolutionFilter() : rightDefault.getResolutionFilter())
                        .setAllowedResolutionMode(leftDefault.getAllowedResolutionMode() != 0 ? leftDefault.getAllowedResolutionMode() : rightMode)
                        .build();
            }

            // The chosen selector is stored under left's priority for this key.
            builder.insertOption(key, left.getOptionPriority(key), merged);

        } else {
            builder.insertOption(key, left.getOptionPriority(key), left.retrieveOption(key));
        }
    }

    /**
     * Codes 1 to 6 have names, ending with ERROR_ENCODER at 5 and ERROR_SOURCE at 6; others give
     * "null".
     */
    public static String encoderStateName(int state) {
        switch (state) {
            case 1: {
                return "INITIALIZING";
            }
            case 2: {
                return "IDLING";
            }
            case 3: {
                return "DISABLED";
            }
            case 4: {
                return "ENABLED";
            }
            case 5: {
                return "ERROR_ENCODER";
            }
            case 6: {
                return "ERROR_SOURCE";
            }

            default:
                return "null";
        }
    }

    public static String formatName(int i) {
        switch (i) {
            case 1: {
                return "PRIV";
            }
            case 2: {
                return "YUV";
            }
            case 3: {
                return "JPEG";
            }
            case 4: {
                return "RAW";
            }

            default:
                return "null";
        }
    }

    /**
     * ("w", 1920, "x", 1080, "p") gives "w1920x1080p". The ints are written as decimal text and
     * never summed.
     */
    public static String concatFive(final String a,
                                    final int b,
                                    final String c,
                                    final int d,
                                    final String e) {
        return a + b + c + d + e;
    }

    /**
     * Same sequence as concatFive, but the builder is returned so the caller can keep appending
     * before toString.
     */
    public static StringBuilder buildFive(final String a,
                                          final int b,
                                          final String c,
                                          final int d,
                                          final String e) {
        final StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);

        return sb;
    }

    /**
     * All five strings are appended, in argument order, into a fresh builder.
     */
    public static StringBuilder buildFour(final String a,
                                          final String b,
                                          final String c,
                                          final String d,
                                          final String e) {
        final StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);

        return sb;
    }

    /**
     * Writes into the caller's builder and returns nothing, so the caller reads the result from
     * its own builder.
     */
    public static void appendFour(final StringBuilder container,
                                  final String a,
                                  final String b,
                                  final String c,
                                  final String d) {
        container.append(a);
        container.append(b);
        container.append(c);
        container.append(d);
    }

    public static void launchActivity(final Activity activity,
                                      final Class clazz) {
        // Uses an explicit Intent from the activity to clazz. Starting from an Activity context
        // needs no new-task flag.
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * b is appended as a character, so ("a", '-', "b") gives "a-b" rather than a numeric code.
     */
    public static void appendThree(final StringBuilder sb,
                                   final String a,
                                   final char b,
                                   final String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    /**
     * For example, ("img_", 1700000000000L, ".png") builds "img_1700000000000.png".
     */
    public static StringBuilder buildWithLong(final String a,
                                              final long time,
                                              final String c) {
        final StringBuilder sb = new StringBuilder();

        sb.append(a);
        sb.append(time);
        sb.append(c);

        return sb;
    }

    /**
     * The text shown is the whole builder, so anything already in value appears before a and b.
     */
    public static void appendAndSetText(final StringBuilder value,
                                        final int a,
                                        final String b,
                                        final TextView view) {
        value.append(a);
        value.append(b);
        view.setText(value.toString());
    }

    public static String appendIntThenString(final StringBuilder builder,
                                             final int a,
                                             final String b) {
        builder.append(a);
        builder.append(b);

        return builder.toString();
    }

    /**
     * The toast's context is whatever AppBootstrap.getCurrentActivity returns at call time, not a
     * context passed in.
     */
    public static void showToast(final String text, final int duration) {
        Toast.makeText(AppBootstrap.getCurrentActivity(), text, duration).show();
    }

    public static void appendAndLogEvent(final StringBuilder builder,
                                         final String key,
                                         final Activity activity,
                                         final String event) {
        // The key is appended to the caller's builder, and the builder's full text is logged as
        // the event's value.
        builder.append(key);

        UserManage.logEvent(
                activity,
                event,
                builder.toString()
        );
    }

    /**
     * Returns fallback when no target name is set.
     */
    public static String getStringOr(final TargetConfig key, final String fallback) {
        return key.retrieveOption(TargetConfig.OPTION_TARGET_NAME, fallback);
    }

    /**
     * With no default given, CameraX's retrieveOption throws IllegalArgumentException when the
     * target name is absent.
     */
    public static String getString(final Config options) {
        return options.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    @Override
    public void invoke(Object o) {
        // The cast fails with ClassCastException for any payload other than DrmSession.
        DrmSession session = (DrmSession) o;
        session.onSwitchChanged();
        session.onSwitchApplied();
    }

    /** showToast under the name the save-result toasts call. */
    public static void show(final String text, final int duration) {
        showToast(text, duration);
    }

    /** launchActivity, showToast and appendAndLogEvent under the names other callers use. */
    public static void startActivity(final Activity activity, final Class clazz) {
        launchActivity(activity, clazz);
    }

    public static void reportWithUrl(final StringBuilder builder, final String key, final Activity activity, final String event) {
        appendAndLogEvent(builder, key, activity, event);
    }

    /** Shows a download progress as "<progress><suffix>" in the view, e.g. 40 and "% 下载中..." give "40% 下载中...". */
    public static void setProgressText(StringBuilder sb, int progress, String suffix, TextView view) {
        sb.append(progress);
        sb.append(suffix);
        view.setText(sb.toString());
    }

    /** The same, under the name the download callbacks call. */
    public static void appendProgressText(StringBuilder sb, int progress, String suffix, TextView view) {
        setProgressText(sb, progress, suffix, view);
    }
}
