package com.prilabex.deepstorypostai;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: boots the app under Robolectric from its manifest (IApplication,
 * then the launcher activity), prints the screen and takes commands on standard input:
 * click ID|TEXT, type ID TEXT, back, wait [MS], screen, quit. Not a test (surefire skips it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IApplication.class)
public class AppConsole {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.start().waitFor(1000);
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
                        System.out.println("commands: click ID|TEXT, type ID TEXT, back, wait [MS], screen, quit");
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            System.out.print(app.screen());
            System.out.print("> ");
            System.out.flush();
        }
    }
}
