/*
 * Exposes a camera's id, lens facing, sensor orientation and supported level.
 */
package app.camera2;

public interface CameraInfoSource {

    String getCameraId();

    int getLensFacing();

    int getSensorOrientation();

    int getSupportedLevel(int level);
}
