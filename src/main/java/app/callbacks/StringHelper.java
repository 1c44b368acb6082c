/*
 * Stateless static helpers: reads of the CameraX input dynamic-range option, string concatenation,
 * JSON parsing through JsonParser under several alias names, activity pass-through aliases,
 * encryption of an init-info payload, and tables that turn 1-based state or token codes into
 * names. The name tables never return a null reference; unmatched codes give the string "null".
 * The constructor ignores its arguments, and invoke forwards each event to the session's
 * onLevelChanged.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Application;

import androidx.core.util.Preconditions;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageInputConfig;

import app.camera.ArrayIndexHelper;
import app.user.JsonParser;

import com.prilabex.baselib.utils.AttributionManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import events.DrmEvents;

public final class StringHelper implements DrmEvents.DrmEventListener {
    public StringHelper(DrmSession.SessionBuilder s, float f) {
    }

    public static int[] _values() {
        return ArrayIndexHelper.valuesOf(10);
    }

    /**
     * A config without the option yields DynamicRange.UNSPECIFIED rather than failing.
     * Preconditions.checkNotNull throws only if a null value is stored for the option.
     */
    public static DynamicRange requireValue(final Config options)
    {
        return Preconditions.checkNotNull(options.retrieveOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, DynamicRange.UNSPECIFIED));
    }

    /**
     * Tells an explicitly stored value apart from the UNSPECIFIED default that requireValue falls
     * back to.
     */
    public static boolean hasValue(final Config options)
    {
        return options.containsOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE);
    }

    public static String concatInt(final String prefix, final int val) {
        return prefix + val;
    }

    /**
     * Concatenation runs left to right, so ("w", 3, "h", 4) gives "w3h4" and the ints are never
     * added.
     */
    public static String concatMixed(final String a,
                                     final int b,
                                     final String c,
                                     final int d) {
        return a + b + c + d;
    }

    public static Object unwrapActivity(final Activity activity) {
        return new WeakReference<>(activity).get();
    }

    /**
     * Each call builds a new JsonParser and passes it the text first and the target class second.
     */
    public static Object parseClass(final Class main, final String item) {
        return new JsonParser().parse(item, main);
    }

    /** parseClass under the names other callers use. */
    public static Object parseObject(final Class main, final String item) {
        return parseClass(main, item);
    }

    public static Object fromJson(final Class main, final String item) {
        return parseClass(main, item);
    }

    public static Object parseEntity(final Class main, final String item) {
        return parseClass(main, item);
    }

    public static Object parseJson(final Class main, final String item) {
        return parseClass(main, item);
    }

    /** unwrapActivity under the names other callers use. */
    public static Object checkNotNull(final Activity activity) {
        return unwrapActivity(activity);
    }

    public static Object requireNonNull(final Activity activity) {
        return unwrapActivity(activity);
    }

    public static Object resolve(final Activity activity) {
        return unwrapActivity(activity);
    }

    public static Object asContext(final Activity activity) {
        return unwrapActivity(activity);
    }

    public static Object toContext(final Activity activity) {
        return unwrapActivity(activity);
    }

    /** e.g. (1700000000000, ".", "jpg") gives "1700000000000.jpg". */
    public static String concatLong(final long value, final String a, final String b) {
        return value + a + b;
    }

    /**
     * The init info is built from the application and turned into its JSON text. That text and
     * dateString go to AttributionManager.aesEncryptHex, whose hex string is returned.
     */
    public static String encryptInitInfo(final Application app,
                                         final String dateString) {
        final var jsonObject = AttributionManager.buildInitInfo(app);
        return AttributionManager.aesEncryptHex(jsonObject.toString(), dateString);
    }

    /**
     * A HashSet keeps one copy of equal strings, so ("a", "b", "a", "c") adds at most three new
     * entries.
     */
    public static void addFourToSet(final HashSet set,
                                    final String a,
                                    final String b,
                                    final String c,
                                    final String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    /**
     * Codes 1 to 5 have names; 0 or anything above 5 gives "null".
     */
    public static String lifecycleStateName(int state) {
        switch (state) {
            case 1: {
                return "NOT_INITIALIZED";
            }
            case 2: {
                return "INITIALIZING";
            }
            case 3: {
                return "PENDING_RELEASE";
            }
            case 4: {
                return "READY";
            }
            case 5: {
                return "RELEASED";
            }

            default:
                return "null";
        }
    }

    public static String initStateName(int state) {
        switch (state) {
            case 1: {
                return "NONE";
            }
            case 2: {
                return "ADDING";
            }
            case 3: {
                return "REMOVING";
            }

            default:
                return "null";
        }
    }

    /**
     * Token codes run 1 to 10, from BEGIN_ARRAY to END_DOCUMENT; any other code gives "null".
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1: {
                return "BEGIN_ARRAY";
            }
            case 2: {
                return "END_ARRAY";
            }
            case 3: {
                return "BEGIN_OBJECT";
            }
            case 4: {
                return "END_OBJECT";
            }
            case 5: {
                return "NAME";
            }
            case 6: {
                return "STRING";
            }
            case 7: {
                return "NUMBER";
            }
            case 8: {
                return "BOOLEAN";
            }
            case 9: {
                return "NULL";
            }
            case 10: {
                return "END_DOCUMENT";
            }

            default:
                return "null";
        }
    }

    @Override
    public void invoke(Object o) {
        // The payload must be a DrmSession, or the cast throws ClassCastException.
        DrmSession session = (DrmSession) o;
        session.onLevelChanged();
    }
}
