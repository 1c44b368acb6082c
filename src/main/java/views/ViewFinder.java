package views;

import android.os.SystemClock;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import app.anim.base.PicCropCallback;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View lookups for the hand-written view bindings and a click guard. Every find form looks for a
 * child of root with the id (ViewBindings.findChildViewById), in whichever argument order the
 * caller writes. The click checks say whether a click on a view follows the previous accepted one
 * on that view too closely (default 500 ms) and should be dropped; an accepted click is
 * remembered.
 */
public final class ViewFinder {
    public static final long DEFAULT_INTERVAL = 500L;

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * The page the crop screens report the cropped picture to: the chat page sets itself here before
     * it opens ChatPicCropActivity, which hands the saved path on through it.
     */
    public static PicCropCallback cropCallback;

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T find(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T find(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T v(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T v(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * True when view was clicked less than intervalMs after its last accepted click (the click is
     * to be dropped); otherwise the click is accepted and remembered.
     */
    public static synchronized boolean isFastClick(long intervalMs, View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }

    public static boolean isFastClick(View view) {
        return isFastClick(DEFAULT_INTERVAL, view);
    }

    /** The chat page waiting for a photo taken and cropped (set before the photo pages start). */
    public static app.anim.base.PicCropCallback picCropCallback;
}
