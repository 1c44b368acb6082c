package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of the inspiration test screen (InspirationTestActivity): the picture and two video pick
 * buttons, the four text fields, the result picture (also named resultImageView by
 * ImagePickCallback), the title, the confirm text, the gameplay video and the result video (also
 * named resultVideoView by VideoPickCallback).
 */
public final class InspirationTestBinding {
    public final ConstraintLayout root;
    public final Button imagePickButton;
    public final Button videoPickButton;
    public final Button videoPickButton2;
    public final EditText firstLevelEdit;
    public final EditText funNameEdit;
    public final EditText gameplayNameEdit;
    public final EditText promptEdit;
    public final ImageView imgResultView;
    public final ImageView resultImageView;
    public final TextView titleText;
    public final TextView confirmButton;
    public final VideoView gameplayVideoView;
    public final VideoView videoResultView;
    public final VideoView resultVideoView;

    public InspirationTestBinding(ConstraintLayout root, Button imagePickButton, Button videoPickButton,
            Button videoPickButton2, EditText firstLevelEdit, EditText funNameEdit, EditText gameplayNameEdit,
            EditText promptEdit, ImageView imgResultView, TextView titleText, TextView confirmButton,
            VideoView gameplayVideoView, VideoView videoResultView) {
        this.root = root;
        this.imagePickButton = imagePickButton;
        this.videoPickButton = videoPickButton;
        this.videoPickButton2 = videoPickButton2;
        this.firstLevelEdit = firstLevelEdit;
        this.funNameEdit = funNameEdit;
        this.gameplayNameEdit = gameplayNameEdit;
        this.promptEdit = promptEdit;
        this.imgResultView = imgResultView;
        this.resultImageView = imgResultView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.gameplayVideoView = gameplayVideoView;
        this.videoResultView = videoResultView;
        this.resultVideoView = videoResultView;
    }
}
