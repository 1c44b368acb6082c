// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package filters;

import android.graphics.Bitmap;

/** Stand-in for the beauty camera SDK's picture input (not served): the picture and beauty level. */
public class ImageInput {
    public Bitmap bitmap;
    public boolean hasBitmap;
    public float beautyLevel;
}
