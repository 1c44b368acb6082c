/*
 * Keeps direct references to the views of a background music and voice chooser: two Groups that
 * switch between a loading state and the selector, a loading image and text, and tag and selector
 * texts for each of the two. Fields are set once from the constructor's arguments, with no lookup
 * or check.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Views of layout_ai_trailer_bgm_voice_select_widget (the BGM/voice choice of a trailer). */
public final class AiPicDanceUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Group groupBgmVoiceLoading;
    public final Group groupSelector;
    public final ImageView imgCanSpeed;
    public final ImageView imgLoading;
    public final TextView tvBgmSelector;
    public final TextView tvBgmTag;
    public final TextView tvLoadContent;
    public final TextView tvVoiceSelector;
    public final TextView tvVoiceTag;

    /**
     * Takes views in a fixed order and stores them unchanged. The five TextViews share a type, so
     * passing them in the wrong order still compiles.
     */
    public AiPicDanceUploadBinding(ConstraintLayout rootView, Group groupBgmVoiceLoading, Group groupSelector, ImageView imgCanSpeed, ImageView imgLoading, TextView tvBgmSelector, TextView tvBgmTag, TextView tvLoadContent, TextView tvVoiceSelector, TextView tvVoiceTag) {
        this.rootView = rootView;
        this.groupBgmVoiceLoading = groupBgmVoiceLoading;
        this.groupSelector = groupSelector;
        this.imgCanSpeed = imgCanSpeed;
        this.imgLoading = imgLoading;
        this.tvBgmSelector = tvBgmSelector;
        this.tvBgmTag = tvBgmTag;
        this.tvLoadContent = tvLoadContent;
        this.tvVoiceSelector = tvVoiceSelector;
        this.tvVoiceTag = tvVoiceTag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
