/*
 * A FrameLayout that lets the user pick a video with the system content picker, shows and plays
 * it, and saves the chosen path on the user bean held by UserManage. funcTestType picks which bean
 * field a path is read from, written to or cleared, and uploadTag is the key into
 * animVideoFuncTestPathMap for type 5000. initPicker or pickVideo must run first: each registers
 * videoPickerLauncher on the current activity and restores any saved path. onClick then launches
 * the picker, clears the video, or opens a looping preview popup. A picked URI is turned into a
 * path on a background thread.
 */
package com.prilabex.baselib.widgets;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.deepstorypostai.ui.test.PopTestVideoShow;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.activity.AppBootstrap;
import app.layoutbinding.ClipGroupBinding;
import com.prilabex.baselib.utils.FileUtils;
import app.listeners.VideoUploadResultTask;
import views.ViewFinder;

public class AiBoxFuncTestVideoUploadView extends FrameLayout implements View.OnClickListener {

    /**
     * Set by initPicker or pickVideo, and each call replaces it with a new registration; the
     * upload button launches through whichever was registered last.
     */
    public ActivityResultLauncher<Intent> videoPickerLauncher;

    public ClipGroupBinding binding;

    /**
     * Chooses the bean field that clearVideo and the preview tap use. initPicker sets it to 5000,
     * pickVideo sets it to its argument, and setFuncTestType sets it directly.
     */
    public int funcTestType;

    /**
     * Key into animVideoFuncTestPathMap. It comes from the uploadTag XML attribute, or DEFAULT_TAG
     * when absent, so several views under type 5000 keep separate saved paths.
     */
    public int uploadTag;
    public final Context context;

    public AiBoxVideoView videoView;
    public ImageView uploadButton;
    public ImageView clearButton;

    public static final int DEFAULT_TAG = 0;

    public AiBoxFuncTestVideoUploadView(Context context){
        this(context,null);
    }

