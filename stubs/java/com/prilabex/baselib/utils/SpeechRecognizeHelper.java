// Stand-in for the app's cloud speech recognizer (voice input): the host has no speech engine, so a
// recording's words are the ones it carries in its title tag (read with Debian's ffprobe).
package com.prilabex.baselib.utils;

import com.prilabex.baselib.entities.RecognizeResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.anim.base.RecognizeCallback;

/**
 * Turns a voice recording into text and hands the reply to the callback, off the main thread, as
 * the speech service's reply arrives: err_no 0 with the recognized sentences, or an error number
 * and message (no recording, or no words in it).
 *
 * Stand-in: the speech service the app sends recordings to can't be had here. The words are read
 * from the recording itself (its title tag, as ffprobe reports it); a recording without them is
 * not recognized.
 */
public final class SpeechRecognizeHelper {

    private SpeechRecognizeHelper() {
    }

    public static void recognize(String audioPath, RecognizeCallback callback) {
        new Thread(() -> callback.onRecognized(recognize(audioPath)), "speech-recognize").start();
    }

    static RecognizeResult recognize(String audioPath) {
        RecognizeResult reply = new RecognizeResult();
        reply.result = new ArrayList<>();
        if (audioPath == null || !new File(audioPath).isFile()) {
            reply.err_no = 3314;
            reply.err_msg = "no recording";
            return reply;
        }
        String words = readWords(audioPath);
        if (words.isEmpty()) {
            reply.err_no = 3301;
            reply.err_msg = "no speech recognized";
            return reply;
        }
        reply.err_no = 0;
        reply.err_msg = "success.";
        reply.result.add(words);
        return reply;
    }

    private static String readWords(String audioPath) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format_tags=title",
                    "-of", "default=nw=1:nk=1", audioPath).redirectErrorStream(true).start();
            String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return probe.waitFor() == 0 ? out.trim() : "";
        } catch (java.io.IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
