// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package filters;

/** Stand-in for the beauty camera SDK's colour filter settings (not served). */
public class ColorFilter {
    public float strength;
}
