package com.prilabex.libpicdance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Steps the picture-dance and partial-redraw tests share: reach home from the launcher, pay by
 * test code, answer the picture picker as a tap on a photo and its confirm button do, hand an
 * activity's result back to the page that started it (AppDriver starts activities but does not
 * return their results), smear over the redraw picture with a finger, and wait.
 */
public final class DanceMosaicFlow {
    private DanceMosaicFlow() {
    }

    /** Photos may be read and the player is told how long what it plays is. */
    public static void allowPhotosAndPlayback() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Starts the app and goes through the first-run screens until the home screen shows. */
    public static AppDriver home() {
        return AppDriver.home();
    }

    /** Paid use, set by the test alone: a point balance lets the quota checks pass. */
    public static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /** Back to unpaid: no points left. */
    public static void setUnpaid() {
        UserManage.getUserBean().userPoints = 0;
        UserManage.saveUserBean();
    }

    /**
     * The picker is open: a JPEG is written to the cache, selected and confirmed through the
     * picker's own confirmSelection, which routes it as the page that opened the picker asked.
     */
    public static SelectPictureActivity pickPicture(AppDriver app, String name, int width, int height, int color) {
        SelectPictureActivity picker = reach(app, SelectPictureActivity.class);
        File file = new File(picker.getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalPictureVideoResult picture = new LocalPictureVideoResult();
        picture.fileName = file.getName();
        picture.filePath = file.getPath();
        picture.size = file.length();
        picture.uri = Uri.fromFile(file);
        picker.selectedPicture = picture;
        picker.confirmSelection();
        app.settle();
        return picker;
    }

    /**
     * Once child has finished, its result goes to parent's launcher, as the system would deliver
     * it to the activity that started child for a result.
     */
    public static void handBack(AppDriver app, Activity child, Activity parent) {
        pause(app, 20_000, "the result of " + child.getClass().getSimpleName(),
                () -> child.isFinishing() || child.isDestroyed());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        app.settle();
    }

    /** Waits, the app's clock standing still, until an activity of the class is on top. */
    public static <T extends Activity> T reach(AppDriver app, Class<T> cls) {
        pause(app, 20_000, cls.getSimpleName() + " on top", () -> cls.isInstance(app.top()));
        return cls.cast(app.top());
    }

    /** The back key on the top page. */
    public static void back(AppDriver app) {
        ((ComponentActivity) app.top()).getOnBackPressedDispatcher().onBackPressed();
        app.settle();
    }

    /** A finger drawn across the middle of the view. */
    public static void smear(AppDriver app, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 20, y, 0));
        app.settle();
    }

    /** Taps the row at position of the list, as a finger would. */
    public static void tapRow(AppDriver app, RecyclerView list, int position) {
        list.scrollToPosition(position);
        app.settle();
        // The finger comes once a frame has drawn the list: a row changed just now is bound again first.
        AppDriver.runLooper(ShadowChoreographer.getFrameDelay().toMillis());
        app.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown\n" + app.screen());
        }
        holder.itemView.performClick();
        app.settle();
    }

    /** The first fragment of the class anywhere under the activity (pages are nested fragments). */
    public static <T extends Fragment> T page(Activity activity, Class<T> cls) {
        T found = page(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " on " + activity);
        }
        return found;
    }

    /** Waits until the page of the class is under the activity: a pager adds its pages as it lays out. */
    public static <T extends Fragment> T page(AppDriver app, Activity activity, Class<T> cls) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        pause(app, 10_000, "the page " + cls.getSimpleName(), () -> page(fm, cls) != null);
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

    /** Waits (running the app and its timers) until the condition holds, or fails with the screen. */
    public static void waitUntil(AppDriver app, long ms, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + app.screen());
            }
            app.waitFor(500);
        }
    }

    /**
     * Waits for replies and posted work only, the app's clock all but standing still: timers
     * (such as the history's task polling) do not move on meanwhile.
     */
    public static void pause(AppDriver app, long ms, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: "
                        + ShadowToast.getTextOfLatestToast() + ")\n" + app.screen());
            }
            app.settle();
            // One frame's worth of time: a drawn frame lifts the layout barrier that holds back
            // posted replies, while timers of a second or more stay put.
            AppDriver.runLooper(ShadowChoreographer.getFrameDelay().toMillis());
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
