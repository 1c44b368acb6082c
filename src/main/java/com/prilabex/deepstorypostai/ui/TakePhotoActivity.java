/*
 * Camera capture screen built on CameraX. initData registers the result and permission launchers
 * and makes a CameraX folder under the first external media directory. It sizes binding.bottomLeft
 * to 3:4 within the space above the controls, then starts the camera if CAMERA is granted or asks
 * for it. A tap on binding.topLeft writes a timestamped JPEG into that folder through
 * cameraController and TakePhotoCallback, and binding.topRight finishes. This class never assigns
 * cameraController, so it must be set before a capture tap.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.drm.DrmUtils;
import androidx.camera.core.ImageCapture;
import com.google.common.util.concurrent.ListenableFuture;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.libaichat.R;
import views.ViewFinder;
import app.binding.MusicEditBinding;
import app.camera.FuncSelectListener;

import java.io.File;

public class TakePhotoActivity extends BaseBindActivity<BasePresenter> {
    public static final int FLAG_NONE = 0;
    public static final int INITIAL_FLAG = FLAG_NONE;
    public ImageCapture cameraController;
    public MusicEditBinding binding;
    public ActivityResultLauncher takePictureLauncher;
    public ActivityResultLauncher permissionLauncher;
    public File outputDirectory;

    public final void startCamera() {
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main thread once the provider future completes;
        // DispatchRunnable gets this activity, the code 9 and the future.
        providerFuture.addListener(new DispatchRunnable(this, 9, providerFuture), ContextCompat.getMainExecutor(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Quick repeated taps are dropped before any action.
        if (ViewFinder.isFastClick(v)) return;
        if (v == binding.topLeft) {
                // Permission is checked again at tap time; if it is not granted, the request is
                // launched instead of capturing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showLoading();
                    // The file name is photo_ plus the current milliseconds plus .jpg, so each
                    // capture gets a separate file.
                    File photoFile= new File(outputDirectory,
                            DrmUtils.toStringBuilder("photo_")
                                    .append(System.currentTimeMillis()).append(".jpg")
                                    .toString());

                    ImageCapture.OutputFileOptions outputOpt = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
                    // The capture result arrives on the main executor at TakePhotoCallback,
                    // together with the target file.
                    cameraController.takePicture(outputOpt, ContextCompat.getMainExecutor(this), new TakePhotoCallback(this,photoFile));
                } else {
                    // 请求相机权限
                    permissionLauncher.launch(Manifest.permission.CAMERA);
                }
        }else if (v == binding.topRight) {
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 with CAMERA now granted starts the camera; any other case shows a
        // "camera permission needed" toast and finishes.
        boolean cameraGranted = requestCode == 10 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (cameraGranted) {
            startCamera();
        } else {
            Toast.makeText(this, "需要相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_take_photo, (ViewGroup) null, false);
        // missingId always holds the id being looked up, so the exception names the first view
        // that is absent.
        int missingId = R.id.captureButton;
        ImageView captureButton = (ImageView) ViewFinder.findChildView(missingId, rootView);
        if (captureButton != null) {
            missingId = R.id.img_back;
            ImageView backButton = (ImageView) ViewFinder.findChildView(missingId, rootView);
            if (backButton != null) {
                missingId = R.id.previewView;
                PreviewView previewView = (PreviewView) ViewFinder.findChildView(missingId, rootView);
                if (previewView != null) {
                    missingId = R.id.space;
                    Space space = (Space) ViewFinder.findChildView(missingId, rootView);
                    if (space != null) {
                        missingId = R.id.tv_tab;
                        TextView tvTab = (TextView) ViewFinder.findChildView(missingId, rootView);
                        if (tvTab != null) {
                            // The views go to the binding in lookup order, after a leading 1.
                            binding = new MusicEditBinding(1, captureButton, backButton, previewView, space, tvTab, (ConstraintLayout) rootView);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new  NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void initData() {
        ActivityResultContracts.StartActivityForResult activityResultOptions = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult must be called before the activity reaches STARTED, so both
        // registrations have to stay in setup code.
        takePictureLauncher = registerForActivityResult(activityResultOptions, new TakePhotoResultCallback(this));

        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        permissionLauncher = registerForActivityResult(permissionContract, (androidx.activity.result.ActivityResultCallback) new FuncSelectListener(12,this));

        // 获取应用存储目录
        File[] mediaDirs = getExternalMediaDirs();
        File mediaDir = mediaDirs[0];
        // Photos go to a CameraX folder in the first external media directory, which is created if
        // missing.
        File appDir = new File(mediaDir, "CameraX");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        outputDirectory = appDir;

        // Fit a 3:4 preview into the space left above the controls
        ViewGroup.LayoutParams layoutParams = binding.bottomLeft.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int screenWidth = CommonUtils.getScreenWidth(this);
        int screenHeight = CommonUtils.getScreenHeight(this);
        int dpToPx = ViewSizeUtils.dpToPx(195);

        // Height available for the preview: screen height minus 195dp of controls minus the status
        // bar.
        int i =   screenHeight - dpToPx - statusBarHeight;
        // Try full width at 3:4. If too tall, clamp to the available height and use 3/4 of it as
        // width. E.g. 1080 wide, 2400 high, 80 status, 585 controls gives 1735 available, and 1440
        // fits, so 1080×1440. With 1920 high, 1255 is available, so 1255 high and 941 wide.
        int i2 = screenWidth * 4 / 3;
        if (i2 > i) {
            i2 = i;
            i = i2 * 3 / 4;
        } else {
          i = screenWidth;
        }
        Integer[]  integers = {i,i2};
        // Index 0 holds the width and index 1 the height.
        layoutParams.width = integers[0];
        layoutParams.height = integers[1];
        binding.bottomLeft.setLayoutParams(layoutParams);

        binding.topRight.setOnClickListener(this);

        // 检查权限并启动相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Granted: start now; otherwise the answer comes through permissionLauncher and its
            // FuncSelectListener.
            startCamera();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }

        // 拍照按钮点击事件
        binding.topLeft.setOnClickListener(this);
    }
}
