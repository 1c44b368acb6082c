package com.prilabex.libaipicsing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Steps the picture-sing and picture-enhance tests share: reach home from the launcher, answer
 * the picture picker as a tap on a photo and on its confirm button does, make the user paid (test
 * code only), find a page among nested fragments and wait for a condition while the app runs.
 */
public final class SingEnhanceFlow {
    private SingEnhanceFlow() {
    }

    /** Starts the app and goes through the first-run screens until the home screen shows. */
    public static AppDriver home() {
        return AppDriver.home();
    }

    /** Paid use, set by the test alone: a point balance makes the quota check let the user pass. */
    public static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /** A JPEG photo of one colour in the app's cache. */
    public static File photo(Activity activity, String name, int color) {
        File file = new File(activity.getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The picker is open: a photo is selected and confirmed through the picker's own confirm. */
    public static void pickPicture(AppDriver app, String name, int color) {
        SelectPictureActivity picker = app.waitForActivity(SelectPictureActivity.class, 5000);
        File file = photo(picker, name, color);
        LocalPictureVideoResult picture = new LocalPictureVideoResult();
        picture.fileName = file.getName();
        picture.filePath = file.getPath();
        picture.size = file.length();
        picture.uri = Uri.fromFile(file);
        picker.selectedPicture = picture;
        picker.confirmSelection();
        app.settle().waitFor(1000);
    }

    /** A tap, then a moment for what it shows (popups show on the next frames). */
    public static void tap(AppDriver app, View view) {
        view.performClick();
        app.waitFor(300);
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

    /** The first fragment of the class anywhere under the activity (pages are nested fragments, added once laid out). */
    public static <T extends Fragment> T page(Activity activity, Class<T> cls) {
        T found = page(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        for (int i = 0; found == null && i < 30; i++) {
            AppDriver.runLooper(100);
            found = page(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        }
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " on " + activity);
        }
        // the pager scrolls to the page and lays out the others on the way (their first frames)
        AppDriver.runLooper(2000);
        return found;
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
}
