package com.prilabex.deepstorypostai;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The host's media reader (Robolectric's), which knows only what is registered with it: a file nothing registered
 * (a video the app downloaded) is read as a device reads it, its length and sound as Debian's ffprobe finds them
 * in the file. The recordings ({@link HostMediaRecorder}) and the console's {@code media} files are registered too.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaReader extends ShadowMediaMetadataRetriever {

    @Override
    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        if (extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null && new File(path).isFile()) {
            read(new File(path));
        }
    }

    /** Registers a video file's length and sound, as ffprobe finds them in it. */
    static void read(File file) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type",
                    "-of", "default=nw=1", file.getPath()).start();
            String info = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            probe.waitFor();
            java.util.regex.Matcher duration = java.util.regex.Pattern.compile("duration=([0-9.]+)").matcher(info);
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    duration.find() ? String.valueOf(Math.round(Double.parseDouble(duration.group(1)) * 1000)) : null);
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO,
                    info.contains("codec_type=audio") ? "yes" : null);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
