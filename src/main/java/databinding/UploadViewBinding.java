package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.baselib.widgets.AiBoxVideoView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class UploadViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxVideoView boxVideoView;
    public final ImageView clearIcon;
    public final ImageView addIcon;

    public UploadViewBinding(ConstraintLayout root, AiBoxVideoView boxVideoView, ImageView clearIcon, ImageView addIcon) {
        this.root = root;
        this.boxVideoView = boxVideoView;
        this.clearIcon = clearIcon;
        this.addIcon = addIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
