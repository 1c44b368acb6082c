// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package app.meiyan;

/** Stand-in for the beauty camera SDK's recording settings (not served by any registry). */
public class RecordConfig {
    public int videoWidth = 720;
    public int videoHeight = 1280;
    public int bitRate = 4 * 1024 * 1024;
    public int frameRate = 30;
}
