/*
 * Holds the views of one inflated layout as final fields, so callers can reach them without
 * repeated lookups. The static inflate method builds the layout and checks that both required
 * children exist. It returns a type 1 instance whose content is the recycler view. The
 * three-argument constructor makes type 2, with an image as content. getRoot returns the
 * ConstraintLayout root for the ViewBinding contract.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.R;

import views.ViewFinder;

public final class AiBoxVideoClipBinding implements ViewBinding {
   /**
    * Records which path built the instance: 1 from inflate, 2 from the image constructor, or
    * whatever the caller passes to the four-argument constructor.
    */
   public final int type;

   public final ConstraintLayout rootLayout;

   /**
    * The recycler view for instances built by inflate, and the image for type 2.
    */
   public final View contentView;

   public AiBoxVideoClipBinding(ConstraintLayout root, View cardView, View content, int type) {
      this.type = type;
      this.rootLayout = root;
      this.contentView = content;
   }

   /**
    * Inflates with attachToRoot false, so the parent only supplies layout params and the caller
    * must add the returned root itself.
    */
   public static AiBoxVideoClipBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.layout_ai_box_video_clip_view, parent, false);
      // id is reassigned before each lookup, so a null result leaves it naming the view that was
      // missing.
      int id = R.id.img_line;
      CardView cardView = (CardView)ViewFinder.v(id, root);
      if (cardView != null) {
         id = R.id.recycler_view_frame;
         RecyclerView recyclerView = (RecyclerView)ViewFinder.v(id, root);
         if (recyclerView != null) {
            return new AiBoxVideoClipBinding((ConstraintLayout)root, cardView, recyclerView, 1);
         }
      }

      // Reached only when a lookup failed. If the card was found but the recycler was not, id
      // still holds recycler_view_frame and the message names it.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public final ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public AiBoxVideoClipBinding(ConstraintLayout root, ImageView image, TextView text) {
      this.type = 2;
      this.rootLayout = root;
      this.contentView = image;
   }
}
