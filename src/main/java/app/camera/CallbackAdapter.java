package app.camera;

import com.prilabex.baselib.base.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.deepstorypostai.ui.TakePhotoActivity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.deepstorypostai.ui.fragments.OpenSettingsClickListener;
import com.prilabex.deepstorypostai.ui.fragments.PermissionTipDismissListener;
import com.prilabex.deepstorypostai.ui.test.AiInspirationImaToVideoTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxLikeStateLandWidget;
import views.ViewFinder;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shared callback object; {@code kind} selects which target the callbacks act on. The callbacks it
 * also answered for library internals (camera and camera video futures, a supplier of the fling
 * velocity, media3 listener events and loader, the search view's insets, the object store's
 * response parser) are left out: nothing starts them. So are the upload-finished callback of a
 * dance inspiration page, a banner page's retry and a music widget's permission result: no file
 * hands this class to them, and they named members those pages do not have.
 */
public final class CallbackAdapter implements ActivityResultCallback,
        AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener, PopFeedbackWindow.FeedbackCallback {
    /**
     * This selects the branch in attachCompleter, onActivityResult and invoke; the other callbacks
     * ignore it and always cast target to one fixed type.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFeedbackSubmit(String str, boolean z) {
        AiBoxLikeStateLandWidget aiBoxLikeStateLandWidget = (AiBoxLikeStateLandWidget) this.target;
        // Only a true result is acted on: action "2", "2" is reported and the like state is set to
        // 2 for the current video.
        if (z) {
            BasePresenter.submitFeedback(str, "2", "2", aiBoxLikeStateLandWidget.currentId);
            aiBoxLikeStateLandWidget.updateState(2, aiBoxLikeStateLandWidget.currentId);
            return;
        }
    }




    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            // This handles the camera permission result. A null result fails when it is unboxed.
            case 13:
                ChatRecordFragment chatFragment = (ChatRecordFragment) this.target;
                Boolean bool = (Boolean) result;
                BasePopupWindow basePopupWindow = chatFragment.permissionPopup;
                // When permissionPopup exists, f() is called on it before the result is acted on.
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                if (bool.booleanValue()) {
                    // The permission can be granted on a device with no camera at all, so the
                    // feature is checked before the capture screen opens.
                    if (!chatFragment.fragmentActivity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                        Toast.makeText(chatFragment.fragmentActivity, "该设备没有相机", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Activity activity = chatFragment.fragmentActivity;
                    // The fragment is stored in the static holder ShowPhotoActivity reads before
                    // TakePhotoActivity starts, because startActivity returns no result.
                    ViewFinder.picCropCallback = chatFragment;
                    activity.startActivity(new Intent(activity, TakePhotoActivity.class));
                    return;
                }
                Context context = chatFragment.requireContext();
                PopReminder popReminder = new PopReminder(context);
                popReminder.showWithTwoButtons("需要相机权限才能拍照", new OpenSettingsClickListener(chatFragment, popReminder, context), new PermissionTipDismissListener(chatFragment, popReminder));
                popReminder.showPopupWindow();
                // The denial is recorded in preferences after the reminder offering the settings
                // screen is shown.
                AppPrefs.getPreferences().edit().putBoolean("CAMERA_PERMISSION_DENIED", true).apply();
                return;
            // Every kind other than 13 is handled here as the music widget's permission result.
            default:
                return;
        }
    }



    @Override
    public final void onPathSelected(String str) {
        ((AiInspirationImaToVideoTestActivity) this.target).coverVideo1Path = str;
    }

}
