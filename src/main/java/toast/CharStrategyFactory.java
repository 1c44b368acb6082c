package toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import java.util.Collection;

import rolling.CharStrategyType;

/**
 * Small shared helpers: toasts (plain, or in a custom layout whose first TextView gets the text),
 * the rolling-text strategy for a direction, the empty-collection test and the preference key the
 * device's MAC address is cached under.
 */
public final class CharStrategyFactory {

    /** A RollingTextView strategy that rolls each changed character in one direction. */
    public static final class DirectionStrategy implements CharOrderStrategy {
        public final CharStrategyType direction;

        public DirectionStrategy(CharStrategyType direction) {
            this.direction = direction;
        }
    }

    public static CharOrderStrategy create(CharStrategyType direction) {
        return new DirectionStrategy(direction);
    }

    public static CharOrderStrategy forDirection(CharStrategyType direction) {
        return create(direction);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String getMacKey() {
        return "mac_address";
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, String text) {
        showToast(context, text);
    }

    /** A toast drawn with layoutId, the text going into the layout's first TextView. */
    public static void showToast(Context context, int layoutId, String text) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView textView = firstTextView(view);
        if (textView != null) {
            textView.setText(text);
        }
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showCustomToast(Context context, int layoutId, String text) {
        showToast(context, layoutId, text);
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
