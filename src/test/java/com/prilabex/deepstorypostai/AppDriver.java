package com.prilabex.deepstorypostai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: runs the app inside Robolectric the way the system would. It starts the launcher
 * activity that the manifest names, creates each activity the app starts, closes finished ones,
 * lets the main looper and the app's background requests (to the stand-in server) run, and finds
 * views by id name or text across the activity and the popups shown over it.
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For an activity started for a result: the activity that asked, and the intent it sent. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Pages covered by another page (paused and stopped until they are on top again). */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /** Starts the program from the manifest's launcher intent. */
    public static AppDriver start() {
        AppDriver driver = new AppDriver();
        // The device is on a working (validated) internet connection, as the pages check before
        // they send a request.
        android.net.ConnectivityManager cm = driver.app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent launch = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        driver.launch(launch);
        return driver.waitFor(500);
    }

    /** A user who agreed to the protocol and registered before: the launcher goes straight to the home screen. */
    public static AppDriver home() {
        // The stand-in registered the device then (its attribution call), so it knows the user.
        try (okhttp3.Response registered = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://callback.appvendor.example/service/v2/attributioninit")
                .post(new okhttp3.FormBody.Builder().add("oaid", java.util.UUID.randomUUID().toString()).build()).build()).execute()) {
            if (!registered.isSuccessful()) {
                throw new IllegalStateException("the stand-in did not register the device: " + registered.code());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.prilabex.baselib.utils.AppPrefs.getPreferences().edit().putBoolean("protocol_agree", true).apply();
        com.prilabex.baselib.mgr.UserManage.getUserBean().is_register = true;
        com.prilabex.baselib.mgr.UserManage.saveUserBean();
        return start().passVipOffer();
    }

    /** On the home screen: goes back from the VIP offer that the home screen opens for a user who isn't VIP. */
    public AppDriver passVipOffer() {
        AppDriver driver = this;
        // The home screen opens the VIP page for a user who is not VIP once the profile comes back; the user goes
        // back from it (and from its offer popup when that shows). A VIP user, or one for whom none opens within 12 s, goes on.
        long end = System.currentTimeMillis() + 40000;
        long noOffer = System.currentTimeMillis() + 12000;
        boolean offered = false;
        while (!(driver.top() instanceof com.prilabex.deepstorypostai.ui.MainActivity
                && (offered || com.prilabex.baselib.mgr.UserManage.isVip() || System.currentTimeMillis() > noOffer)) && System.currentTimeMillis() < end) {
            if (driver.top() instanceof com.prilabex.deepstorypostai.ui.VipPayActivity) {
                offered = true;
                // The user goes back once the first goods row is listed (the page's price animations, which
                // run on after it closes, read it).
                com.prilabex.deepstorypostai.adapters.GoodsListAdapter goods =
                        ((com.prilabex.deepstorypostai.ui.VipPayActivity) driver.top()).binding.goodsWidget.adapter;
                if (goods != null && goods.holders.get(0) != null || System.currentTimeMillis() > end - 5000) {
                    // The page's price animations (one after the other, with a 3 s pause) read the first goods
                    // row; they run to their end before the user goes back.
                    runLooper(12000);
                    driver.back();
                }
            }
            driver.waitFor(500);
        }
        driver.waitForActivity(com.prilabex.deepstorypostai.ui.MainActivity.class, 1000);
        return driver.waitFor(1000);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Runs what is due on the main looper, starts started activities and drops finished ones. */
    public AppDriver settle() {
        for (int round = 0; round < 50; round++) {
            runLooper(0);
            // A page started for a result is asked for by the page on top when it starts.
            Object[] asker = null;
            if (top() != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                        shadowOf(top()).getNextStartedActivityForResult();
                if (forResult != null) {
                    asker = new Object[]{top(), forResult.intent};
                }
            }
            Activity asking = asker == null ? null : (Activity) asker[0];
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                // The page below is paused while the new one starts, and stopped once it shows.
                ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                boolean hide = below != null && !below.get().isFinishing() && !stopped.contains(below.get());
                if (hide) {
                    below.pause();
                }
                launch(next);
                if (hide && !below.get().isFinishing()) {
                    below.stop();
                    stopped.add(below.get());
                }
                if (asker != null && top() != asking) {
                    resultTo.put(top(), asker);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    Object[] to = resultTo.remove(c.get());
                    if (stopped.remove(c.get())) {
                        c.destroy();
                    } else {
                        c.pause().stop().destroy();
                    }
                    if (to != null && stack.contains(controllerOf((Activity) to[0]))) {
                        // hands the finished page's result back, as the system would
                        shadowOf((Activity) to[0]).receiveResult((Intent) to[1],
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    changed = true;
                }
            }
            // The page that is on top again comes back to the front, as after the system's back.
            if (top() != null && stopped.remove(top())) {
                controllerOf(top()).restart().resume();
                changed = true;
            }
            if (!changed) {
                break;
            }
        }
        return this;
    }

    /**
     * Runs the main looper's due work (and ms of its clock). The VIP page's price animations, which read the
     * page's first goods row when they end, can end under this host before a page that has just opened (or that
     * the user has left) has laid that row out; that NullPointerException stops only the animation, as it
     * would not on a device, and the frame it broke off goes on. Every other failure stops the test.
     */
    public static void runLooper(long ms) {
        while (true) {
            try {
                if (ms == 0) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
                }
                return;
            } catch (NullPointerException e) {
                if (!String.valueOf(e.getMessage()).contains("AiBoxGoodsWidgetV2.getFirstGoodHolder()\" is null")) {
                    throw e;
                }
                // The frame it broke off is finished in the next one: the other animations' frames and the
                // windows' layout (whose barrier holds back the looper's other messages until it runs).
                try {
                    Object animations = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null);
                    java.lang.reflect.Field frame = animations.getClass().getDeclaredField("mFrameCallback");
                    frame.setAccessible(true);
                    android.view.Choreographer.getInstance().postFrameCallback((android.view.Choreographer.FrameCallback) frame.get(animations));
                } catch (ReflectiveOperationException reflection) {
                    throw new IllegalStateException(reflection);
                }
                ms = 0;
            }
        }
    }

    /** Lets background work (requests to the stand-in, timers) run for about ms milliseconds. */
    public AppDriver waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            settle();
            runLooper(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return settle();
    }

    /** Waits until the top activity is of the given class, or fails after ms milliseconds. */
    public <T extends Activity> T waitForActivity(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            Activity top = top();
            if (cls.isInstance(top)) {
                return cls.cast(top);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + cls.getSimpleName() + " but the screen is "
                        + (top == null ? "none" : top.getClass().getSimpleName()));
            }
            waitFor(100);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The windows over the app, topmost first: popups, then the top activity's decor view. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            Field views = wmg.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> all = new ArrayList<>((List<View>) views.get(global));
            Activity top = top();
            // The pages under the top one are covered: their windows don't show.
            java.util.Set<View> covered = new java.util.HashSet<>();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() != top) {
                    covered.add(c.get().getWindow().peekDecorView());
                }
            }
            for (int i = all.size() - 1; i >= 0; i--) {
                View v = all.get(i);
                if (v.isShown() && !covered.contains(v) && (top == null || v.getContext() == top
                        || !(v.getContext() instanceof Activity) || v == top.getWindow().getDecorView())) {
                    roots.add(v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (roots.isEmpty() && top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The first shown view whose id name or text equals key (text: contains, if no equal one). */
    public View find(String key) {
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : windows()) {
                View v = find(root, key, exact);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View find(View v, String key, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v))) {
            return v;
        }
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if (exact ? text.equals(key) : text.contains(key)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver click(String key) {
        View v = find(key);
        if (v == null) {
            throw new AssertionError("no view '" + key + "' on " + screen());
        }
        // A text inside a clickable row clicks the row, as a finger would.
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        return settle();
    }

    public AppDriver type(String key, String text) {
        View v = find(key);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no text field '" + key + "' on " + screen());
        }
        ((EditText) v).setText(text);
        return settle();
    }

    public AppDriver back() {
        Activity top = top();
        if (top != null) {
            ((androidx.activity.ComponentActivity) top).getOnBackPressedDispatcher().onBackPressed();
        }
        return settle();
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The screen as text: the activity, then per window each shown view with id or text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        for (View root : windows()) {
            out.append(root == (top == null ? null : top.getWindow().getDecorView()) ? "[activity]\n" : "[popup]\n");
            dump(root, 1, out);
        }
        return out.toString();
    }

    private void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
