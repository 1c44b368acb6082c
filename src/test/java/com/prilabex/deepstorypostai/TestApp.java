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
        AppBootstrap.instance = null;
        AppBootstrap.app = null;
        AppBootstrap.initStarted = false;
        IApplication.agreed = false;
        AppPrefs.instance = null;
        UserManage.cachedUserBean = null;
        DbMigrationHelper.daoSession = null;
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
        super.onCreate();
    }
}
