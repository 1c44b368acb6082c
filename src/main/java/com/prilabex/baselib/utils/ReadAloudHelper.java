/*
 * Reads text aloud with the system TextToSpeech engine, one segment at a time. splitContent turns
 * content into numbered segments. Once one segment is spoken, the utterance listener advances
 * index and speaks the next key until none is left, treating an error as a finished segment. One
 * process-wide instance owns the engine and is built from the application context.
 */
package com.prilabex.baselib.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 朗读 AI 回答（系统 TextToSpeech）。content 先按句切成段，键为 "assistant_0"、"assistant_1"…，
 * 从 index 段起逐段朗读，一段读完接着读下一段。
 */
public final class ReadAloudHelper {
    /** 每段最多的字数（留足 TextToSpeech.getMaxSpeechInputLength 的余量）。 */
    private static final int MAX_SEGMENT = 300;

    public static volatile ReadAloudHelper instance;

    public final Map<String, String> segments = new LinkedHashMap<>();
    public TextToSpeech textToSpeech;
    public ReadAloudListener callback;
    public String content = "";
    public int index;

    /** The reading widget that uses this helper. */
    public interface ReadAloudListener {
    }

    private ReadAloudHelper(Context context) {
        // The application context keeps the long-lived singleton from holding an activity. The
        // language is set only once the engine reports it is ready.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(Locale.CHINA);
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // index grows past the last key when reading ends; with three segments it stops at
                // 3, so a new reading must set it again.
                index++;
                String next = segments.get("assistant_" + index);
                if (next != null) {
                    speak(next);
                }
            }

            @Override
            public void onError(String utteranceId) {
                // the failed segment is skipped like a finished one
                onDone(utteranceId);
            }
        });
    }

    public static ReadAloudHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadAloudHelper.class) {
                if (instance == null) {
                    instance = new ReadAloudHelper(context);
                }
            }
        }
        return instance;
    }

    /** Cuts content into segments at sentence ends (。！？!?\n), none longer than MAX_SEGMENT. */
    public void splitContent() {
        segments.clear();
        StringBuilder current = new StringBuilder();
        int n = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            current.append(c);
            boolean end = c == '。' || c == '！' || c == '？' || c == '!' || c == '?' || c == '\n';
            // Whitespace-only text is not emitted and keeps accumulating, so n advances only on a
            // put and the keys stay consecutive; e.g. "Hi。OK" gives assistant_0 = "Hi。" and, after
            // the loop, assistant_1 = "OK".
            if ((end || current.length() >= MAX_SEGMENT) && current.toString().trim().length() > 0) {
                segments.put("assistant_" + n++, current.toString().trim());
                current.setLength(0);
            }
        }
        if (current.toString().trim().length() > 0) {
            segments.put("assistant_" + n, current.toString().trim());
        }
    }

    public void speak(String text) {
        if (textToSpeech == null || text == null) {
            return;
        }
        // QUEUE_FLUSH drops anything still queued, and the utterance id carries the current index.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "assistant_" + index);
    }
}
