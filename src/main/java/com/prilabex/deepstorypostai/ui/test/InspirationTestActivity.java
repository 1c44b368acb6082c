/*
 * Edits one InspirationTSBean that is kept as JSON through AppPrefs. initData reads the stored
 * JSON, or creates and saves a fresh bean. It fills four text fields and starts muted, looping
 * previews for any saved result image, result video and gameplay video, then registers the
 * permission and picker launchers. Each pick button first passes checkStoragePermission, then
 * launches a system picker whose result goes to a callback object given this activity. Confirm
 * checks two required fields, copies the inputs into the bean, saves it and finishes;
 * releaseResources releases both players.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.AppBootstrap;
import binding.InspirationTestBinding;
import app.callbacks.StringHelper;
import json.JsonParser;
import views.ViewFinder;


import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;

import xyz.doikki.videoplayer.player.VideoView;

public class InspirationTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Built in createContentView and read by every later method, so createContentView must run
     * before initData, onClick or releaseResources.
     */
    public InspirationTestBinding binding;
    /**
     * All four launchers are assigned at the end of initData; the click listeners are attached
     * earlier in that same method, so a launcher is in place before any click can be handled.
     */
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher videoPickLauncher;
    public ActivityResultLauncher videoPickLauncher2;
    public ActivityResultLauncher imagePickLauncher;

    /**
     * Every branch of initData assigns this field, so it is non-null once initData returns;
     * saveInspirationData still guards against null.
     */
    public InspirationTSBean inspirationData;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent and no attach; the root is later cast to ConstraintLayout, so
        // the layout's root must be one or the cast throws ClassCastException.
        View view = getLayoutInflater().inflate(2131558520, null, false);
        // missingId is advanced just before each lookup, so when a lookup returns null the
        // exception below names the first view that was absent rather than a later one.
        int missingId = 2131362031;
        Button button = (Button) ViewFinder.findChildView(2131362031, view);
        if (button != null) {
            missingId = 2131362052;
            Button button1 = (Button) ViewFinder.findChildView(2131362052, view);
            if (button1 != null) {
                missingId = 2131362053;
                Button button2 = (Button) ViewFinder.findChildView(2131362053, view);
                if (button2 != null) {
                    missingId = 2131362510;
                    EditText text = (EditText) ViewFinder.findChildView(2131362510, view);
                    if (text != null) {
                        missingId = 2131362511;
                        EditText text1 = (EditText) ViewFinder.findChildView(2131362511, view);
                        if (text1 != null) {
                            missingId = 2131362514;
                            EditText text2 = (EditText) ViewFinder.findChildView(2131362514, view);
                            if (text2 != null) {
                                missingId = 2131362517;
                                EditText text3 = (EditText) ViewFinder.findChildView(2131362517, view);
                                if (text3 != null) {
                                    missingId = 2131362934;
                                    ImageView imageView = (ImageView) ViewFinder.findChildView(2131362934, view);
                                    if (imageView != null) {
                                        missingId = 2131363973;
                                        TextView textView = (TextView) ViewFinder.findChildView(2131363973, view);
                                        if (textView != null) {
                                            missingId = 2131364096;
                                            TextView textView1 = (TextView) ViewFinder.findChildView(2131364096, view);
                                            if (textView1 != null) {
                                                missingId = 2131364729;
                                                VideoView videoView = (VideoView) ViewFinder.findChildView(2131364729, view);
                                                if (videoView != null) {
                                                    missingId = 2131364730;
                                                    VideoView videoView1 = (VideoView) ViewFinder.findChildView(2131364730, view);
                                                    if (videoView1 != null) {
                                                        ConstraintLayout layout = (ConstraintLayout) view;
                                                        // The arguments follow the lookup order exactly;
                                                        // reordering them would bind a field to the wrong
                                                        // widget of the same type.
                                                        binding = new InspirationTestBinding(layout, button, button1, button2, text, text1,
                                                                text2, text3, imageView, textView, textView1, videoView, videoView1);
                                                        return layout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the thirteen lookups returned null; getResourceName turns the
        // numeric ID into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onClick(View v) {
        // Runs the base class handling first, so any shared click behaviour there happens before
        // the branches below.
        super.onClick(v);
        // Views are compared by identity against the binding fields, which is why all four buttons
        // share this one listener.
        if (v == binding.videoPickButton) {
            // A true result means permission is missing and a request or settings dialog is
            // already showing, so this tap is dropped and the user must tap again after granting.
            if (checkStoragePermission())
                return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // ACTION_GET_CONTENT restricted to video MIME types; the result is delivered to the
            // GameplayVideoPickCallback registered in initData.
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            videoPickLauncher.launch(intent);
        } else if (v == binding.videoPickButton2) {
            if (checkStoragePermission())
                return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            // Same request as the first video button, but routed through the second launcher so
            // VideoPickCallback handles the result instead.
            videoPickLauncher2.launch(intent);
        } else if (v == binding.imagePickButton) {
            if (checkStoragePermission())
                return;
            // Images use ACTION_PICK on the media store image collection rather than GET_CONTENT;
            // the result reaches ImagePickCallback.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            imagePickLauncher.launch(intent);
        } else if (v == binding.confirmButton) {
            // Only funNameEdit and firstLevelEdit are required; if either is empty a short toast
            // is shown and nothing is written or saved.
            String funName = binding.funNameEdit.getText().toString();
            if (TextUtils.isEmpty(funName)) {
                Toast.makeText(this, "未设置一级分类", Toast.LENGTH_SHORT).show();
                return;
            }
            String firstLevelName = binding.firstLevelEdit.getText().toString();
            if (TextUtils.isEmpty(firstLevelName)) {
                Toast.makeText(this, "未设置二级分类", Toast.LENGTH_SHORT).show();
                return;
            }
            inspirationData.firstLevelName = firstLevelName;
            // gameplayNameEdit and promptEdit are copied even when empty, so clearing them and
            // confirming stores empty strings.
            inspirationData.inspirationDemoBean.gameplayName = binding.gameplayNameEdit.getText().toString();
            inspirationData.prompt = binding.promptEdit.getText().toString();
            inspirationData.inspirationDemoBean.funName = funName;
            // The bean is serialized and saved before finish, so the next opening of this screen
            // reloads these values in initData.
            saveInspirationData();
            UserManage.getUserBean();
            finish();
        }
    }

    @Override
    public final void initData() {
        binding.videoPickButton.setOnClickListener(this);
        binding.imagePickButton.setOnClickListener(this);
        binding.videoPickButton2.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        // The empty-string default means a missing key and a stored empty value take the same
        // path: a new bean that is saved at once.
        String jsonData = AppPrefs.getPreferences().getString("inspiration_ts_data", "");
        if (!TextUtils.isEmpty(jsonData)) {
            inspirationData = (InspirationTSBean) StringHelper.parseClass(InspirationTSBean.class, jsonData);
            // If the stored text cannot be parsed into a bean, a fresh one replaces it and is
            // saved, overwriting the unreadable stored value.
            if (inspirationData == null) {
                inspirationData = new InspirationTSBean();
                saveInspirationData();
            } else {
                binding.funNameEdit.setText(inspirationData.inspirationDemoBean.funName);
                binding.firstLevelEdit.setText(inspirationData.firstLevelName);
                binding.gameplayNameEdit.setText(inspirationData.inspirationDemoBean.gameplayName);
                binding.promptEdit.setText(inspirationData.prompt);
                // Each preview is loaded only when its path or URL is non-empty, so a bean with no
                // results leaves the image and both players idle.
                if (!TextUtils.isEmpty(inspirationData.imgResultPath)) {
                    ImageLoader.loadImage(this, binding.imgResultView, inspirationData.imgResultPath, true);
                }
                if (!TextUtils.isEmpty(inspirationData.videoResultPath)) {
                    binding.videoResultView.setUrl(inspirationData.videoResultPath);
                    // Both players use the same setup: center-crop scaling, looping, muted, and
                    // playback started at once.
                    binding.videoResultView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                    binding.videoResultView.setLooping(true);
                    binding.videoResultView.setMute(true);
                    binding.videoResultView.start();
                }
                if (!TextUtils.isEmpty(inspirationData.inspirationDemoBean.compressGameplayVideoUrl)) {
                    binding.gameplayVideoView.setUrl(inspirationData.inspirationDemoBean.compressGameplayVideoUrl);
                    binding.gameplayVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                    binding.gameplayVideoView.setLooping(true);
                    binding.gameplayVideoView.setMute(true);
                    binding.gameplayVideoView.start();
                }
            }
        } else {
            inspirationData = new InspirationTSBean();
            saveInspirationData();
        }
        ActivityResultContracts.RequestMultiplePermissions permissionHandler = new ActivityResultContracts.RequestMultiplePermissions();
        // The permission launcher is passed to UserManage.requestPermissionsOrExit by
        // checkStoragePermission, so PermissionResultCallback receives the grant outcome.
        permissionLauncher = registerForActivityResult(permissionHandler, new PermissionResultCallback());
        ActivityResultContracts.StartActivityForResult videoPickerOptions = new ActivityResultContracts.StartActivityForResult();
        // Each picker callback is given this activity, so it can write the picked result back
        // through it.
        videoPickLauncher = registerForActivityResult(videoPickerOptions, new GameplayVideoPickCallback(this));

        ActivityResultContracts.StartActivityForResult videoPickerOptions2 = new ActivityResultContracts.StartActivityForResult();
        videoPickLauncher2 = registerForActivityResult(videoPickerOptions2, new VideoPickCallback(this));

        ActivityResultContracts.StartActivityForResult imagePickerOptions = new ActivityResultContracts.StartActivityForResult();
        imagePickLauncher = registerForActivityResult(imagePickerOptions, new ImagePickCallback(this));
    }

    /**
     * Returns true when the caller must stop because permission is missing, and false when the
     * needed permission is granted. On API 33 and above it checks READ_MEDIA_IMAGES. Below that it
     * checks WRITE_EXTERNAL_STORAGE but requests both read and write storage. When AppPrefs
     * reports an earlier denial, it shows the settings dialog with request code 1002 instead of
     * asking again. All checks and dialogs use AppBootstrap.getCurrentActivity(), not this.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.requesting_permissions), false, android.Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于上传图片", 1002, null);
                }
                return true;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.requesting_permissions), false, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于上传图片", 1002, null);
            }
            return true;
        }
        return false;
    }

    public final void saveInspirationData() {
        if (inspirationData != null) {
            // Serializes the whole bean, including the demo sub-bean and result paths, and hands
            // the JSON to AppPrefs.setInspirationTsData.
            String jsonData = JsonParser.toJson(inspirationData);
            AppPrefs.setInspirationTsData(jsonData);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {
        // Both players are released even when initData never set a URL on them.
        binding.videoResultView.release();
        binding.gameplayVideoView.release();
    }
}
