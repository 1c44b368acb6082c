/*
 * A two-control widget. A text button checks the media or storage permission and, only when
 * nothing is missing, builds an audio content-picker intent. An image button plays audio and hides
 * itself until the playback callback fires. The constructor inflates the layout and requires the
 * play image and the upload text, in that order. If either is missing it throws an exception
 * naming that child; otherwise it registers this object as the click listener on both and adds the
 * root to this frame.
 */
package com.prilabex.deepstorypostai.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;
import app.binding.RecyclerPanelBinding;
import views.ViewFinder;

public class AiBoxFuncTestAudioUpload extends FrameLayout implements View.OnClickListener {

    public RecyclerPanelBinding binding;
    public TextView uploadButton;
    public ImageView playButton;
    public final Context context;

    public AiBoxFuncTestAudioUpload(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxFuncTestAudioUpload(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxFuncTestAudioUpload(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attachToRoot is false, so the root is added only once both children are found.
        View view = LayoutInflater.from(this.context).inflate(2131558888, this, false);
        // id of the first required child that is missing, reported in the exception below
        int missingId = 2131362726;
        // missingId is set before each lookup so the exception names the child that failed.
        ImageView playImage = ViewFinder.findChildViewById(2131362726, view);
        if (playImage != null) {
            missingId = 2131363946;
            TextView uploadText = ViewFinder.findChildViewById(2131363946, view);
            if (uploadText != null) {
                binding = new RecyclerPanelBinding((ConstraintLayout) view, playImage, uploadText, 1);
                uploadButton = uploadText;
                playButton = playImage;
                uploadButton.setOnClickListener(this);
                playButton.setOnClickListener(this);
                addView(binding.getRoot());
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // The two buttons are told apart by reference, and clicks from any other view do nothing.
        if (v == uploadButton) {
            Activity activity = AppBootstrap.getCurrentActivity();
            // This one-element placeholder is replaced only on a branch that actually requests
            // permissions.
            String[] permissions = new String[1];
            // Becomes true on any path that shows a permission request or a settings dialog, and
            // then stops the picker step below.
            boolean request = false;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//安卓13
                ///管理权限音频（上传文件）
                if(activity.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    permissions = new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                    };
                    // If AppPrefs has not recorded an earlier storage-permission denial, the
                    // system request is shown. Otherwise a dialog pointing to the app settings
                    // opens with request code 1002.
                    boolean sign = !AppPrefs.isStorePermissionDenied();
                    if(sign) {
                        UserManage.requestPermissionsOrExit(activity, null, activity.getString(R.string.ai_permission_desc), true, permissions);
                    } else {
                        PermissionConstants.showPermissionSettingDialog(activity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    request = true;
                }
            } else {
                //存储权限
                if(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                    // Same choice as the Android 13 branch: a system request, or the settings
                    // dialog after a recorded denial.
                    boolean sign = !AppPrefs.isStorePermissionDenied();
                    if(sign) {
                        UserManage.requestPermissionsOrExit(activity, null, activity.getString(R.string.ai_permission_desc), true, permissions);
                    } else {
                        PermissionConstants.showPermissionSettingDialog(activity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    request = true;
                }
            }
            if(!request) {
                // Reached only when the needed permission was already granted; the intent is
                // limited to audio MIME types.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                throw new NullPointerException();
            }
        } else if (v == playButton) {
            // The play button stays hidden while audio plays; the listener below shows it again
            // when AudioRecordUtils reports that playback finished.
            playButton.setVisibility(GONE);
            AudioRecordUtils.getInstance(context).playAudioFromPath(null, new AudioRecordUtils.PlaybackListener() {
                @Override
                public final void onPlaybackFinished(int position) {
                    playButton.setVisibility(VISIBLE);
                }
            });
        }
    }
}
