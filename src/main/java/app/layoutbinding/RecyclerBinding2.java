/*
 * Pairs a ConstraintLayout root with a recycler group and a header view. The three-argument
 * constructor fixes type 3, with a RecyclerView and a TextView header. The four-argument
 * constructor takes two ViewGroups and a caller-chosen type. getRoot returns the root through
 * getRootLayout.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding2 implements ViewBinding
{

    public final int type;
    //  根布局
    public final ConstraintLayout rootLayout;

    /**
     * Typed as ViewGroup so that both a RecyclerView and a plain ViewGroup fit.
     */
    public final ViewGroup recyclerGroup;

    /**
     * Typed as View because the type 3 constructor stores a TextView here.
     */
    public final View headerGroup;

    public RecyclerBinding2(ConstraintLayout root, RecyclerView recyclerView, TextView header)
    {
        this.type = 3;
        this.rootLayout = root;
        this.recyclerGroup = recyclerView;
        this.headerGroup = header;
    }

    public RecyclerBinding2(ConstraintLayout root, ViewGroup header, ViewGroup recycler, int type) {
        this.type = type;
        this.rootLayout = root;
        this.headerGroup = header;
        this.recyclerGroup = recycler;
    }

    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return getRootLayout();
    }
}
