package com.prilabex.deepstorypostai;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's media recorder (Robolectric's) given the camera's and the microphone's parts: Robolectric's writes no
 * file. At stop a recording from the camera is written to its output file, an mp4 (Debian's ffmpeg) at the recorder's
 * video size and as long as it recorded, of one plain colour (this host's camera sees nothing) with silence, and the
 * device's media reader is told its length and first frame, as it would find them in the file. A sound recording
 * hears the sound file the user or a test put to the microphone ({@link #heard}, the console's {@code mic FILE}):
 * when it stops, that file is the recording's file. With none put, it stays empty, as in a silent room.
 */
@Implements(MediaRecorder.class)
public class HostMediaRecorder extends ShadowMediaRecorder {
    /** What the camera shows this host. */
    static final int SEEN = Color.rgb(200, 160, 140);
    public static File heard;
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        if (getVideoSource() != MediaRecorder.VideoSource.CAMERA) {
            if (heard != null && path != null) {
                try {
                    Files.copy(heard.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return;
        }
        long ms = Math.max(100, SystemClock.uptimeMillis() - startedAt);
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                    String.format("color=c=0x%06x:s=%dx%d:d=%.3f", SEEN & 0xffffff, getVideoWidth(), getVideoHeight(), ms / 1000.0),
                    "-f", "lavfi", "-i", "anullsrc", "-shortest", "-pix_fmt", "yuv420p", path)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            if (ffmpeg.waitFor() != 0) {
                throw new IllegalStateException("ffmpeg wrote no " + path);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Bitmap frame = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(SEEN);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }
}
