/*
 * Lets the user pick a photo and submits it with the chosen dance style as a task through
 * SubmitTaskViewModel. A click on the upload area passes through, in order: a fast-click guard, a
 * special channel branch, a feature gate, a login gate, the style's default picture, the storage
 * or media permission, a style check and a once-a-day guide popup. Only then does the picture
 * picker open. The picker result goes to onPictureResult, then processPicture, which caps the
 * longer side at 1024 px, then uploadPicture, which keeps the file under 10 MB before calling
 * submitTask. The preview video and its audio toggle share mediaPlayer and audioOn with
 * VideoPreparedListener.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.content.pm.PackageManager;
import app.callbacks.CommonHelpers;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.pop.PopChoicePicGuide;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.ui.FuncTestAnimMakeActivity;
import com.prilabex.libpicdance.viewmodel.SubmitTaskViewModel;
import com.prilabex.libpicdance.widgets.MellaZoDancePicPicker;

import app.base.BaseBindFragment;
import bindings.AiPicDanceUploadBinding;
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;
import app.drm.DrmUtils;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.LogHelpers;
import app.callbacks.ToastHelper;
import sytevo.HomeTab;
import views.ViewFinder;

import java.io.File;
import java.util.HashMap;
import com.prilabex.libpicdance.R;

public class MellaZoDanceUploadFragment extends BaseBindFragment<BasePresenter> implements PopChoicePicGuide.OnChoiceListener, PopZaltaRelMakingRemind.OnRemindListener, PictureResultCallback {
    public static final int DEFAULT_INDEX = 0;

    public MellaZoDancePicPicker picker;

    /**
     * Path of the image being processed. It is overwritten as the pipeline advances: first the
     * picked file, then the scaled copy, then the compressed or copied file that is finally
     * submitted.
     */
    public String picturePath;
    /**
     * Assigned by VideoPreparedListener once the preview video is ready. The audio button does
     * nothing while this is null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Mute state. The audio button flips it, and VideoPreparedListener applies it to each newly
     * prepared player.
     */
    public boolean audioOn = true;
    /**
     * 上传图片的权限回调
     */
    public androidx.activity.result.ActivityResultLauncher pictureLauncher;
    /**
     * 选图引导弹窗
     */
    public PopChoicePicGuide guidePopup;

    /**
     * Selected dance style. Its id goes into every submitTask call, and its makeFromPicPath can
     * replace the picker. The picker flow stops with a toast while it is null.
     */
    public DanceStyleConfigEntity styleConfig;
    /**
     * Set when the chosen style changes to another one.
     */
    public boolean isDataStale;
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance.
     */
    public SubmitTaskViewModel viewModel;
    public PopZaltaRelMakingRemind makingRemindPopup;
    public AiPicDanceUploadBinding binding;
 
    @Override
    public final View createView(LayoutInflater li, ViewGroup group) {
        // Inflated without a parent, so li and group are not used.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_dance_upload, null, false);
        // id tracks the current lookup so the exception reports the first missing view.
        int id = R.id.ai_box_points;
        AiBoxPointsView pointsView = (AiBoxPointsView) ViewFinder.findView(id, view);
        if (pointsView != null) {
            id = R.id.ai_pic_picker;
            MellaZoDancePicPicker picPicker = (MellaZoDancePicPicker) ViewFinder.findView(id, view);
            if (picPicker != null) {
                id = R.id.img_func_frame;
                ImageView funcFrameImg = (ImageView) ViewFinder.findView(id, view);
                if (funcFrameImg != null) {
                    id = R.id.img_play_audio_btn;
                    ImageView playAudioImg = (ImageView) ViewFinder.findView(id, view);
                    if (playAudioImg != null) {
                        id = R.id.img_replay_sc;
                        ImageView replayImg = (ImageView) ViewFinder.findView(id, view);
                        if (replayImg != null) {
                            id = R.id.tv_upload_tag;
                            TextView uploadTag = (TextView) ViewFinder.findView(id, view);
                            if (uploadTag != null) {
                                id = R.id.video_view_func;
                                VideoView videoView = (VideoView) ViewFinder.findView(id, view);
                                if (videoView != null) {
                                    id = R.id.view_bottom_bg;
                                    View bottomBg = ViewFinder.findView(id, view);
                                    if (bottomBg != null) {
                                        id = R.id.view_click_upload;
                                        View clickUpload = ViewFinder.findView(id, view);
                                        if (clickUpload != null) {
                                            // The constructor takes the root and the nine views in
                                            // this exact order.
                                            AiPicDanceUploadBinding mellaZoDanceUploadBinding = new AiPicDanceUploadBinding((ConstraintLayout) view, pointsView, picPicker, funcFrameImg, playAudioImg, replayImg, uploadTag, videoView, bottomBg, clickUpload);
                                            this.binding = mellaZoDanceUploadBinding;
                                            return mellaZoDanceUploadBinding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
 
    @Override
    public final void initView() {
    }
 
    @Override
    public final void initListener() {
        this.picker = this.binding.picker;
        this.binding.clickUpload.setOnClickListener(this);
        this.binding.playAudioBtn.setOnClickListener(this);
        this.binding.videoView.setOnClickListener(this);
        this.viewModel = new ViewModelProvider(requireActivity(), new ReflectiveViewModelFactory()).get(SubmitTaskViewModel.class);
        // The activity is the lifecycle owner, so these observers stay active for the activity's
        // lifetime rather than the fragment view's.
        this.viewModel.loading.observe(this.fragmentActivity, new LoadingStateObserver(this));
        this.viewModel.result.observe(this.fragmentActivity, new VideoStyleObserver(this));
        this.viewModel.secondaryResult.observe(this.fragmentActivity, new GenerateResultObserver(this));

        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // The Activity Result API requires this registration to happen before the fragment is
        // started.
        this.pictureLauncher = registerForActivityResult(contract, new PermissionResultCallback(this));
        if (UserManage.isMytiaoshiChannel()) {
            HashMap<Integer, String> map = UserManage.getUserBean().animVideoFuncTestPathMap;
            // On that channel, once any test paths are stored, the upload label is switched to the
            // "same style" text.
            if (map != null && map.size() > 0) {
                this.binding.uploadTag.setText("做同款");
            }
        }
    }
 
    @Override
    public final void initData() {
    }


    @Override
    public final void onPictureResult(LocalPictureVideoResult media, String imgPath) {
        // 图片选择返回
        if (UserManage.isMytiaoshiChannel()) {
            if(TextUtils.isEmpty(UserManage.getUserBean().mellaZoDanceFuncTestVideoPath)) {
                ToastHelper.showToast("请先初始化调试内容",0);
            } else {
                onRemindConfirm();
            }
        }else {
            if (media == null) {
                Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(media.filePath)) {
                    Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                } else {
                    processPicture(media.filePath);
                }
            }
        }
    }

    /*
        处理图片
     **/
    public final void processPicture(String currentImagePath) {
        // The timestamp names the scaled copy.
        long timestamp = System.currentTimeMillis();
        String generatedPath = FileUtils.getDirPath(fragmentActivity, "ai_pic_dance");

        this.picturePath = currentImagePath;
        // decodeFile returns null for unreadable or non-image files, which ends the flow with a
        // toast.
        Bitmap source = BitmapFactory.decodeFile(currentImagePath);
        if (source == null) {
            Toast.makeText(fragmentActivity, "图片无法读取，请更换图片", Toast.LENGTH_SHORT).show();
            return;
        }
        int maxLimit = 1024;
        boolean preScaled = false;
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        // The longer side is capped at 1024 while the aspect ratio is kept. 3000x2000 becomes
        // 1024x682, since 1024/3000*2000 = 682.67 and intValue truncates. 1500x4000 becomes
        // 384x1024. A square image goes through the else branch.
        if (srcW > srcH) {
            if (srcW > maxLimit) {
                Float f2 = (float) maxLimit;
                Float mv = (f2 / srcW) * srcH;
                source = Bitmap.createScaledBitmap(source, maxLimit, mv.intValue(), true);
                preScaled = true;
            }
        } else {
            if (srcH > maxLimit) {
                Float f2 = (float) maxLimit;
                Float mv = (f2 / srcH) * srcW;
                source = Bitmap.createScaledBitmap(source, mv.intValue(), maxLimit, true);
                preScaled = true;
            }
        }
        if (preScaled) {
            // The scaled copy is saved under the ai_pic_dance directory, with a name built from
            // the timestamp and "jpg".
            String midPath = new File(generatedPath, LogHelpers.concatLong(timestamp, ".", "jpg")).getPath();
            FileUtils.saveBitmap(source, new FileUtils.BitmapSaveCallback() {
                @Override
                public final void onSaved(String result) {
                    // A non-empty result means the copy was saved. That copy is already in the app
                    // directory, so force is false. An empty result falls back to the original
                    // file with force true, so it gets copied first.
                    if (!result.isEmpty()) {
                        MellaZoDanceUploadFragment fr = MellaZoDanceUploadFragment.this;
                        fr.picturePath = result;

                        fr.uploadPicture(false);
                    } else {
                        MellaZoDanceUploadFragment.this.uploadPicture(true);
                    }
                }
            }, midPath);

        } else {
            // No scaling was needed, so force is true and the original is copied into the app
            // directory before it is submitted.
            this.uploadPicture(true);
        }
    }

    /**
     * force decides whether a file under 10 MB is first copied into the app directory. Files of 10
     * MB or more always go through compression instead, whatever force is.
     */
    public final void uploadPicture(boolean force) {
        // Bytes are converted to megabytes. For example, 12,582,912 bytes gives 12.0, which is at
        // least 10 and takes the compression branch.
        float memorySize = new File(this.picturePath).length() / 1024.0f / 1024.0f;
        String generatedPath = FileUtils.getDirPath(fragmentActivity, "ai_pic_dance");
        // The name is the current time plus the source's extension. It is used both for the
        // compressed output and for the copy.
        String fileName = System.currentTimeMillis() + "." + FileUtils.getExtension(this.picturePath);

        String modelPath = CommonHelpers.concatThree(generatedPath, "/", fileName);
        // The threshold is inclusive: exactly 10.0 MB also gets compressed.
        if (CommonUtils.toBigDecimal(memorySize).compareTo(CommonUtils.toBigDecimal(10)) >= 0) {
            String path = this.picturePath;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix matrix = new Matrix();
                try {
                    ExifInterface e = new ExifInterface(path);
                    int exifOrientation = e.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    int rotate = 0;
                    // EXIF orientation is turned into degrees. Any value other than the three
                    // rotations, including the default 1 and the mirrored ones, leaves rotate at
                    // 0.
                    switch (exifOrientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90: {
                            rotate = 90;
                        }
                        break;
                        case ExifInterface.ORIENTATION_ROTATE_180: {
                            rotate = 180;
                        }
                        break;
                        case ExifInterface.ORIENTATION_ROTATE_270: {
                            rotate = 270;
                        }
                        break;
                    }
                    // 旋转图片
                    matrix.postRotate(rotate, w / 2.0f, h / 2.0f);
                    // 创建新的已旋转的 Bitmap
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h,
                            matrix, true);
                    // The bitmap is rotated about its centre so the compressed file is upright. If
                    // the EXIF read fails, the unrotated bitmap is kept.
                    bitmap = rotatedBitmap;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 如果出现异常，可以不旋转图片
                }
            } else {
                bitmap = null;
            }
            BitmapCompressUtils.compressToSize(10000, bitmap, modelPath);
            File file2 = new File(modelPath);
            // The output is measured again. Only a result under 10 MB is submitted; otherwise a
            // toast is shown and no task is sent.
            if (CommonUtils.toBigDecimal(file2.length() / 1024.0f / 1024.0f).compareTo(CommonUtils.toBigDecimal(10)) < 0) {
                this.picturePath = modelPath;
                this.viewModel.submitTask(this.styleConfig.id, modelPath, "");
                return;
            }
            final String str = "图片体积超过10MB，请更换图片";
            Toast.makeText(fragmentActivity, str, Toast.LENGTH_SHORT).show();
            return;
        }
        if (force) {
            FileUtils.copyFile(this.picturePath, generatedPath, fileName, new FileUtils.BitmapSaveCallback() {
                @Override
                public final void onSaved(String result) {
                    // If the copy fails and returns an empty path, the original path is submitted
                    // instead.
                    if (!TextUtils.isEmpty(result)) {
                        MellaZoDanceUploadFragment.this.picturePath = result;
                    }
                    MellaZoDanceUploadFragment.this.viewModel.submitTask(MellaZoDanceUploadFragment.this.styleConfig.id, MellaZoDanceUploadFragment.this.picturePath, "");
                }
            });
            return;
        }
        // Reached only with force false, where picturePath already points at the saved scaled
        // copy.
        this.viewModel.submitTask(this.styleConfig.id, this.picturePath, "");
    }

 
 
    @Override
    public final void onClick(View v) {
        if (v == this.binding.clickUpload) {
            // Repeated rapid taps are dropped here.
            if(ViewFinder.isFastClick(v)){
                return;
            }
            // The special channel always returns here. With stored test paths it opens
            // FuncTestAnimMakeActivity carrying the current style, so the normal upload flow never
            // runs on that channel.
            if(UserManage.isMytiaoshiChannel()){
                HashMap<Integer, String> map = UserManage.getUserBean().animVideoFuncTestPathMap;
                if (map != null && map.size() > 0) {
                    DanceStyleConfigEntity entity = this.styleConfig;
                    Activity activity = AppBootstrap.getCurrentActivity();
                    Intent intent = new Intent(activity, FuncTestAnimMakeActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", entity);
                    activity.startActivity(intent);
                }
                return;
            }

            // A null style yields an empty path, so the default-picture shortcut below is skipped.
            String fromPicPath;
            if (this.styleConfig != null) {
                fromPicPath = this.styleConfig.makeFromPicPath;
            } else {
                fromPicPath = "";
            }
            // A one-element array used as a flag. It is cleared when a permission is missing, so
            // the flow stops after the request or the settings dialog.
            final boolean[] isOk = {true};
            Context context = (Context) DrmUtils.getActivity(fragmentActivity);
            HomeTab fb = HomeTab.AI_PIC_DANCE;
            // When the guard returns true, the click ends here.
            if (AiFuncGuard.consumeOrRoute(fb.id)) {
                TextUtils.isEmpty(fromPicPath);
                return;
            }
            if (UserManage.shouldShowVipEntry()) {
                // The recorder's handler is cast to IApplication to open login, so it has to
                // implement that interface.
                ActionRecorder.FeatureGateHandler appRef = ActionRecorder.getInstance().handler;
                FragmentActivity activity = fragmentActivity;
                Intent intent = new Intent();
                ((IApplication) appRef).openLogin(activity, intent);
                return;
            }

            // 默认示例
            if (!TextUtils.isEmpty(fromPicPath)) {
                processPicture(fromPicPath);
                return;
            }

            // From API 33 only READ_MEDIA_IMAGES is checked. Below that, the check uses
            // WRITE_EXTERNAL_STORAGE, while the request asks for both read and write. Once
            // AppPrefs reports that storage permission was denied, a settings dialog is shown
            // instead of a new request.
            if (Build.VERSION.SDK_INT >= 33) {
                // 处理相册权限
                if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                    isOk[0] = false;
                    if (!AppPrefs.isStorePermissionDenied()) {
                        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), pictureLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                     } else {
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                }
            } else {
                // 处理存储权限
                if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                    isOk[0] = false;
                    if (!AppPrefs.isStorePermissionDenied()) {
                        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), pictureLauncher, getString(com.prilabex.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                     } else {
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                }
            }

            if (!isOk[0]) {
                return;
            }

            if (this.styleConfig == null) {
                String str = "请选择跳舞类型";
                Toast.makeText(fragmentActivity, str, Toast.LENGTH_SHORT).show();
                return;
            }


            // The key ends with today's date, so the flag applies per day. While it is false, the
            // guide popup is shown, reusing one instance and resetting its listener on each show.
            // This class never writes the key.
            boolean first_guide_open = AppPrefs.getPreferences().getBoolean(DrmUtils.toStringBuilder("pic_dance_hint_open_").append(CommonUtils.todayDateInt()).toString(), false);
            if (!first_guide_open) {
                if (this.guidePopup == null) {
                    this.guidePopup = new PopChoicePicGuide(fragmentActivity);
                }
                PopChoicePicGuide guide = this.guidePopup;
                guide.choiceListener = this;
                guide.showPopupWindow();
            } else {
                openPicturePicker();
            }
        } else if (v == this.binding.playAudioBtn) {
            if (this.mediaPlayer != null) {
                // Muting sets both channels to 0, and unmuting sets them to 0.5, not to full
                // volume. The icon is swapped to match.
                if (this.audioOn) {
                    this.audioOn = false;
                    ImageLoader.loadImage(fragmentActivity, this.binding.playAudioBtn, R.mipmap.pay_audio_close, true);
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                } else {
                    this.audioOn = true;
                    this.mediaPlayer.setVolume(0.5f, 0.5f);
                    ImageLoader.loadImage(fragmentActivity, this.binding.playAudioBtn, R.mipmap.pay_audio, true);
                }
            }
        } else if (v == this.binding.videoView) {
            // A tap toggles playback and shows the replay icon while the video is paused.
            if (this.binding.videoView.isPlaying()) {
                this.binding.replayImg.setVisibility(View.VISIBLE);
                this.binding.videoView.pause();
            } else {
                this.binding.replayImg.setVisibility(View.GONE);
                this.binding.videoView.start();
            }
        }
    }
 
    @Override
    public final void onRemindConfirm() {
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
    }

    /**
     * A submitted task counts as a use; the dance history opens on it.
     */
    public final void onMakeSuccess() {
        // The use is recorded in both UserManage and ActionRecorder before the host activity is
        // finished, ending this screen.
        UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        fragmentActivity.finish();
    }

    @Override
    public final void openPicturePicker() {
        int fromFuncId = HomeTab.AI_PIC_DANCE.id;
        // The fragment is stored in a static field and also passed to the picker, so the static
        // reference keeps it until it is replaced.
        SelectPictureActivity.callback = this;
        SelectPictureActivity.startPicker(AppBootstrap.getCurrentActivity(), "", fromFuncId, this);
    }
 
 
    @Override
    public final void onPause() {
        super.onPause();
        // 播放器暂停
        if (this.binding.videoView.isPlaying()) {
            this.binding.replayImg.setVisibility(View.VISIBLE);
            this.binding.videoView.pause();
        }
    }
 
    @Override
    public final void onResume() {
        super.onResume();
        // 刷新积分显示
        if (UserManage.isVip()) {
            this.binding.pointsView.setPointsCount(UserManage.getUserBean().mellaZoDancePoints);
            this.binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            this.binding.pointsView.setVisibility(View.GONE);
        }
    }
 
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
 
}
