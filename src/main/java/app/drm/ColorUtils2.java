package app.drm;

import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;

import java.util.concurrent.Executor;

/**
 * Start-up flags and small helpers shared by the app: the launch config's ad type (adType, from
 * the oppoaia reply), the debug audit override (auditMode 1 treats the app as under review), the
 * launch report's retry count; colour blending, word counting and the two executors.
 */
public final class ColorUtils2 {
    public static int adType;
    public static int auditMode;
    public static int retryCount;

    private static final Executor DIRECT = Runnable::run;
    private static volatile Executor main;

    /** Colour between from (fraction 0) and to (fraction 1), channel by channel. */
    public static int interpolate(int from, int to, float fraction) {
        return ColorUtils.blendARGB(from, to, fraction);
    }

    /**
     * Words in text: every CJK character counts as one, and so does every run of other letters or
     * digits; spaces and punctuation do not count. "AI 视频 test2" gives 4.
     */
    public static int getWordCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                count++;
                inWord = false;
            } else if (Character.isLetterOrDigit(cp)) {
                if (!inWord) {
                    count++;
                    inWord = true;
                }
            } else {
                inWord = false;
            }
        }
        return count;
    }

    /** Runs each task at once on the calling thread. */
    public static Executor executor() {
        return DIRECT;
    }

    /** Runs each task on the main thread. */
    public static Executor mainExecutor() {
        if (main == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            main = handler::post;
        }
        return main;
    }
}
