package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The two constructors take content, extra and footer in different positions. Match the argument
 * order to the signature being called.
 */
public final class ClipGroupBinding implements v3.a_2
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
     * Throws ClassCastException if the binding was built with a root that is not a
     * ConstraintLayout.
     */
    public final ConstraintLayout getRootLayout() {
        return (ConstraintLayout) this.rootLayout;
    }

    public ClipGroupBinding(ConstraintLayout rootView, View footer, View content, View extra, int type) {
        this.type = type;
        rootLayout = rootView;
        footerView = footer;
        contentView = content;
        extraData = extra;
    }
}
