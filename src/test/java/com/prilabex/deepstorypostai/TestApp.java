package com.prilabex.deepstorypostai;

import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;

import java.lang.reflect.Field;
import java.util.List;

import app.activity.AppBootstrap;

/**
 * The application the tests run: Robolectric gives every test a new application in one JVM, so
 * what the app keeps in statics for its process is cleared first; then IApplication starts as it
 * does on a device.
 */
public class TestApp extends IApplication {

    @Override
    public void onCreate() {
        // The preferences are this application's before the user is cleared: a thread the previous test
        // left running that reads the user now gets this test's, not the previous test's.
        com.prilabex.baselib.mgr.ActivityStackManage.getInstance().application = this;
        AppBootstrap.instance = null;
        AppBootstrap.app = null;
        AppBootstrap.initStarted = false;
        IApplication.agreed = false;
        AppPrefs.instance = null;
        UserManage.cachedUserBean = null;
        DbMigrationHelper.daoSession = null;
        // A new process holds no schedule page of a previous test as the video polls' listener.
        com.prilabex.deepstorypostai.manage.VideoManage.scheduleListener = null;
        // Nor a works list of a previous test as the story or mix progress listener.
        com.prilabex.deepstorypostai.manage.VideoManage.statusListener = null;
        com.prilabex.deepstorypostai.manage.MixVideoTaskManager.progressListener = null;
        try {
            Field activities = AppBootstrap.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            // The last click the whole app counted (its fast-click guard): the clock starts again
            // with every test.
            Field lastClick = com.prilabex.baselib.utils.CommonUtils.class.getDeclaredField("lastFastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -views.ViewFinder.DEFAULT_INTERVAL);
            // The thread's animation handler, with the animators a previous test's pages left running (a
            // paywall test ends on the VIP page), starts empty: a new process has none.
            Field animationHandler = Class.forName("android.animation.AnimationHandler").getDeclaredField("sAnimatorHandler");
            animationHandler.setAccessible(true);
            ((ThreadLocal<?>) animationHandler.get(null)).remove();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Frames come as the clock moves, one per 16 ms, as on a device: endless animations (the VIP page's
        // pulse) then let the main looper go idle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // A device draws its windows each frame, and drawing moves the shown views' scroll animations on
        // (computeScroll: a smoothScrollTo, a fullScroll); this host draws nothing, so its frames move them.
        android.view.Choreographer.getInstance().postFrameCallback(new ScrollFrames());
        // A device its user taps is in touch mode, and its windows open in it: a view given a click listener takes no
        // focus then, so no scrolling page scrolls to it (the centre's column went to its foot, off 点击登录).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        startProviders();
        super.onCreate();
    }

    /**
     * At a test's end, the requests still on their way are let finish first (up to 3 s): an answer that came
     * after the looper was reset ran into the next test's start, before its application existed.
     */
    @Override
    public void onTerminate() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        super.onTerminate();
    }

    /** Each frame, computeScroll for the shown views of the windows, as a device's drawing of them calls it. */
    static final class ScrollFrames implements android.view.Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            try {
                Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
                Field views = wmg.getDeclaredField("mViews");
                views.setAccessible(true);
                for (Object root : ((List<?>) views.get(wmg.getMethod("getInstance").invoke(null))).toArray()) {
                    computeScroll((android.view.View) root);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            android.view.Choreographer.getInstance().postFrameCallback(this);
        }

        private static void computeScroll(android.view.View v) {
            if (v.getVisibility() != android.view.View.VISIBLE) {
                return;
            }
            v.computeScroll();
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    computeScroll(g.getChildAt(i));
                }
            }
        }
    }

    /**
     * A device starts the content providers of the manifest before the application's onCreate;
     * Robolectric starts none. The popup library's provider starts its SDK (the application whose
     * activities it follows), which keeps the first one it gets for the whole JVM: it is cleared first.
     */
    private void startProviders() {
        try {
            Field app = razerdp.basepopup.BasePopupSDK.class.getDeclaredField("mApplicationContext");
            app.setAccessible(true);
            app.set(null, null);
            Object sdk = razerdp.basepopup.BasePopupSDK.getInstance();
            for (String name : new String[] {"mTopActivity", "firstActivityOpenLiveData"}) {
                Field field = razerdp.basepopup.BasePopupSDK.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(sdk, null);
            }
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                ((android.content.ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
