package com.prilabex.deepstorypostai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.prilabex.baselib.FakeGallery;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: boots the app under Robolectric from its manifest (IApplication,
 * then the launcher activity), on the tests' host (TestApp, robolectric.properties), prints the
 * screen (with the toasts shown) and takes commands on standard input: click KEY, hold KEY, type KEY TEXT, back,
 * wait [MS], media FILE, screen, quit (KEY: an id name, a text, or a nameless clickable view's class; KEY#N the
 * n-th). Not a test (surefire skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(AppConsole.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // As on a device whose user allows what the app asks for, with a gallery the pickers list and a
        // player that plays what it is given (5 s, as the tests tell it).
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.setupContentProvider(FakeGallery.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AppDriver app = AppDriver.start().waitFor(1000);
        printToasts(app);
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "click":
                        app.click(line.trim().substring(6).trim()).waitFor(500);
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "").waitFor(200);
                        break;
                    case "back":
                        app.back().waitFor(300);
                        break;
                    case "hold":
                        app.hold(words[1], words.length > 2 ? Long.parseLong(words[2]) : 1500).waitFor(500);
                        break;
                    case "mic":
                        HostMediaRecorder.heard = new File(line.trim().substring(3).trim()).getAbsoluteFile();
                        System.out.println("the microphone hears: " + HostMediaRecorder.heard);
                        break;
                    case "media":
                        media(new File(line.trim().substring(5).trim()));
                        break;
                    case "wait":
                        app.waitFor(words.length > 1 ? Long.parseLong(words[1]) : 2000);
                        break;
                    case "quit":
                    case "exit":
                        return;
                    case "":
                    case "screen":
                        break;
                    default:
                        System.out.println("commands: click KEY[#N], hold KEY[#N] [MS], type KEY[#N] TEXT, back, wait [MS], media FILE, mic FILE, screen, quit");
                }
            } catch (RuntimeException | AssertionError | java.io.IOException e) {
                System.out.println("! " + e);
            }
            printToasts(app);
            System.out.print(app.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }

    /** The app's messages (toasts) shown since the last command. */
    static void printToasts(AppDriver app) {
        for (String toast : app.toasts()) {
            System.out.println("[toast] " + toast);
        }
    }

    /** Puts a picture, or a video (.mp4), into the gallery; the device's media reader tells a video's length and sound. */
    static void media(File file) throws java.io.IOException, InterruptedException {
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        file = file.getAbsoluteFile();
        FakeGallery.put(file);
        if (FakeGallery.isVideo(file)) {
            HostMediaReader.read(file);
        }
        System.out.println("in the gallery: " + file);
    }
}
