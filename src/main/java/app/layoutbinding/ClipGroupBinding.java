/*
 * Groups a root, a content view, a footer view and an extra object under a type number chosen by
 * the caller. Both constructors fill the same four fields; they differ only in argument order and
 * in whether the extra must be a View.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ClipGroupBinding implements ViewBinding
{

    public final int type;

    public final ViewGroup rootLayout;

    public final View contentView;

    public final Object extraData;

    public final View footerView;

    public ClipGroupBinding(ViewGroup root, View content, Object extra, View footer, int type)
    {
        this.type = type;
        rootLayout = root;
        contentView = content;
        extraData = extra;
        footerView = footer;
    }

    /**
     * Casts the stored ViewGroup to ConstraintLayout, so a root of any other class throws
     * ClassCastException here and in getRoot.
     */
    public final ConstraintLayout getRootLayout() {
        return (ConstraintLayout) this.rootLayout;
    }

    /**
     * Footer comes before content in this argument list, the reverse of the other constructor.
     */
    public ClipGroupBinding(ConstraintLayout rootView, View footer, View content, View extra, int type) {
        this.type = type;
        rootLayout = rootView;
        footerView = footer;
        contentView = content;
        extraData = extra;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return getRootLayout();
    }
}
