package com.prilabex.libaiperson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import sytevo.SyteVoType;

/**
 * Steps the digital-human tests share: reach home from the launcher, open the make page from its
 * home tile (through the first-time guide), make the user paid (test code only), let the device
 * have cameras and a playable video, and wait for what the stand-in answers.
 */
final class PersonFlow {
    /** A script long enough to be made (21 to 499 characters). */
    static final String SCRIPT = "大家好，欢迎来到今天的直播间，今天给大家介绍一款非常好用的保温杯，它能保温十二个小时。";

    private PersonFlow() {
    }

    /** Cameras, microphone, playback and the gallery as a phone has them. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        org.robolectric.Robolectric.setupContentProvider(com.prilabex.baselib.FakeGallery.class, "media");
    }

    /** Starts the app and goes through the first-run screens until the home screen shows. */
    static AppDriver home() {
        return AppDriver.home();
    }

    /** From home, the 数字人 tile; a first-time user gets the guide, whose button opens the page. */
    static DallaVoMakeActivity openMaker(AppDriver app) {
        if (app.find("数字人") != null) {
            app.click("数字人");
        } else {
            // The tile is in the home grid below the fold: what its tap calls.
            homePage(app).navigateToTool(SyteVoType.NUMBER_PERSON);
            app.settle();
        }
        if (!(app.top() instanceof DallaVoMakeActivity)) {
            app.click("tv_make");
        }
        DallaVoMakeActivity maker = app.waitForActivity(DallaVoMakeActivity.class, 5000);
        // The figure list, the presets and the script themes come from the stand-in.
        app.waitFor(1500);
        return maker;
    }

    /** The home page (a fragment, possibly nested, of the main activity). */
    static AiHomeFragment homePage(AppDriver app) {
        AiHomeFragment home = page(((FragmentActivity) app.top()).getSupportFragmentManager());
        if (home == null) {
            throw new AssertionError("no home page on " + app.screen());
        }
        return home;
    }

    private static AiHomeFragment page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof AiHomeFragment) {
                return (AiHomeFragment) f;
            }
            if (f.isAdded()) {
                AiHomeFragment inner = page(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The preset tab with its first figure and voice, and a script that may be made. */
    static void presetWithScript(AppDriver app, DallaVoMakeActivity maker, String script) {
        app.click("tv_prefabricated_portrayal");
        waitUntil(app, 5000, () -> maker.getPreCharacter() != null);
        type(app, maker.etInput, script);
    }

    /** Paid use, set by the test alone: a point balance makes the quota check let the user pass. */
    static void setPaid() {
        UserManage.getUserBean().userPoints = 1000;
        UserManage.saveUserBean();
    }

    static void type(AppDriver app, EditText field, String text) {
        field.setText(text);
        app.settle();
    }

    static void tap(AppDriver app, View view) {
        view.performClick();
        app.settle();
    }

    static void waitUntil(AppDriver app, long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on:\n" + app.screen());
            }
            app.waitFor(200);
        }
    }
}
