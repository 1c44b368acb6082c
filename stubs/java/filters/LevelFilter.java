// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package filters;

/** Stand-in for the beauty camera SDK's level filter settings (not served). */
public class LevelFilter {
    public float level;
}
