/*
 * Inflates the sub-gift animation widget layout, optionally adds it to a parent, and finds its six
 * child views by id. If any is missing, it fails at once with that view's resource name. The views
 * come back as typed final fields in the order of the id array, and getRoot returns the
 * FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;
import com.yy.mobile.rollingtextview.RollingTextView;

import views.ViewFinder;

/** Views of layout_ai_box_sub_gift_anim_widget (AiBoxSubGiftAnimWidget). */
public final class SubGiftAnimWidgetBinding {
    public final FrameLayout root;
    /** The dimmed backdrop that fades in first. */
    public final View animView;
    /** The gift box that fades out. */
    public final ImageView giftAnimView;
    /** The gift card that pops in. */
    public final LinearLayout giftView;
    public final RollingTextView priceText;
    public final TextView claimButton;
    public final ImageView closeButton;

    public SubGiftAnimWidgetBinding(FrameLayout root, View animView, ImageView giftAnimView, LinearLayout giftView,
                                    RollingTextView priceText, TextView claimButton, ImageView closeButton) {
        this.root = root;
        this.animView = animView;
        this.giftAnimView = giftAnimView;
        this.giftView = giftView;
        this.priceText = priceText;
        this.claimButton = claimButton;
        this.closeButton = closeButton;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static SubGiftAnimWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated with attachToRoot false and added by hand when attach is true, so a caller
        // passing attach true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.layout_ai_box_sub_gift_anim_widget, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The order here is the constructor's argument order: index 0 is the backdrop, 3 the price
        // text and 5 the close button. Reordering one without the other puts views in the wrong
        // fields or throws ClassCastException at the casts below.
        int[] ids = {R.id.gift_anim_bg, R.id.gift_anim_box, R.id.gift_card, R.id.gift_price, R.id.gift_claim,
                R.id.gift_close};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            if (views[i] == null) {
                // getResourceName gives the id's package:type/name form for the message, and the
                // loop stops at the first missing view.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new SubGiftAnimWidgetBinding((FrameLayout) root, views[0], (ImageView) views[1],
                (LinearLayout) views[2], (RollingTextView) views[3], (TextView) views[4], (ImageView) views[5]);
    }
}
