// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package filters;

/** Stand-in for the beauty camera SDK's colour matrix settings (not served): a 4x4 matrix. */
public class MatrixFilter {
    public float[] matrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
}
