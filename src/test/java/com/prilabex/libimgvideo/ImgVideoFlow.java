package com.prilabex.libimgvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Steps the image-to-video tests share: reach the home screen from the launcher, open a maker
 * page from its home tile, answer the picture picker the way a tap on a photo and on its confirm
 * button does, make the user paid (test code only), and look up views inside one page or list row.
 */
final class ImgVideoFlow {
    private ImgVideoFlow() {
    }

    /** Starts the app, as a user who lets it read photos, and goes on until the home screen shows. */
    static AppDriver home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return AppDriver.home();
    }

    /** From home, taps the tool tile named like the VideoCreationType and waits for the maker. */
    static AiImgVideoBActivity openMaker(AppDriver app, String tile) {
        // Robolectric's player needs to be told the length of what it is given to play (the
        // inspiration videos of the maker, the made video).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        app.click(tile);
        AiImgVideoBActivity maker = app.waitForActivity(AiImgVideoBActivity.class, 5000);
        // The config request (/papp/imgtovideoconfigV2) fills tabs, inspirations and points.
        app.waitFor(1500);
        return maker;
    }

    /** Paid use, set by the test alone: a point balance makes the quota check let the user pass. */
    static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    /**
     * The picker is open: a JPEG is written to the app's cache, selected, and confirmed through
     * the picker's own confirmSelection, which hands it to the page that opened the picker.
     */
    static void pickPicture(AppDriver app, String name, int color) {
        SelectPictureActivity picker = app.waitForActivity(SelectPictureActivity.class, 5000);
        File file = new File(picker.getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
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
        app.settle().waitFor(1500);
    }

    static void pickPicture(AppDriver app, String name) {
        pickPicture(app, name, Color.rgb(80, 160, 200));
    }

    /** The first fragment of the class anywhere under the activity (pages are nested fragments). */
    static <T extends Fragment> T page(Activity activity, Class<T> cls) {
        T found = page(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " on " + activity);
        }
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

    static void type(AppDriver app, View field, String text) {
        ((EditText) field).setText(text);
        app.settle();
    }

    static void tap(AppDriver app, View view) {
        view.performClick();
        app.settle();
    }

    /** Waits (running the app) until the condition holds, or fails with the screen. */
    static void waitUntil(AppDriver app, long ms, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + app.screen());
            }
            app.waitFor(500);
        }
    }

    /**
     * Home's profile (the stand-in's user has no VIP) opens the VIP offer over the page home
     * started; the user goes back from it once its goods are listed and its price animations
     * have run (as AppDriver.home() does).
     */
    static void leaveVipOffer(AppDriver app) {
        com.prilabex.deepstorypostai.ui.VipPayActivity vip =
                app.waitForActivity(com.prilabex.deepstorypostai.ui.VipPayActivity.class, 15_000);
        waitUntil(app, 10_000, "the VIP goods", () -> vip.binding.goodsWidget.adapter != null
                && vip.binding.goodsWidget.adapter.holders.size() > 0);
        AppDriver.runLooper(12000);
        app.back();
    }

    /** The shown view under root with the id name, or null. */
    static View byId(View root, String idName) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() != View.NO_ID) {
            try {
                if (idName.equals(root.getResources().getResourceEntryName(root.getId()))) {
                    return root;
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // ids made at run time have no name
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = byId(g.getChildAt(i), idName);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The history row (item of the list) whose title is the prompt, or null. */
    static View historyRow(AppDriver app, String prompt) {
        for (View window : app.windows()) {
            View row = rowWithTitle(window, prompt);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static View rowWithTitle(View v, String prompt) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (g instanceof androidx.recyclerview.widget.RecyclerView) {
                for (int i = 0; i < g.getChildCount(); i++) {
                    View title = byId(g.getChildAt(i), "tv_video_title");
                    if (title instanceof TextView && prompt.equals(((TextView) title).getText().toString())) {
                        return g.getChildAt(i);
                    }
                }
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                View row = rowWithTitle(g.getChildAt(i), prompt);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
