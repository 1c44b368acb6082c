/*
 * Provides a reusable upload box for test videos. It picks a video through the system content
 * picker, resolves its file path off the main thread, shows a thumbnail, plays the video and
 * stores the path in the shared user bean from UserManage. funcTestType chooses which bean field
 * is read and written, and it is set by bindFuncType, initPathLauncher or setFuncTestType. For
 * type 5000 the path sits in a map keyed by uploadTag, so boxes with different tags keep separate
 * entries. bindFuncType or initPathLauncher must run before the add icon is tapped, since only
 * they create pickLauncher.
 */
package com.prilabex.deepstorypostai.widgets;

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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.test.PopTestVideoShow;

import app.activity.AppBootstrap;

import databinding.UploadViewBinding;

import app.callbacks.FragmentHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import views.ViewFinder;

public class AiBoxFuncTestVideoUploadView extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;

    public UploadViewBinding binding;
    /**
     * The unwrapped context, used to inflate the layout and to build the preview popup.
     */
    public final Context context;
    public AiBoxVideoView videoView;
    public ImageView clearImage;
    public ImageView addImage;

    /**
     * Each call to bindFuncType or initPathLauncher registers a new launcher and replaces this
     * reference.
     */
    public ActivityResultLauncher<Intent> pickLauncher;
    /**
     * Stays 0 until set; 0 matches no branch, so clearVideo then only resets the view and saves
     * the bean.
     */
    public int funcTestType;
    /**
     * Key into animVideoFuncTestPathMap for type 5000, read from the view's first styled attribute
     * and changeable through setUploadTag.
     */
    public int uploadTag;


    public AiBoxFuncTestVideoUploadView(Context context) {
        this(context, null);
    }

    public AiBoxFuncTestVideoUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxFuncTestVideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) FragmentHelper.unwrapContext(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiBoxFuncTestVideoUploadView);

        // When the layout XML leaves the attribute unset, the tag is DEFAULT_TYPE, that is 0.
        uploadTag = array.getInt(0, DEFAULT_TYPE);

        // The TypedArray is recycled right after its single read, as Android requires.
        array.recycle();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with attachToRoot false and added with addView only after every child is found,
        // so a failed lookup never leaves a partly built child in this view.
        View root = inflater.inflate(2131558873, this, false);
        // id of the first child that is not found, reported in the exception below
        int missingId = 2131361968;
        // Lookups run in order, and missingId is moved to the next ID before each one.
        AiBoxVideoView boxVideoView = (AiBoxVideoView) ViewFinder.findChildViewById(2131361968, root);
        if (boxVideoView != null) {
            missingId = 2131362694;
            ImageView clearIcon = (ImageView) ViewFinder.findChildViewById(2131362694, root);
            if (clearIcon != null) {
                missingId = 2131362695;
                ImageView addIcon = (ImageView) ViewFinder.findChildViewById(2131362695, root);
                if (addIcon != null) {
                    binding = new UploadViewBinding((ConstraintLayout) root, boxVideoView, clearIcon, addIcon);
                    videoView = boxVideoView;
                    this.addImage = addIcon;
                    this.clearImage = clearIcon;
                    addImage.setOnClickListener(this);
                    clearImage.setOnClickListener(this);
                    // Taps on the inner video surface open the preview popup in onClick; the two
                    // icons clear the video or add one.
                    videoView.getVideoView().setOnClickListener(this);
                    this.addView(binding.getRoot());
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setUploadTag(int uploadTag) {
        this.uploadTag = uploadTag;
    }

    /**
     * Clears this box and then replaces the whole anim path map, so entries for every uploadTag
     * are dropped, not only this box's entry.
     */
    public final void clearAnimPaths() {
        clearVideo();
        UserManage.getUserBean().animVideoFuncTestPathMap = new HashMap<>();
        UserManage.saveUserBean();
    }

    /**
     * Binds the box to type 5000. It registers a picker whose result goes through showVideo, which
     * stores the path under uploadTag, and then shows any path already saved for this tag.
     */
    public final void initPathLauncher() {
        this.funcTestType = 5000;

        // Registers on whatever activity AppBootstrap reports as current, so this must run while
        // the host activity is current and, as AndroidX requires, before that activity has
        // started.
        BaseBindActivity host = (BaseBindActivity) AppBootstrap.getCurrentActivity();

        ActivityResultContracts.StartActivityForResult activityResultContract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // -1 is the value of Activity.RESULT_OK; a cancelled pick is ignored.
                if (result.getResultCode() == -1) {
                    ExecutorService executorService = Executors.newCachedThreadPool();
                    // The picked video's path is resolved off the main thread, then shown.
                    executorService.submit(() -> {
                        String path = FileUtils.getPathFromUri(result.getData().getData());
                        // showVideo touches views, so it is posted back to the UI thread; it also
                        // saves the path.
                        host.runOnUiThread(() -> showVideo(path));
                    });
                }
            }
        };
        pickLauncher = host.registerForActivityResult(activityResultContract, callback);

        // A tag with no saved path, or with the empty string left by clearVideo, shows nothing.
        String path = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        showVideo(path);
    }

    /**
     * Null or empty paths are ignored. Otherwise the thumbnail loads only when VideoManager
     * returns one, the video plays either way, and the icons switch from add to clear. The path is
     * saved under uploadTag whatever funcTestType is.
     */
    public final void showVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Bitmap bitmap = VideoManager.getInstance().getThumbnail(videoPath);
        if (bitmap != null) {
            videoView.loadThumbnail(bitmap);
        }
        videoView.playVideo(videoPath);
        clearImage.setVisibility(VISIBLE);
        addImage.setVisibility(GONE);

        UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, videoPath);
        UserManage.saveUserBean();
    }

    /**
     * Binds the box to a type. It registers a picker whose chosen path goes to pathCallback on a
     * worker thread and is then shown and saved on the UI thread. It then loads the path already
     * saved for that type.
     */
    public final void bindFuncType(int type, PathCallback pathCallback) {
        this.funcTestType = type;

        BaseBindActivity host = (BaseBindActivity) AppBootstrap.getCurrentActivity();

        ActivityResultContracts.StartActivityForResult activityResultContract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == -1) {
                    ExecutorService executorService = Executors.newCachedThreadPool();
                    executorService.submit(() -> {
                        String path = FileUtils.getPathFromUri(result.getData().getData());
                        // pathCallback runs on the executor thread before the UI update, so it
                        // must not touch views; a null callback is skipped.
                        if (pathCallback != null) {
                            pathCallback.onPathSelected(path);
                        }
                        host.runOnUiThread(() -> showAndSavePath(type, path));
                    });
                }
            }
        };
        pickLauncher = host.registerForActivityResult(activityResultContract, callback);

        // Only types 1001 to 1004, 3000, 4000 and 4100 load a saved path here; for any other type
        // nothing is shown.
        if (type == 1001) {
            String path = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
            showAndSavePath(type, path);
        } else if (type == 1002) {
            String path = UserManage.getUserBean().dallaVoFuncTestVideoPath;
            showAndSavePath(type, path);
        } else if (type == 1004) {
            String path = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
            showAndSavePath(type, path);
        } else if (type == 1003) {
            String path = UserManage.getUserBean().mellaZoDanceFuncTestVideoPath;
            showAndSavePath(type, path);
        } else if (type == 3000) {
            // Type 3000 keeps its path in a map keyed by the type value itself, so the key here is
            // 3000.
            String path = UserManage.getUserBean().aiFuncTestResultVideoMap.get(type);
            showAndSavePath(type, path);
        } else if (type == 4100) {
            String path = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
            showAndSavePath(type, path);
        } else if (type == 4000) {
            String path = UserManage.getUserBean().calnoVikFuncTestVideoPath;
            showAndSavePath(type, path);
        }
    }

    /**
     * Shows the video with the same steps as showVideo, but the type argument picks the bean
     * field. A type outside the listed values still shows the video but only saves the unchanged
     * bean.
     */
    public final void showAndSavePath(int type, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = VideoManager.getInstance().getThumbnail(path);
        if (bitmap != null) {
            videoView.loadThumbnail(bitmap);
        }
        videoView.playVideo(path);
        clearImage.setVisibility(VISIBLE);
        addImage.setVisibility(GONE);

        if (type == 1001) {
            UserManage.getUserBean().aiExchangeFuncTestVideoPath = path;
        } else if (type == 1002) {
            UserManage.getUserBean().dallaVoFuncTestVideoPath = path;
        } else if (type == 1004) {
            UserManage.getUserBean().dallaVoFuncTestCharVideoPath = path;
        } else if (type == 1003) {
            UserManage.getUserBean().mellaZoDanceFuncTestVideoPath = path;
        } else if (type == 1005) {
            UserManage.getUserBean().aiBlessFuncTestVideoPath = path;
        } else if (type == 3000) {
            UserManage.getUserBean().aiFuncTestResultVideoMap.put(type, path);
        } else if (type == 4100) {
            UserManage.getUserBean().calnoVikFuncTestModeVideoPath = path;
        } else if (type == 4000) {
            UserManage.getUserBean().calnoVikFuncTestVideoPath = path;
        }
        UserManage.saveUserBean();
    }

    /**
     * Blanks the stored path for funcTestType. String fields and the 3000 and 5000 map entries
     * become empty strings, while type 6000 removes key 0 from its map.
     */
    public final void clearVideo() {
        // reset the player to its empty state
        AiBoxVideoView boxView = videoView;
        boxView.imgFirstFrame.setVisibility(VISIBLE);
        // Resource 0 clears the image, leaving the dark background set next as the empty cover.
        boxView.imgFirstFrame.setImageResource(0);
        View cover = boxView.imgFirstFrame;
        Context viewContext = boxView.getContext();
        cover.setBackgroundColor(viewContext.getColor(com.prilabex.baselib.R.color.color_121212));
        boxView.videoView.setVideoURI(null);
        boxView.videoView.stopPlayback();
        boxView.setPathOrUrl("");

        clearImage.setVisibility(GONE);
        addImage.setVisibility(VISIBLE);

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
            UserManage.getUserBean().aiImgVideoModelVideoMap.remove(0);
        }
        UserManage.saveUserBean();
    }

    @Override
    public final void onClick(View v) {
        if (v == clearImage) {
            clearVideo();
        } else if (v == addImage) {
            // ACTION_GET_CONTENT with a video MIME type opens a picker limited to videos; the
            // result reaches the callback registered by bindFuncType or initPathLauncher.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");

            pickLauncher.launch(intent);
        } else if (v == videoView.getVideoView()) {
            // The path starts as aiExchangeFuncTestVideoPath and is replaced for each matched
            // type, so type 1001 and any unmatched type, including an unset 0, preview that field.
            String path = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
            if (funcTestType == 1002) {
                path = UserManage.getUserBean().dallaVoFuncTestVideoPath;
            } else if (funcTestType == 1004) {
                path = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
            } else if (funcTestType == 1003) {
                path = UserManage.getUserBean().mellaZoDanceFuncTestVideoPath;
            } else if (funcTestType == 2000) {
                // Type 2000 is only read here; no method in this class writes
                // dallaVoExampleVideoPathMap.
                path = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(0);
            } else if (funcTestType == 1005) {
                path = UserManage.getUserBean().aiBlessFuncTestVideoPath;
            } else if (funcTestType == 3000) {
                path = UserManage.getUserBean().aiFuncTestResultVideoMap.get(funcTestType);
            } else if (funcTestType == 4100) {
                path = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
            } else if (funcTestType == 4000) {
                path = UserManage.getUserBean().calnoVikFuncTestVideoPath;
            } else if (funcTestType == 5000) {
                path = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
            } else if (funcTestType == 6000) {
                path = UserManage.getUserBean().aiImgVideoModelVideoMap.get(0);
            }
            PopTestVideoShow show = new PopTestVideoShow(context);
            show.videoView.setVideoPath(path);
            // Restarting on completion makes the popup preview loop.
            show.videoView.setOnCompletionListener(mp -> mp.start());
            show.videoView.start();
            show.showPopupWindow();
        }
    }

    public void setFuncTestType(int type) {
        this.funcTestType = type;
    }

    /**
     * Lets a caller of bindFuncType receive each picked path; it is called on the worker thread.
     */
    public interface PathCallback {
        void onPathSelected(String path);
    }
}
