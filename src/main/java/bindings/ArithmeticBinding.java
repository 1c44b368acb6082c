/*
 * Holds the views of a RelativeLayout screen: an icon, an inner RelativeLayout for content, and
 * four text views. All are passed in and stored one to one. getRoot hands back the outer
 * RelativeLayout.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ArithmeticBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    /**
     * contentLayout is a separate RelativeLayout field from root, not an alias of it.
     */
    public final RelativeLayout contentLayout;
    public final TextView label;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    /**
     * Seven views in, stored in the order given.
     */
    public ArithmeticBinding(RelativeLayout root, ImageView icon, RelativeLayout contentLayout, TextView label, TextView secondText, TextView thirdText, TextView fourthText) {
        this.root = root;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.label = label;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Declared as View, so callers need root for RelativeLayout methods.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
