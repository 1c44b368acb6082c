/*
 * Gathers the views of a screen that pairs a zoomable photo with a list: two inner layouts, a
 * frame, an image, a PhotoView, a RecyclerView and a title. The constructor fills every final
 * field, and getRoot returns the outer layout passed first.
 */
package app.layoutbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PhotoRecyclerBinding implements ViewBinding {
    /**
     * Holds the second layout argument, and contentLayout holds the third; neither is the root.
     */
    public final ConstraintLayout innerLayout;

    public final ConstraintLayout contentLayout;

    public final FrameLayout frame;

    public final ImageView imageView;

    public final PhotoView photoView;

    public final RecyclerView recyclerView;

    public final TextView titleText;
    
    
    // The first layout argument is the root that getRoot gives.
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Three ConstraintLayouts come first, and only the first is used as the root.
     */
    public PhotoRecyclerBinding(ConstraintLayout layout , ConstraintLayout firstLayout, ConstraintLayout secondLayout, FrameLayout frameLayout, ImageView image, PhotoView photo, RecyclerView list, TextView textView ) {
      this.rootView = layout;
        this.innerLayout = firstLayout;
        this.contentLayout = secondLayout;
        this.frame = frameLayout;
        this.imageView = image;
        this.photoView = photo;
        this.recyclerView = list;
        this.titleText = textView;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
