/*
 * Keeps an image, a title text and two further views under a ConstraintLayout, plus a
 * caller-chosen variant number in state. getRoot returns that layout for any variant.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ConstraintLayout root;

    public final ImageView imageView;
    public final TextView titleText;
    public final View divider;
    public final View footerView;

    /**
     * The last argument becomes state, and btn and web are stored as plain Views in divider and
     * footerView.
     */
    public ImageTextBinding(ConstraintLayout dl, ImageView iv, View btn, TextView tv, View web, int second) {
        this.state = second;
        this.root = dl;
        this.imageView = iv;
        this.divider = btn;
        this.titleText = tv;
        this.footerView = web;
    }

    /**
     * Cases 0 and 1 and default all return root, so any int state value is accepted.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;
            case 1:
                return this.root;
        }
    }
}
