package preview;

import android.app.Activity;

import com.prilabex.baselib.pop.PopPictureDetails;
import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;

/** Full-size previews of the trailer materials: a picture, or a video (kept while on show). */
public final class PreviewPopups {
    public static PopSelectVideoMaterial videoPopup;

    /** Shows the picture at path full size. */
    public static void showImagePreview(Activity activity, String path, int position, boolean local, Object listener) {
        PopPictureDetails popup = new PopPictureDetails(activity);
        popup.ratio = path;
        popup.showPopupWindow();
    }
}
