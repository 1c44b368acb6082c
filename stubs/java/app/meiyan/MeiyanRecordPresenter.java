// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package app.meiyan;

import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.IOException;

import beauty.RenderView;

/**
 * Stand-in for the beauty camera SDK's recorder (not served by any registry). It records the
 * camera's picture and the microphone into an mp4 with the platform MediaRecorder, at the size and
 * rate of the record settings, and tells the callback when recording started and which file it
 * wrote. The SDK's beauty filter is not applied to the file.
 */
public class MeiyanRecordPresenter {
    public interface Callback {
        void onRecordStarted();

        void onRecordFinished(String path);
    }

    public RenderView surfaceView;
    public RenderView renderView;
    public final RecordConfig recordConfig;
    public Callback callback;
    public int width;
    public int height;
    public int mode;
    public boolean started;
    public MediaRecorder recorder;
    public Camera recordingCamera;
    public String outputPath;

    public MeiyanRecordPresenter(RenderView surfaceView, RecordConfig recordConfig) {
        this.surfaceView = surfaceView;
        this.renderView = surfaceView;
        this.recordConfig = recordConfig;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void start() {
        started = true;
    }

    /** Starts recording camera (already previewing on the render view) into path. */
    public boolean startRecord(Camera camera, String path) {
        if (recorder != null || camera == null) {
            return false;
        }
        recordingCamera = camera;
        outputPath = path;
        camera.unlock();
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(recordConfig.videoWidth, recordConfig.videoHeight);
        mediaRecorder.setVideoFrameRate(recordConfig.frameRate);
        mediaRecorder.setVideoEncodingBitRate(recordConfig.bitRate);
        mediaRecorder.setOutputFile(path);
        if (renderView != null) {
            mediaRecorder.setPreviewDisplay(renderView.getHolder().getSurface());
        }
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            camera.lock();
            return false;
        }
        recorder = mediaRecorder;
        if (callback != null) {
            callback.onRecordStarted();
        }
        return true;
    }

    /** Stops recording; the callback gets the file, or "" when nothing usable was written. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        String path = outputPath;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no frames to write.
            path = "";
        }
        recorder.release();
        recorder = null;
        recordingCamera.lock();
        if (callback != null) {
            callback.onRecordFinished(path);
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }
}
