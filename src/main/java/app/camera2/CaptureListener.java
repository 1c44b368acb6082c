/*
 * Callback interface that receives stage results as AppPrefs and each captured CameraRequest
 * frame.
 */
package app.camera2;

public interface CaptureListener {

    void onStageResult(AppPrefs e);

    void onFrame(CameraRequest capture);
}
