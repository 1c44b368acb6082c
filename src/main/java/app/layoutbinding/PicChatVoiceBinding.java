/*
 * Keeps only the outer group of one of two small layouts, a ConstraintLayout holding a voice
 * button, edit field and image, or a LinearLayout holding two images and an inner layout. getRoot
 * returns whichever group was stored.
 */
package app.layoutbinding;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxPicChatVoiceButton;

import androidx.viewbinding.ViewBinding;

public final class PicChatVoiceBinding implements ViewBinding {
    /**
     * Typed as ViewGroup because the two constructors pass roots of different layout classes.
     */
    public final ViewGroup root;
    
    
    // Only the root view is kept; the child views are not stored.
    public PicChatVoiceBinding(ConstraintLayout rootLayout , AiBoxPicChatVoiceButton voiceButton, EditText inputEdit, ImageView imageView ) {
        this.root = rootLayout;
    }
    
    /**
     * The LinearLayout variant is stored the same way, and its child arguments are also not kept.
     */
    public PicChatVoiceBinding(LinearLayout rootLayout , ImageView firstImage, ImageView secondImage, LinearLayout innerLayout ) {
        this.root = rootLayout;
    }

    /**
     * Returns ViewGroup instead of a concrete layout, so callers needing a ConstraintLayout must
     * cast it.
     */
    @Override
    public final ViewGroup getRoot() {
      return root;
    }
}
