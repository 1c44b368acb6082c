package com.prilabex.libaimusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

/**
 * Steps the music and novel tests share: reach the home screen from the launcher, make the user
 * paid or bound to a phone (test code only, as a purchase and a login would), find the pages
 * (fragments) of a screen and the views inside them, and wait for what the app does next.
 */
public final class MusicNovelFlow {
    private MusicNovelFlow() {
    }

    /**
     * Starts the app on a device with a working (validated) internet connection, as the music page
     * checks before it sends, and goes through the first-run screens until the home screen shows.
     */
    public static AppDriver home() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return AppDriver.home();
    }

    /** The home page inside the home screen. */
    public static AiHomeFragment homePage(AppDriver app) {
        return page(app.top(), AiHomeFragment.class);
    }

    /** Paid use, set by the test alone: a point balance makes the quota checks let the user pass. */
    public static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /**
     * A logged-in user (user state 0: logged in, not asked to bind a phone again) whose account has
     * this phone bound, as the login and the binding by SMS code would leave it.
     */
    public static void setPhone(String phone) {
        UserManage.getUserBean().phoneNum = phone;
        UserManage.saveUserBean();
        com.prilabex.baselib.utils.AppPrefs.setUserState(0);
    }

    /** The first fragment of the class anywhere under the activity (pages are nested fragments). */
    public static <T extends Fragment> T page(Activity activity, Class<T> cls) {
        T found = page(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " on " + activity);
        }
        return found;
    }

    /** Waits until the activity holds a page of the class (pager pages come with the first layout). */
    public static <T extends Fragment> T waitForPage(AppDriver app, Activity activity, Class<T> cls) {
        waitUntil(app, 5000, "a " + cls.getSimpleName(),
                () -> page(((FragmentActivity) activity).getSupportFragmentManager(), cls) != null);
        return page(activity, cls);
    }

    private static <T extends Fragment> T page(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                T inner = page(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    public static void type(AppDriver app, View field, String text) {
        ((EditText) field).setText(text);
        app.settle();
    }

    public static void tap(AppDriver app, View view) {
        view.performClick();
        app.settle();
    }

    /** Waits (running the app) until the condition holds, or fails with the screen. */
    public static void waitUntil(AppDriver app, long ms, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + app.screen());
            }
            app.waitFor(500);
        }
    }

    /** The shown text view under root whose text equals text, or null. */
    public static TextView textView(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = textView(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A text on any shown window of the app. */
    public static boolean shows(AppDriver app, String text) {
        for (View window : app.windows()) {
            if (textView(window, text) != null) {
                return true;
            }
        }
        return false;
    }
}
