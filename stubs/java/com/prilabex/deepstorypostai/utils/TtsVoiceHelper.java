// Stand-in for the app's cloud speech service (voice previews): the platform TextToSpeech speaks.
package com.prilabex.deepstorypostai.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.prilabex.baselib.utils.AudioRecordUtils;

import java.io.File;

import app.activity.AppBootstrap;

/**
 * Voice previews of the voice settings: the text is spoken at the chosen speed and pitch, written
 * to a file and played through AudioRecordUtils (so its play state and stop apply, and listener
 * hears the end).
 *
 * Stand-in: the app's cloud speech service (voices by audioType, emotions) is not available, so the
 * platform TextToSpeech speaks; audioType and emotion do not change its voice.
 */
public final class TtsVoiceHelper {

    private static TextToSpeech tts;
    private static boolean ready;
    private static Runnable pending;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TtsVoiceHelper() {
    }

    /**
     * Speaks text with speechRate and pitch (1.0 normal) and plays the result; listener gets the
     * playback events, or onError when the speech engine fails.
     */
    public static void synthesize(String text, String audioType, String emotion, float speechRate, float pitch,
                                  AudioRecordUtils.PlaybackListener listener) {
        Context context = AppBootstrap.getCurrentActivity().getApplicationContext();
        File out = new File(context.getCacheDir(), "voice_preview.wav");
        Runnable job = () -> {
            tts.setSpeechRate(speechRate);
            tts.setPitch(pitch);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    MAIN.post(() -> AudioRecordUtils.getInstance(context).playAudioFromPath(out.getPath(), listener));
                }

                @Override
                public void onError(String utteranceId) {
                    MAIN.post(() -> {
                        if (listener != null) {
                            listener.onError("语音合成失败");
                        }
                    });
                }
            });
            tts.synthesizeToFile(text, new Bundle(), out, "voice_preview_" + audioType + "_" + emotion);
        };
        if (tts == null) {
            pending = job;
            tts = new TextToSpeech(context, status -> {
                ready = status == TextToSpeech.SUCCESS;
                Runnable next = pending;
                pending = null;
                if (ready && next != null) {
                    next.run();
                } else if (!ready && listener != null) {
                    listener.onError("语音合成不可用");
                }
            });
        } else if (ready) {
            job.run();
        } else {
            pending = job;
        }
    }
}
