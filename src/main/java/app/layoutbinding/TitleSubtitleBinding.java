/*
 * Holds a root with a title view and a subtitle view. inflate builds the layout, looks up the
 * subtitle and then the title, and returns a type 1 instance. The four-argument constructor
 * accepts a FrameLayout title with any type. getRoot casts the root to ConstraintLayout whatever
 * the type.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class TitleSubtitleBinding implements ViewBinding {

    public final int type;

    public final View titleView;

    public final View subtitleView;

    public final ViewGroup rootLayout;

    /**
     * The root may be any ViewGroup here, but getRoot always casts it to ConstraintLayout, so any
     * other root class makes getRoot throw.
     */
    public TitleSubtitleBinding(ViewGroup root, FrameLayout title, View subtitle, int type) {
        this.type = type;
        this.rootLayout = root;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    /**
     * Subtitle comes before title in this argument list, matching the lookup order in inflate.
     */
    public TitleSubtitleBinding(ConstraintLayout root, TextView subtitle, TextView title) {
        this.type = 1;
        this.rootLayout = root;
        this.subtitleView = subtitle;
        this.titleView = title;
    }

    public static TitleSubtitleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated without attaching to parent, so the caller must add the root itself.
        View root = layoutInflater.inflate(2131558863, parent, false);

        // Starts with the subtitle's id so that a missing subtitle is the one reported; once the
        // subtitle is found, id moves on to the title's id.
        int id = 2131364079;
        TextView subtitleView = (TextView)ViewFinder.v(2131364079, root);
        if (subtitleView != null) {
            id = 2131364194;
            TextView titleView = (TextView) ViewFinder.v(2131364194, root);
            if (titleView != null) {
                return new TitleSubtitleBinding((ConstraintLayout) root, subtitleView, titleView);
            }
        }

        // Reached only when a lookup returned null; the message names that view's resource entry.
        String resName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public final ConstraintLayout getRoot() {
        // All three branches do the same cast, so the type never changes the result.
        switch (this.type) {
            case 1:
                return (ConstraintLayout) rootLayout;
            case 2:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }
}
