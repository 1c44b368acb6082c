package app.camera;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.deepstorypostai.pop.PopSelectPerson;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.TakePhotoActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleSelectWidget;

/**
 * Listener that stands for several small callbacks; kind says which, and owner is the object the
 * callback works on:
 * 11 consent given on the debug banner screen: generation starts;
 * 12 camera permission answered on the photo screen: the camera starts, or the screen closes;
 * 13 the storyboard page's top bar history button: the story video works page opens;
 * 16 the debug image-to-video page's final video picked: its path is kept;
 * 15 the style/size row hands its taps to its DrawingFragment (the row reads owner);
 * 17 the character popup's confirm reads its AiBoxPersonSelectWidget (widget).
 */
public final class FuncSelectListener implements AiBoxPicStyleSelectWidget.OnStyleSizeSelectListener, PopSelectPerson.SelectPersonCallback,
        ActivityResultCallback<Object>, PopFuncUsePerm.PermissionCallback,
        com.prilabex.baselib.widgets.AiBoxTopBarView.OnHistorySkipListener,
        com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener {
    public final int kind;
    public final Object owner;
    public final Object widget;

    public FuncSelectListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.widget = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 12) {
            TakePhotoActivity activity = (TakePhotoActivity) owner;
            if (Boolean.TRUE.equals(result)) {
                activity.startCamera();
            } else {
                Toast.makeText(activity, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onPermissionGranted() {
        if (kind == 11) {
            ((AiInspirationTiaoshiBannerVideoActivity) owner).startGeneration();
        }
    }

    @Override
    public void onHistorySkip() {
        if (kind == 13) {
            com.prilabex.baselib.utils.ActionRecorder.getInstance().record(sytevo.HomeTab.AI_VIDEO.id);
        }
    }

    @Override
    public void onPathSelected(String videoPath) {
        if (kind == 16) {
            ((com.prilabex.deepstorypostai.ui.test.AiInspirationImaToVideoTestActivity) owner).finalVideoPath = videoPath;
        }
    }
}
