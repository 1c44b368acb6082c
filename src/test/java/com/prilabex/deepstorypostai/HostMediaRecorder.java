package com.prilabex.deepstorypostai;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's microphone: Robolectric's recorder writes nothing, so a recording hears the sound file the
 * user or a test put to the microphone ({@link #heard}, the console's {@code mic FILE}); when it stops,
 * that file is the recording's file. With none put, a recording stays empty, as in a silent room.
 */
@Implements(MediaRecorder.class)
public class HostMediaRecorder extends ShadowMediaRecorder {
    public static File heard;

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        if (heard != null && getOutputPath() != null) {
            try {
                Files.copy(heard.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
