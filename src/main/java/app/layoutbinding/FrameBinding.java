/*
 * Holds a ConstraintLayout root and three child views under the names frameLayout, topView and
 * bottomView. The first constructor fixes type 1 and stores an image and two text views in them.
 * The second constructor takes the type from the caller.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameBinding implements ViewBinding
{
    public final int type;
    //  根布局
    public final ConstraintLayout rootLayout;

    public final View bottomView;

    public final View frameLayout;

    public final View topView;

    /**
     * Mapping for type 1: imageView goes to bottomView, textView to frameLayout and textView1 to
     * topView.
     */
    public FrameBinding(ConstraintLayout root, ImageView imageView, TextView textView, TextView textView1)
    {
        this.type = 1;
        this.rootLayout = root;
        this.bottomView = imageView;
        this.frameLayout = textView;
        this.topView = textView1;
    }

    public FrameBinding(ConstraintLayout root, FrameLayout frame, View top, View bottom, int type)
    {
        this.type = type;
        this.rootLayout = root;
        this.frameLayout = frame;
        this.topView = top;
        this.bottomView = bottom;
    }

    /**
     * getRoot delegates here, so both return the same object.
     */
    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return getRootLayout();
    }
}
