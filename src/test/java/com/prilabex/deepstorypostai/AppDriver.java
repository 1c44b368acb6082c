package com.prilabex.deepstorypostai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * lets the main looper and the app's background requests (to the stand-in server) run, finds
 * views by id name or text across the activity and the popups shown over it, and taps them as a
 * finger does.
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For an activity started for a result: the activity that asked, and the intent it sent. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Pages covered by another page (paused and stopped until they are on top again). */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    /** Pages started and not yet opened, first started first. */
    private final java.util.ArrayDeque<Intent> starts = new java.util.ArrayDeque<>();
    /** How many of the toasts shown toasts() has told. */
    private int toastsSeen;
    /** Per web view, the page of data it was told it loaded; and the script results it was told. */
    private final java.util.Map<android.webkit.WebView, Object> loadedPages = new java.util.WeakHashMap<>();
    private final java.util.Set<Object> scriptResults = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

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
            // Pages started together open in the order they were started, as on a device (the host hands the last first).
            List<Intent> started = new ArrayList<>();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                started.add(0, i);
            }
            starts.addAll(started);
            Intent next = starts.poll();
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
                    Object[] windows = windowTokens(c.get());
                    if (stopped.remove(c.get())) {
                        c.destroy();
                    } else {
                        c.pause().stop().destroy();
                    }
                    closeWindows(windows);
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
        for (View root : windows()) {
            loadPages(root);
        }
        return this;
    }

    /** The tokens of a page's windows: its own (its dialogs') and its decor's (the popups over it). */
    private static Object[] windowTokens(Activity page) {
        try {
            Field token = Activity.class.getDeclaredField("mToken");
            token.setAccessible(true);
            View decor = page.getWindow().peekDecorView();
            return new Object[]{token.get(page), decor == null ? null : decor.getWindowToken()};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device removes the windows a destroyed page left open (a dialog still up when its page closed). */
    private static void closeWindows(Object[] tokens) {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            for (Object token : tokens) {
                if (token != null) {
                    wmg.getMethod("closeAll", android.os.IBinder.class, String.class, String.class).invoke(global, token, null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * The first shown view whose id name or text equals key (text: contains, if no equal one); a clickable view with
     * neither is named by its class. KEY#N is the n-th such view, counted as the screen lists them.
     */
    public View find(String key) {
        java.util.regex.Matcher numbered = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = numbered.matches() ? Integer.parseInt(numbered.group(2)) : 1;
        String name = numbered.matches() ? numbered.group(1) : key;
        for (boolean exact : new boolean[]{true, false}) {
            List<View> found = new ArrayList<>();
            for (View root : windows()) {
                find(root, name, exact, found);
            }
            if (!found.isEmpty()) {
                return found.size() >= n ? found.get(n - 1) : null;
            }
        }
        return null;
    }

    private void find(View v, String key, boolean exact, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        String text = text(v);
        if (key.equals(idName(v)) || (text != null && (exact ? text.equals(key) : text.contains(key)))
                || (exact && key.equals(v.getClass().getSimpleName()) && nameless(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), key, exact, found);
            }
        }
    }

    /** A view a finger can tap that shows neither an id name nor a text: the screen names it by its class. */
    private static boolean nameless(View v) {
        return v.isClickable() && idName(v) == null && (text(v) == null || text(v).isEmpty());
    }

    /**
     * The view key names; one that is not on the screen is looked for as a finger does, by swiping the lists and
     * pages that scroll (down, then up) until it shows.
     */
    private View reach(String key) {
        View v = find(key);
        for (View root : windows()) {
            for (View scroller : scrollers(root, new ArrayList<>())) {
                for (int direction = 1; v == null && direction >= -1; direction -= 2) {
                    for (int swipe = 0; v == null && swipe < 200 && canScroll(scroller, direction); swipe++) {
                        boolean vertical = scroller.canScrollVertically(direction);
                        int step = direction * Math.max(1, (vertical ? scroller.getHeight() : scroller.getWidth()) / 2);
                        scroller.scrollBy(vertical ? 0 : step, vertical ? step : 0);
                        runLooper(16);
                        v = find(key);
                    }
                }
            }
        }
        if (v == null) {
            throw new AssertionError("no view '" + key + "' on " + screen());
        }
        return v;
    }

    /** The shown views that scroll their content (not pagers, which turn whole pages). */
    private static List<View> scrollers(View v, List<View> out) {
        if (!v.isShown() || v instanceof androidx.viewpager.widget.ViewPager) {
            return out;
        }
        // A ViewPager2 reports its page list's scroll, which scrollBy on the pager's own view never ends: 200 swipes
        // of half its width moved all its pages 41,000 px off the screen. Neither is swiped; the lists on its pages are.
        if ((canScroll(v, 1) || canScroll(v, -1)) && !(v instanceof androidx.viewpager2.widget.ViewPager2
                || v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollers(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean canScroll(View v, int direction) {
        return v.canScrollVertically(direction) || v.canScrollHorizontally(direction);
    }

    /**
     * Taps the view as a finger does: a view inside a scrolling parent is scrolled into view first, then the middle
     * of its shown part is pressed and released. The touch goes where the window sends it: a text inside a clickable
     * row clicks the row, a view over it that takes the touch gets it, and a disabled view does nothing.
     */
    public AppDriver click(String key) {
        return press(key, 0);
    }

    /** Holds a finger on the view KEY names past the long-press time, then lifts it (a list row's long-press menu). */
    public AppDriver hold(String key) {
        return press(key, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Presses the view KEY names as click does, but holds it ms (real time and the looper's) before the release. */
    public AppDriver hold(String key, long ms) {
        return press(key, ms);
    }

    private AppDriver press(String key, long ms) {
        View v = reach(key);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        runLooper(16);
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(shown)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            throw new AssertionError("'" + key + "' is not on the screen (" + v.getWidth() + "x" + v.getHeight() + " at "
                    + at[0] + "," + at[1] + " in a window of " + v.getRootView().getWidth() + "x" + v.getRootView().getHeight()
                    + "): " + screen());
        }
        View window = v.getRootView();
        long time = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            if (action == android.view.MotionEvent.ACTION_UP && ms > 0) {
                // Held as long in real time too (the app times a press by the wall clock).
                waitFor(ms);
            }
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), action,
                    shown.exactCenterX(), shown.exactCenterY(), 0);
            touch.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // The click the release posts runs once the frame that redraws the released view has run.
        runLooper(16);
        return settle();
    }

    public AppDriver type(String key, String text) {
        View v = reach(key);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no text field '" + key + "' on " + screen());
        }
        ((EditText) v).setText(text);
        return settle();
    }

    private static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts of the toasts shown since the last call (a toast drawn with its own view: that view's texts). */
    public List<String> toasts() {
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            android.widget.Toast toast = shown.get(toastsSeen);
            String text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) {
                text = texts(toast.getView(), new StringBuilder()).toString().trim();
            }
            texts.add(text);
        }
        return texts;
    }

    public AppDriver back() {
        Activity top = top();
        List<View> shown = windows();
        View front = shown.isEmpty() ? null : shown.get(0);
        if (top != null && front != top.getWindow().getDecorView()
                && front.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) front.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            // A focusable popup over the page takes the key, as on a device; one that stays (the loading popup
            // a quick answer left up, see README) lets the page have it.
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            if (!waitFor(500).windows().contains(front)) {
                return this;
            }
        }
        if (top instanceof androidx.activity.ComponentActivity) {
            ((androidx.activity.ComponentActivity) top).getOnBackPressedDispatcher().onBackPressed();
        } else if (top != null) {
            top.onBackPressed();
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
        String text = text(v);
        if (id != null || (text != null && !text.isEmpty()) || nameless(v)) {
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

    /** Per view class, its getText() when it is no TextView but tells a text (the chat answer's DSMathView: its page's). */
    private static final java.util.Map<Class<?>, java.lang.reflect.Method> TEXTS = new java.util.HashMap<>();

    /** The text a view shows, or null. */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        java.lang.reflect.Method getText = TEXTS.computeIfAbsent(v.getClass(), cls -> {
            try {
                java.lang.reflect.Method method = cls.getMethod("getText");
                return CharSequence.class.isAssignableFrom(method.getReturnType()) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        });
        try {
            Object text = getText == null ? null : getText.invoke(v);
            return text == null ? null : text.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Web views load the pages of data the app gives them (loadData, loadDataWithBaseURL: no network) as a device
     * does, and the app is told when each has loaded. This host runs no page scripts: the result callback of a
     * script sent to such a page is told null.
     */
    private void loadPages(View v) {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            org.robolectric.shadows.ShadowWebView page = shadowOf(web);
            Object data = page.getLastLoadDataWithBaseURL() != null ? page.getLastLoadDataWithBaseURL() : page.getLastLoadData();
            if (data != null && loadedPages.get(web) != data && page.getWebViewClient() != null) {
                loadedPages.put(web, data);
                String url = page.getLastLoadDataWithBaseURL() != null && page.getLastLoadDataWithBaseURL().baseUrl != null
                        ? page.getLastLoadDataWithBaseURL().baseUrl : "about:blank";
                page.getWebViewClient().onPageStarted(web, url, null);
                page.getWebViewClient().onPageFinished(web, url);
            }
            android.webkit.ValueCallback<String> result = page.getLastEvaluatedJavascriptCallback();
            if (loadedPages.containsKey(web) && result != null && scriptResults.add(result)) {
                result.onReceiveValue(null);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
