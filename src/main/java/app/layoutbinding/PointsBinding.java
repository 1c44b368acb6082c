/*
 * Covers three layouts with shared View fields, with the variant number kept in state: a list page
 * (0), a points page (1) and a web page with a RelativeLayout root (2). Each constructor sets
 * state itself. getRoot returns the stored ViewGroup without casting, so it also works for the
 * RelativeLayout root.
 */
package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxPointsView;

import androidx.viewbinding.ViewBinding;

public final class PointsBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ViewGroup root;
    public final View imageView;
    
    /**
     * Holds the RecyclerView in variant 0, the second text in variant 1 and a WebView only in
     * variant 2.
     */
    public final View webView;
    
    public final View layoutView;
    public final TextView titleText;
    
    
    /**
     * Variant 0 keeps the trailing plain View in layoutView.
     */
    public PointsBinding(ConstraintLayout rootLayout , ImageView image, RecyclerView list, TextView textView, View view) {
        this.state = 0;
        this.root = rootLayout;
        this.imageView = image;
        this.webView = list;
        this.titleText = textView;
        this.layoutView = view;
    }

    /**
     * Variant 1 keeps the points view in imageView.
     */
    public PointsBinding(ConstraintLayout rootLayout, AiBoxPointsView pointsView, TextView textView, TextView secondText, View view) {
        this.state = 1;
        this.root = rootLayout;
        this.imageView = pointsView;

        this.titleText = textView;
        this.webView = secondText;
        this.layoutView = view;
    }

    /**
     * The only variant whose root and layoutView are RelativeLayouts.
     */
    public PointsBinding(RelativeLayout rootLayout , WebView web, ImageView image, RelativeLayout innerLayout, TextView textView) {
        this.state = 2;
        this.root = rootLayout;
        this.webView = web;

        this.imageView = image;
        this.layoutView = innerLayout;
        this.titleText = textView;
    }

    @Override
    public final ViewGroup getRoot() {
      return root;
    }
}
