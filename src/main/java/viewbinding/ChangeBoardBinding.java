package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ChangeBoardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AiBoxBgmVoiceSelectWidget bgmVoiceSelect;
    public final AiBoxPointsView pointsView;
    public final AiBoxTopBarView topBarView;
    public final AiBoxVideoView videoBox;
    public final ConstraintLayout previewLayout;
    public final ConstraintLayout controlLayout;
    public final FrameLayout containerView;
    public final ImageView imageView;
    public final LinearLayoutCompat imageOptionRow;
    public final LinearLayoutCompat pictureOptionRow;
    public final LinearLayoutCompat regenerateFrameButton;
    public final LinearLayoutCompat videoOptionRow;
    public final RecyclerView frameList;
    public final TextView titleText;
    public final TextView actionButton;
    public final TextView regenerateImageButton;
    public final TextView regenerateFrameText;
    public final TextView describeButton;
    public final TextView descriptionText;
    public final TextView hintText;
    public final TextView backButton;
    public final TextView modifyButton;
    public final TextView replaceImageButton;

    public ChangeBoardBinding(ConstraintLayout rootLayout, AiBoxBgmVoiceSelectWidget bgmVoiceSelect, AiBoxPointsView pointsView, AiBoxTopBarView topBarView, AiBoxVideoView videoBox, ConstraintLayout previewLayout, ConstraintLayout controlLayout, FrameLayout containerView, ImageView imageView, LinearLayoutCompat imageOptionRow, LinearLayoutCompat pictureOptionRow, LinearLayoutCompat regenerateFrameButton, LinearLayoutCompat videoOptionRow, RecyclerView frameList, TextView titleText, TextView actionButton, TextView regenerateImageButton, TextView regenerateFrameText, TextView describeButton, TextView descriptionText, TextView hintText, TextView backButton, TextView modifyButton, TextView replaceImageButton) {
        this.rootLayout = rootLayout;
        this.bgmVoiceSelect = bgmVoiceSelect;
        this.pointsView = pointsView;
        this.topBarView = topBarView;
        this.videoBox = videoBox;
        this.previewLayout = previewLayout;
        this.controlLayout = controlLayout;
        this.containerView = containerView;
        this.imageView = imageView;
        this.imageOptionRow = imageOptionRow;
        this.pictureOptionRow = pictureOptionRow;
        this.regenerateFrameButton = regenerateFrameButton;
        this.videoOptionRow = videoOptionRow;
        this.frameList = frameList;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.regenerateImageButton = regenerateImageButton;
        this.regenerateFrameText = regenerateFrameText;
        this.describeButton = describeButton;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.backButton = backButton;
        this.modifyButton = modifyButton;
        this.replaceImageButton = replaceImageButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