    public AiBoxFuncTestVideoUploadView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public AiBoxFuncTestVideoUploadView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs is null when the view is built from code, so the tag falls back to DEFAULT_TAG;
        // the TypedArray is recycled once the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBoxFuncTestVideoUploadView);
        uploadTag = a.getInt(R.styleable.AiBoxFuncTestVideoUploadView_uploadTag, DEFAULT_TAG);
        a.recycle();
        // Runs after context is assigned, because inflation in init uses that field.
        init();
    }


    // 重置视频
    public final void resetVideo() {
        // clearVideo blanks and saves the field for the current type first; the whole map is then
        // replaced for every tag, not just this view's, and saved again.
        clearVideo();
        UserManage.getUserBean().animVideoFuncTestPathMap = new HashMap<>();
        UserManage.saveUserBean();
    }

    private void init() {
        // Inflated with attachToRoot false; the root is added with addView only after all three
        // children are found.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_func_test_video_upload_view, this, false);
        int viewId = R.id.ai_video_view;
        // viewId always holds the id last looked up, so when a lookup returns null the exception
        // below names that missing view's resource.
        AiBoxVideoView aiVideoView = (AiBoxVideoView) ViewFinder.findChildViewById(viewId, view);
        if (aiVideoView != null) {
            viewId = R.id.img_ai_video_clear;
            ImageView clearButtonVideoUploadClear = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (clearButtonVideoUploadClear != null) {
                viewId = R.id.img_ai_video_upload;
                ImageView uploadButtonVideoUpload = (ImageView) ViewFinder.findChildViewById(viewId, view);
                if (uploadButtonVideoUpload != null) {
                    binding = new ClipGroupBinding((ConstraintLayout) view, aiVideoView, clearButtonVideoUploadClear, uploadButtonVideoUpload, 1);
                    videoView = aiVideoView;
                    uploadButton = uploadButtonVideoUpload;
                    clearButton = clearButtonVideoUploadClear;
                    // 设置点击事件监听器
                    uploadButton.setOnClickListener(this);
                    clearButton.setOnClickListener(this);
                    // Taps on the inner video surface reach the preview branch of onClick.
                    videoView.getVideoView().setOnClickListener(this);
                    addView(binding.getRootLayout());
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void initPicker() {
        // Fixing the type at 5000 makes clearVideo and the preview tap use
        // animVideoFuncTestPathMap keyed by uploadTag.
        funcTestType = 5000;
        // androidx requires registerForActivityResult to be called before the host activity
        // reaches STARTED, so this must run while that activity is being created.
        final BaseBindActivity host = (BaseBindActivity) AppBootstrap.getCurrentActivity();
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        videoPickerLauncher = host.registerForActivityResult(options, new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult res) {
                        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
                        if (res.getResultCode() == -1) {
                            // Turning the content URI into a path runs on a new cached pool, and
                            // the result is sent back with runOnUiThread because showVideoPath
                            // changes views.
                            ExecutorService threadPool1 = Executors.newCachedThreadPool();
                            threadPool1.submit(() -> {
                                String path = FileUtils.getPathFromUri(res.getData().getData());
                                host.runOnUiThread(() -> showVideoPath(path));
                            });
                        }
                    }
                });
        // TextUtils.isEmpty is true for null, so a tag with no entry or an empty entry leaves the
        // buttons as inflated.
        String videoPath = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
        if (TextUtils.isEmpty(videoPath)) return;
        showVideoPath(videoPath);
    }

    // 显示视频路径
    public final void showVideoPath(String path) {
        // An empty result, such as a URI that gave no path, changes nothing and saves nothing.
        if (TextUtils.isEmpty(path)) return;
        // A cached thumbnail, when VideoManager has one, is shown as the cover; playback starts
        // either way.
        Bitmap cachedThumbnail = VideoManager.getInstance().getThumbnail(path);
        if (cachedThumbnail != null) {
            videoView.loadThumbnail(cachedThumbnail);
        }
        videoView.playVideo(path);
        clearButton.setVisibility(VISIBLE);
        uploadButton.setVisibility(GONE);
        // 将视频路径保存到 hashMap
        UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, path);
        UserManage.saveUserBean();
    }

    // 定义视频路径选择结果回调接口
    public interface OnVideoPathSelectedListener {
        /**
         * pickVideo hands this listener to VideoUploadResultTask along with the activity result,
         * the host and the type code.
         */
        void onPathSelected(String videoPath);
    }

    /**
     * Same registration pattern as initPicker, but the picked result goes to VideoUploadResultTask
     * on a background pool. The second half restores a saved path only for codes 1001 to 1004,
     * 3000, 4000 and 4100.
     */
    public final void pickVideo(final int i, final OnVideoPathSelectedListener listener) {
        funcTestType = i;
        final BaseBindActivity host = (BaseBindActivity) AppBootstrap.getCurrentActivity();
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        videoPickerLauncher = host.registerForActivityResult(options, new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult video) {
                        if (video.getResultCode() == -1) {
                            ExecutorService executor = Executors.newCachedThreadPool();
                            executor.submit(new VideoUploadResultTask(AiBoxFuncTestVideoUploadView.this, video, listener, host, i));
                        }
                    }
                });
        // For example, pickVideo(1002, l) reads dallaVoFuncTestVideoPath and, if it is not empty,
        // shows it and writes the same value back.
        if (i == 1001) {
            String funcTestVideo1 = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
            setVideoPath(i, funcTestVideo1);
        } else {
            if (i == 1002) {
                String videoPath2 = UserManage.getUserBean().dallaVoFuncTestVideoPath;
                setVideoPath(i, videoPath2);
            } else if (i == 1004) {
                String charVideoPath = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
                setVideoPath(i, charVideoPath);
            } else if (i == 1003) {
                String danceVideoPath = UserManage.getUserBean().mellaZoDanceFuncTestVideoPath;
                setVideoPath(i, danceVideoPath);
            } else if (i == 3000) {
                String videoPath3 = UserManage.getUserBean().aiFuncTestResultVideoMap.get(i);
                setVideoPath(i, videoPath3);
            } else if (i == 4100) {
                String modelPath = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
                setVideoPath(i, modelPath);
            } else if (i == 4000) {
                String singVideoPath = UserManage.getUserBean().calnoVikFuncTestVideoPath;
                setVideoPath(i, singVideoPath);
            }
        }
    }

    /**
     * Shows a video like showVideoPath but stores the path in the field for type code i. A code
     * with no branch here, such as 2000, still shows the video and saves the bean unchanged.
     */
    public final void setVideoPath(int i, String picPath) {
        if (TextUtils.isEmpty(picPath)) return;
        Bitmap cachedThumbnail = VideoManager.getInstance().getThumbnail(picPath);
        if (cachedThumbnail != null) {
            videoView.loadThumbnail(cachedThumbnail);
        }
        videoView.playVideo(picPath);
        clearButton.setVisibility(VISIBLE);
        uploadButton.setVisibility(GONE);
        // 将路径相关的内容按不同类型保存
        if (i == 1001) {
            UserManage.getUserBean().aiExchangeFuncTestVideoPath = picPath;
        } else if (i == 1002) {
            UserManage.getUserBean().dallaVoFuncTestVideoPath = picPath;
        } else if (i == 1004) {
            UserManage.getUserBean().dallaVoFuncTestCharVideoPath = picPath;
        } else if (i == 1003) {
            UserManage.getUserBean().mellaZoDanceFuncTestVideoPath = picPath;
        } else if (i == 1005) {
            UserManage.getUserBean().aiBlessFuncTestVideoPath = picPath;
        } else if (i == 3000) {
            UserManage.getUserBean().aiFuncTestResultVideoMap.put(i, picPath);
        } else if (i == 4100) {
            UserManage.getUserBean().calnoVikFuncTestModeVideoPath = picPath;
        } else if (i == 4000) {
            UserManage.getUserBean().calnoVikFuncTestVideoPath = picPath;
        }
        UserManage.saveUserBean();
    }


    /**
     * Returns the player to its empty state: first-frame cover visible with no image on a dark
     * background, no URI, playback stopped, blank path. The clear and upload buttons swap back.
     */
    public final void clearVideo() {
        AiBoxVideoView player = videoView;
        player.imgFirstFrame.setVisibility(VISIBLE);
        player.imgFirstFrame.setImageResource(0);
        View cover = player.imgFirstFrame;
        Context playerContext = player.getContext();
        cover.setBackgroundColor(playerContext.getColor(R.color.color_121212));
        player.videoView.setVideoURI(null);
        player.videoView.stopPlayback();
        player.setPathOrUrl("");
        clearButton.setVisibility(GONE);
        uploadButton.setVisibility(VISIBLE);
        // 解除视频与路径的绑定
        if (funcTestType == 1001) {
            UserManage.getUserBean().aiExchangeFuncTestVideoPath = "";
        } else if (funcTestType == 1002) {
            UserManage.getUserBean().dallaVoFuncTestVideoPath = "";
        } else if (funcTestType == 1004) {
            UserManage.getUserBean().dallaVoFuncTestCharVideoPath = "";
        } else if (funcTestType == 1003) {
            UserManage.getUserBean().mellaZoDanceFuncTestVideoPath = "";
        } else if (funcTestType == 1005) {
            UserManage.getUserBean().aiBlessFuncTestVideoPath = "";
        } else if (funcTestType == 3000) {
            UserManage.getUserBean().aiFuncTestResultVideoMap.put(funcTestType, "");
        } else if (funcTestType == 4100) {
            UserManage.getUserBean().calnoVikFuncTestModeVideoPath = "";
        } else if (funcTestType == 4000) {
            UserManage.getUserBean().calnoVikFuncTestVideoPath = "";
        } else if (funcTestType == 5000) {
            UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, "");
        } else if (funcTestType == 6000) {
            UserManage.getUserBean().aiImgVideoModelVideoMap.remove(Integer.valueOf(0));
        }
        UserManage.saveUserBean();
    }


    @Override
    public final void onClick(View view) {
        // Dispatch compares view identity against the three views wired up in init.
        if (view == clearButton) {
            clearVideo();
        } else if (view == uploadButton) {
            // The result arrives in the callback registered by initPicker or pickVideo.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            videoPickerLauncher.launch(intent);
        } else if (view == videoView.getVideoView()) {
            // The aiExchange path is the default, which covers type 1001 and any type without its
            // own branch; for example type 0 previews that field.
            String streamUrl = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
            if (funcTestType == 1002) {
                streamUrl = UserManage.getUserBean().dallaVoFuncTestVideoPath;
            } else if (funcTestType == 1004) {
                streamUrl = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
            } else if (funcTestType == 1003) {
                streamUrl = UserManage.getUserBean().mellaZoDanceFuncTestVideoPath;
            } else if (funcTestType == 2000) {
                streamUrl = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(0);
            } else if (funcTestType == 1005) {
                streamUrl = UserManage.getUserBean().aiBlessFuncTestVideoPath;
            } else if (funcTestType == 3000) {
                streamUrl = UserManage.getUserBean().aiFuncTestResultVideoMap.get(funcTestType);
            } else if (funcTestType == 4100) {
                streamUrl = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
            } else if (funcTestType == 4000) {
                streamUrl = UserManage.getUserBean().calnoVikFuncTestVideoPath;
            } else if (funcTestType == 5000) {
                streamUrl = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
            } else if (funcTestType == 6000) {
                streamUrl = UserManage.getUserBean().aiImgVideoModelVideoMap.get(0);
            }
            // A new popup is built on every tap. streamUrl can be empty when nothing was saved for
            // the type. A null path shows no popup.
            if (streamUrl == null) return;
            PopTestVideoShow pop = new PopTestVideoShow(context);
            //设置视频流
            pop.videoView.setVideoPath(streamUrl);
            // Restarting on completion makes the preview loop until the popup is closed.
            pop.videoView.setOnCompletionListener(mp -> pop.videoView.start());
            pop.videoView.start();
            pop.showPopupWindow();
        }
    }


    public void setFuncTestType(int funcTestType) {
        this.funcTestType = funcTestType;
    }

    public void setUploadTag(int uploadTag){
        // Only changes the key used by later calls; nothing is reloaded here.
        this.uploadTag = uploadTag;
    }

}
