/*
 * Lets the user pick a video from the device and keeps a small record of a title and a result
 * video path in shared preferences under the key img_video_ts_data. initData wires the two click
 * targets, restores the saved record and registers the permission and picker launchers. When the
 * record has a path, it loops a muted preview. onClick then either puts the picker behind storage
 * permission or saves the typed title and closes. Both click paths rely on initData having run
 * first, since the launchers and videoBean stay null until then.
 */
package com.prilabex.baselib.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ImgVideoTSBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.PermissionConstants;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import json.JsonParser;
import app.layoutbinding.MultiStateBinding;
import views.ViewFinder;

import xyz.doikki.videoplayer.player.VideoView;

public class FunImgVideoTestActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Set in createContentView. Its imageView, contentView, animView and webView fields are cast
     * to Button, TextView, EditText and VideoView wherever they are used here.
     */
    public MultiStateBinding binding;

    /**
     * The persisted record. It is null until initData restores or creates it, and saveVideoBean
     * then serialises it whole.
     */
    public ImgVideoTSBean videoBean;

    //动态权限
    public ActivityResultLauncher permissionLauncher;

    //图库
    public ActivityResultLauncher pickVideoLauncher;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imageView) {//选择视频
            // Starts as true and is cleared only when the check finds the permission already held.
            // So any path that shows the settings dialog or fires a request returns below without
            // opening the picker, and the picker opens on a later tap once permission exists.
            boolean permissionDenied = true;
            if (Build.VERSION.SDK_INT >= 33) {//Android 13
                if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    // When AppPrefs reports an earlier denial, the user is sent to the settings
                    // dialog with request code 1002 instead of getting a fresh runtime request.
                    if (AppPrefs.isStorePermissionDenied()) {
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于上传图片", 1002, null);
                    } else UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    permissionDenied = false;
                }
            } else {//Android 12 及以下
                // Below API 33 the same flow runs on the legacy external storage permissions.
                if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    if (AppPrefs.isStorePermissionDenied()) {
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于上传图片", 1002, null);
                    } else UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    permissionDenied = false;
                }
            }
            if (permissionDenied) return;

            // 调用第三方的相册（选择文件）
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            pickVideoLauncher.launch(intent);
        } else if (v == binding.contentView) {
            // 存储输入框的内容
            videoBean.title = ((EditText) binding.animView).getText().toString();
            // The title is stored before finish so the next visit's initData shows it again.
            // saveVideoBean uses commit, so the write completes synchronously before the activity
            // closes.
            saveVideoBean();
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Each required child is looked up in turn, and id holds the one currently being tried, so
        // a failed lookup makes the exception name exactly that view. For example, a layout
        // lacking tv_correct yields a message naming tv_correct.
        View view = getLayoutInflater().inflate(R.layout.activity_fun_img_video_test, null, false);
        int id = R.id.btn_video_upload;
        Button uploadButton = (Button) ViewFinder.findChildViewById(id, view);
        if (uploadButton != null) {
            id = R.id.et_play_video_name;
            EditText nameEdit = (EditText) ViewFinder.findChildViewById(id, view);
            if (nameEdit != null) {
                id = R.id.tv_ai_video;
                TextView aiVideoLabel = (TextView) ViewFinder.findChildViewById(id, view);
                if (aiVideoLabel != null) {
                    id = R.id.tv_correct;
                    TextView correctLabel = (TextView) ViewFinder.findChildViewById(id, view);
                    if (correctLabel != null) {
                        id = R.id.video_view_result;
                        VideoView resultVideoView = (VideoView) ViewFinder.findChildViewById(id, view);
                        if (resultVideoView != null) {
                            binding = new MultiStateBinding((ConstraintLayout) view, uploadButton, nameEdit, aiVideoLabel, correctLabel, resultVideoView, 0);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        ((Button) binding.imageView).setOnClickListener(this);
        ((TextView) binding.contentView).setOnClickListener(this);

        // The empty default makes a missing key and an empty stored value behave alike: both lead
        // to a fresh record being created and saved.
        String cacheVideoJson = AppPrefs.getPreferences().getString("img_video_ts_data", "");
        if (!TextUtils.isEmpty(cacheVideoJson)) {
            videoBean = JsonParser.fromJson(ImgVideoTSBean.class, cacheVideoJson);
            // A stored value that parses to null is replaced by a fresh record and written back,
            // overwriting the cached JSON.
            if (videoBean == null) {
                videoBean = new ImgVideoTSBean();
                saveVideoBean();
            } else {
                // 回显缓存数据
                ((EditText) binding.animView).setText(videoBean.title);
                // The preview starts only when a result path was saved. It plays centre-cropped,
                // looping and muted.
                if (!TextUtils.isEmpty(videoBean.videoResultPath)) {
                    ((VideoView) binding.webView).setUrl(videoBean.videoResultPath);
                    ((VideoView) binding.webView).setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                    ((VideoView) binding.webView).setLooping(true);
                    ((VideoView) binding.webView).setMute(true);
                    ((VideoView) binding.webView).start();
                }
            }
        } else {
            videoBean = new ImgVideoTSBean();
            saveVideoBean();
        }

        // Both launchers are assigned only here, so onClick depends on initData having run before
        // any tap.
        ActivityResultContracts.RequestMultiplePermissions permissionRequestContract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionLauncher = registerForActivityResult(permissionRequestContract, new StoragePermissionResultCallback());

        ActivityResultContracts.StartActivityForResult contentOptions = new ActivityResultContracts.StartActivityForResult();
        pickVideoLauncher = registerForActivityResult(contentOptions, new ImagePickResultCallback(this));
    }

    /**
     * Serialises the whole record and replaces the stored JSON. Does nothing while videoBean is
     * null.
     */
    public final void saveVideoBean() {
        if (videoBean == null) return;
        String videoJson = JsonParser.toJson(videoBean);
        // 使用 SharedPreferences 存储数据
        SharedPreferences prefs = AppPrefs.getPreferences();
        prefs.edit().putString("img_video_ts_data", videoJson).commit();
    }

    /**
     * The VideoView is released whether or not initData started a preview.
     */
    @Override
    public final void releaseResources() {
        ((VideoView) binding.webView).release();
    }
}
