package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.utils.DeviceIdUtils;
import com.prilabex.deepstorypostai.IApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the process's activities through its lifecycle callbacks, which the application
 * registers once: getCurrentActivity() is the activity most recently resumed (or created) that is
 * still alive. app is the application. onProtocolAgreed() runs the start-up work that has to wait
 * until the user agreed to the protocol.
 */
public final class AppBootstrap {
    public static AppBootstrap instance;
    public static Application app;

    /** Class name of the home screen. */
    public String mainActivityName;

    /** Live activities, the current one last. */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (app == null) {
                app = activity.getApplication();
            }
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
            // A destroyed activity leaves ActivityStackManage's map too, unless a newer one of its class replaced it.
            ActivityStackManage.getInstance().activityMap.remove(activity.getClass().getName(), activity);
        }
    };

    private static synchronized void moveToTop(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private static synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The activity most recently resumed that is not finishing; null before the first activity
     * starts or after the last one is gone.
     */
    public static synchronized Activity getCurrentActivity() {
        Activity fallback = null;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null) {
                continue;
            }
            if (!a.isFinishing()) {
                return a;
            }
            if (fallback == null) {
                fallback = a;
            }
        }
        return fallback;
    }

    /**
     * Called once the protocol is agreed (at start-up when it was agreed before): the device-id
     * and reporting set-up that needs consent may run from now on.
     */
    public static synchronized void onProtocolAgreed() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        // Reading the device ids (and fixing the user code made from them) needs the consent;
        // the splash waits for IApplication.agreed (up to 3 s) before it routes on.
        new Thread(() -> {
            if (app != null) {
                DeviceIdUtils.resolveUserCode(app);
            }
            IApplication.agreed = true;
        }, "protocol-agreed-init").start();
    }

    /** Set once the deferred start-up work of onProtocolAgreed has begun in this process. */
    public static boolean initStarted;
}
