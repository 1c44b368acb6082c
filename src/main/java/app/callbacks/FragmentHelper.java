/*
 * Static helpers for fragment visibility, list setup and form posting, plus a DrmEvents listener
 * whose invoke forwards each event to the session's onCountReported. Visibility travels as small
 * integer codes. getEffectiveVisibility and visibilityToState turn a View's visibility into a
 * code, applyVisibility writes a code back to a view, and visibilityName labels it. The other
 * helpers concatenate strings, set a RecyclerView's layout manager and assemble OkHttp form
 * bodies. None of them keeps state, and the constructor ignores its arguments.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.DateSelector;

import app.camera.ArrayIndexHelper;

import java.lang.ref.WeakReference;

import okhttp3.FormBody;

import events.DrmEvents;

public final class FragmentHelper implements DrmEvents.DrmEventListener {
    public FragmentHelper(final int attempts,
                          final long remainingTime,
                          final DrmSession.SessionBuilder builder) {
    }

    public static int[] _values() {
        return ArrayIndexHelper.valuesOf(10);
    }

    /**
     * A view that is VISIBLE but fully transparent counts as code 4, and anything else maps
     * through visibilityToState. For example, VISIBLE at alpha 0 gives 4, VISIBLE at alpha 0.5
     * gives 2, and GONE gives 3 whatever its alpha.
     */
    public static int getEffectiveVisibility(final View view) {
        final int actualVisibility = view.getVisibility();

        if (actualVisibility != View.VISIBLE || view.getAlpha() != 0f)
        {
            return visibilityToState(actualVisibility);
        }

        return 4;
    }

    /**
     * Java string concatenation puts the int's decimal digits first, so (3, "GONE") gives "3GONE".
     */
    public static String concatIntPrefix(final int state,
                                         final String stateName) {
        return state + stateName;
    }

    public static String concatWrapped(final String a,
                                       final int b,
                                       final String c) {
        return a + b + c;
    }

    public static String concatObject(final String a,
                                      final Object b) {
        return a + b;
    }

    public static String appendPairToString(final StringBuilder builder,
                                            final String a,
                                            final String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    // states: 1 removed, 2 visible, 3 gone, 4 invisible; 0 is not a state
    public static void applyVisibility(int state, View view) {
        // Code 0 is rejected up front, since throw null raises a NullPointerException. Codes other
        // than 0 to 4 fall to the default and leave the view unchanged.
        if (state == 0) {
            throw null;
        }
        switch (state) {
            case 4:
                // The message is built only when verbose logging is enabled for the
                // FragmentManager tag, so the concatenation costs nothing otherwise.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // Removal needs the parent. A view with no parent is left as it is, and nothing is
                // logged.
                ViewGroup container = (ViewGroup) view.getParent();
                if (container != null) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                    }
                    container.removeView(view);
                }
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the three View constants are accepted. Any other int throws IllegalArgumentException,
     * which also propagates out of getEffectiveVisibility.
     */
    public static int visibilityToState(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            case View.GONE:
                return 3;
            default:
                throw new IllegalArgumentException("Unknown visibility " + visibility);
        }
    }

    /**
     * Unknown codes, 0 included, return the four-letter string "null", not a null reference.
     */
    public static String visibilityName(int i) {
        switch (i) {
            case 1: {
                return "REMOVED";
            }
            case 2: {
                return "VISIBLE";
            }
            case 3: {
                return "GONE";
            }
            case 4: {
                return "INVISIBLE";
            }

            default:
                return "null";
        }
    }

    /**
     * Codes outside 1 to 3 likewise return the string "null".
     */
    public static String stateName(int i) {
        switch (i) {
            case 1: {
                return "CONFIGURED";
            }
            case 2: {
                return "STARTED";
            }
            case 3: {
                return "RELEASED";
            }

            default:
                return "null";
        }
    }

    /**
     * Adds salt to the string's hash, then multiplies, wrapping around on int overflow. For "a"
     * (hash 97), salt 3 and multiplier 31, the result is (97 + 3) * 31 = 3100.
     */
    public static int hashWithSalt(final String value,
                                   final int salt,
                                   final int multiplier) {
        int base = value.hashCode();
        base += salt;

        return base * multiplier;
    }

    /** setLinearLayoutManager under the name the message centre calls. */
    public static void setupList(final int orientation, final RecyclerView recyclerView) {
        setLinearLayoutManager(orientation, recyclerView);
    }

    /**
     * The LinearLayoutManager is built from the view's own context with reverseLayout false, so
     * items run from the start in the given orientation.
     */
    public static void setLinearLayoutManager(final int orientation,
                                              final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), orientation, false)
        );
    }

    /**
     * Hands all the given fields, in order, to Material's
     * DateSelector.showKeyboardWithAutoHideBehavior.
     */
    public static void attachFocusClear(final EditText... views) {
        DateSelector.showKeyboardWithAutoHideBehavior(views);
    }

    /**
     * Pairs are added in argument order, so the encoded body lists key before key2. The builder is
     * returned so more fields can be added before build.
     */
    public static FormBody.Builder newFormBuilder(final String key,
                                                  final String val,
                                                  final String key2,
                                                  final String val2) {
        return new FormBody.Builder()
                .add(key, val)
                .add(key2, val2);
    }

    /**
     * The int goes in as its decimal text, e.g. 7 becomes "7", and the body is built at once from
     * everything the builder holds.
     */
    public static FormBody addIntAndBuild(final int value,
                                          final FormBody.Builder builder,
                                          final String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * Wraps the context in a WeakReference and reads it straight back while the parameter still
     * holds it, so the same context object is returned typed as Object.
     */
    public static Object unwrapContext(final Context context) {
        return new WeakReference<>(context).get();
    }

    @Override
    public void invoke(Object o) {
        // The payload must be a DrmSession, or the cast throws ClassCastException.
        DrmSession session = (DrmSession) o;
        session.onCountReported();
    }

    /** Returns value unchanged; a null value fails here, before the caller stores it. */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** The id followed by the suffix, as the script audit's video type id ("12" for 12 and ""). */
    public static String getFunKey(final int id, final String suffix) {
        return formatId(id, suffix);
    }

    /**
     * Concatenates through concatIntPrefix, e.g. 7 and "_b" give "7_b".
     */
    public static String formatId(final int id, final String suffix) {
        return concatIntPrefix(id, suffix);
    }
}
