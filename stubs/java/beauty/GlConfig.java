// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package beauty;

/** Stand-in for the beauty camera SDK's GL settings (not served): the GLES version it asks for. */
public class GlConfig {
    public int glesVersion = 2;
}
