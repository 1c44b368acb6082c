// Stand-in for the FFmpegAndroid library (com.coder.ffmpeg; no registry here serves it; the real
// one runs ffmpeg through JNI on the phone): hands the command to this machine's ffmpeg program
// (Debian's package) and reports start, progress (read from ffmpeg's "Duration:" and "time="
// output), cancel, completion or error through the callback. runCmd returns when ffmpeg ends.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegCommand {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static Process running;
    private static boolean cancelled;

    private FFmpegCommand() {
    }

    /** Runs cmd (its first word "ffmpeg" names the program) and waits for it to end. */
    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        List<String> args = new ArrayList<>();
        for (String s : cmd) {
            if (s != null && !s.isEmpty()) {
                args.add(s);
            }
        }
        if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
            args.remove(0);
        }
        args.add(0, "ffmpeg");
        args.add(1, "-nostdin");
        if (callBack != null) {
            callBack.onStart();
        }
        Process process;
        synchronized (FFmpegCommand.class) {
            try {
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
            } catch (IOException e) {
                if (callBack != null) {
                    callBack.onError(-1, e.getMessage());
                }
                return;
            }
            running = process;
            cancelled = false;
        }
        long durationMs = 0;
        String lastLine = "";
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = out.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                lastLine = line;
                Matcher d = DURATION.matcher(line);
                if (durationMs == 0 && d.find()) {
                    durationMs = millis(d);
                }
                Matcher t = TIME.matcher(line);
                if (t.find() && callBack != null) {
                    long timeMs = millis(t);
                    int progress = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                    callBack.onProgress(progress, timeMs);
                }
            }
        } catch (IOException e) {
            lastLine = e.getMessage();
        }
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            code = -1;
        }
        boolean wasCancelled;
        synchronized (FFmpegCommand.class) {
            wasCancelled = cancelled && running == process;
            if (running == process) {
                running = null;
            }
        }
        if (callBack == null) {
            return;
        }
        if (wasCancelled) {
            callBack.onCancel();
        } else if (code == 0) {
            callBack.onComplete();
        } else {
            callBack.onError(code, lastLine);
        }
    }

    /** Stops the command that is running, if any; its runCmd then reports onCancel. */
    public static void cancel() {
        synchronized (FFmpegCommand.class) {
            if (running != null) {
                cancelled = true;
                running.destroy();
            }
        }
    }

    private static long millis(Matcher m) {
        return Math.round((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
