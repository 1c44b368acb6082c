package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.deepstorypostai.pop.PopDispatchRunnable;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.CalnoVikDanceInspirationActivity;
import com.prilabex.deepstorypostai.ui.TakePhotoActivity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.deepstorypostai.ui.fragments.OpenSettingsClickListener;
import com.prilabex.deepstorypostai.ui.fragments.PermissionTipDismissListener;
import com.prilabex.deepstorypostai.ui.test.AiInspirationImaToVideoTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxLikeStateLandWidget;
import com.prilabex.libaimusic.mgr.ActivityDownloadCallback;
import com.prilabex.libaimusic.mgr.LoadingPopHolder;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;
import app.activity.AppBootstrap;
import photo.PhotoCallbackHolder;
import video.TaskRunnable;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shared callback object; {@code kind} selects which target the callbacks act on. The callbacks it
 * also answered for library internals (camera and camera video futures, a supplier of the fling
 * velocity, media3 listener events and loader, the search view's insets, the object store's
 * response parser) are left out: nothing starts them.
 */
public final class CallbackAdapter implements FileUtils.UploadCallback, ActivityResultCallback,
        AiBoxFuncTestVideoUploadView.OnVideoPathSelectedListener, PopFeedbackWindow.FeedbackCallback {
    /**
     * This selects the branch in onActivityResult; the other callbacks ignore it and always cast
     * target to one fixed type.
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
            aiBoxLikeStateLandWidget.presenter.reportAction(str, "2", "2", aiBoxLikeStateLandWidget.videoId);
            aiBoxLikeStateLandWidget.setLikeState(2, aiBoxLikeStateLandWidget.videoId);
            return;
        }
        int defaultState = AiBoxLikeStateLandWidget.DEFAULT_STATE;
        aiBoxLikeStateLandWidget.getClass();
    }

    @Override
    public final void onUploadFinished(String str, Boolean bool) {
        CalnoVikDanceInspirationActivity calnoVikDanceInspirationActivity = (CalnoVikDanceInspirationActivity) this.target;
        // The upload result is passed on through the activity's handler, so the follow-up work
        // runs on that handler's thread, not in this callback.
        calnoVikDanceInspirationActivity.handler.post(new TaskRunnable(calnoVikDanceInspirationActivity, bool, str, 10));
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
                        Toast.makeText(chatFragment.fragmentActivity, "该设备没有相机", 0).show();
                        return;
                    }
                    Activity activity = chatFragment.fragmentActivity;
                    // The fragment is stored in a static holder before TakePhotoActivity starts,
                    // because the activity is started with startActivity, which returns no result.
                    PhotoCallbackHolder.callback = chatFragment;
                    activity.startActivity(new Intent(activity, TakePhotoActivity.class));
                    return;
                }
                Context context = chatFragment.requireContext();
                PopReminder popReminder = new PopReminder(context);
                popReminder.setContent("需要相机权限才能拍照", new OpenSettingsClickListener(chatFragment, popReminder, context), new PermissionTipDismissListener(chatFragment, popReminder));
                popReminder.showPopupWindow();
                // The denial is recorded in preferences after the reminder offering the settings
                // screen is shown.
                AppPrefs.markCameraDenied();
                return;
            // Every kind other than 13 is handled here as the music widget's permission result.
            default:
                AiMusicControlWidget aiMusicControlWidget = (AiMusicControlWidget) this.target;
                Boolean bool2 = (Boolean) result;
                aiMusicControlWidget.getClass();
                if (bool2.booleanValue()) {
                    // The holder is created once, on first use; the second null check inside the
                    // lock stops two threads from both creating it.
                    if (LoadingPopHolder.instance == null) {
                        synchronized (LoadingPopHolder.class) {
                            if (LoadingPopHolder.instance == null) {
                                LoadingPopHolder.instance = new LoadingPopHolder();
                            }
                        }
                    }
                    LoadingPopHolder loadingPopHolder = LoadingPopHolder.instance;
                    int musicId = aiMusicControlWidget.musicId;
                    loadingPopHolder.getClass();
                    Log.d("wdc", "saveMusicToPhone");
                    AiMusicListEntity music = MusicProgressManage.findMusic(musicId);
                    // An unknown music id does nothing; otherwise a popup is shown on the current
                    // activity's UI thread and the audio is downloaded into its "ai_music"
                    // directory.
                    if (music != null) {
                        Activity current = AppBootstrap.getCurrentActivity();
                        current.runOnUiThread(new PopDispatchRunnable(loadingPopHolder, 19, current));
                        Activity downloadActivity = AppBootstrap.getCurrentActivity();
                        FileUtils.downloadFile(music.audioUrl, FileUtils.getDirPath(downloadActivity, "ai_music"), new ActivityDownloadCallback(loadingPopHolder, downloadActivity));
                        return;
                    }
                    return;
                }
                return;
        }
    }



    @Override
    public final void onPathSelected(String str) {
        ((AiInspirationImaToVideoTestActivity) this.target).coverVideo1Path = str;
    }

    public final void onRetry() {
        AiInspirationBannerVideoActivity aiInspirationBannerVideoActivity = (AiInspirationBannerVideoActivity) this.target;
        aiInspirationBannerVideoActivity.reloadVideo();
    }
}
