/*
 * Keeps direct references to the picture-smear screen's views in public final fields, filled once
 * by the constructor from views the caller has already located. Nothing here inflates or searches,
 * so finding each view is the caller's job; getRoot hands back the outer ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxBornClickView;
import com.prilabex.baselib.widgets.AiBoxContentSeekBar;
import com.prilabex.baselib.widgets.AiBoxSmearImageView;

/**
 * Views of activity_ai_pic_smear.
 */
public final class ActivityAiPicSmearBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiBoxBornClickView aiBoxBornClick;
    public final AiBoxContentSeekBar aiBoxSeekBar;
    public final AiBoxSmearImageView aiBoxSmear;
    public final CardView cardData;
    public final ImageView imgChangeNormal;
    public final ImageView imgNormalPic;
    public final ImageView imgPageClose;
    public final ImageView imgRemind;
    public final TextView tvEraser;

    /**
     * Stores each argument unchanged with no null check, so a null passed in stays null in its
     * field. The four ImageView parameters from imgChangeNormal to imgRemind share a type, so
     * swapping two of them still compiles and binds the wrong view.
     */
    public ActivityAiPicSmearBinding(ConstraintLayout rootView, AiBoxBornClickView aiBoxBornClick,
                                     AiBoxContentSeekBar aiBoxSeekBar, AiBoxSmearImageView aiBoxSmear, CardView cardData,
                                     ImageView imgChangeNormal, ImageView imgNormalPic, ImageView imgPageClose,
                                     ImageView imgRemind, TextView tvEraser) {
        this.rootView = rootView;
        this.aiBoxBornClick = aiBoxBornClick;
        this.aiBoxSeekBar = aiBoxSeekBar;
        this.aiBoxSmear = aiBoxSmear;
        this.cardData = cardData;
        this.imgChangeNormal = imgChangeNormal;
        this.imgNormalPic = imgNormalPic;
        this.imgPageClose = imgPageClose;
        this.imgRemind = imgRemind;
        this.tvEraser = tvEraser;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout
        // type without a cast.
        return rootView;
    }
}
