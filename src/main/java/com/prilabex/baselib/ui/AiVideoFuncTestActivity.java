/*
 * Runs a test screen where the user enters a script, video size and frame time and attaches one
 * image per frame. Every edit and pick is written into the shared user bean and persisted with
 * UserManage.saveUserBean. createContentView builds the binding, and initData then copies views
 * out of it, registers two result launchers shared by every picture widget, and restores saved
 * values. The image and permission callbacks read UserManage.unusedCounter as the index of the
 * widget they act on: 0 means firstTagWidget and any other value indexes pictureWidgets. Clicking
 * the title sets a debug flag, saves the script and closes the screen.
 */
package com.prilabex.baselib.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.layoutbinding.MusclePictureUploadBinding;
import app.activity.EmptyTextWatcher;
import views.ViewFinder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.baselib.widgets.AiMusclePictureUploadWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.prilabex.baselib.R;

public class AiVideoFuncTestActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Tag and frame-map key of the picture widget declared in the layout; key 0 is routed to
     * firstTagWidget rather than looked up in pictureWidgets.
     */
    public static final int MAIN_INDEX = 0;
    public MusclePictureUploadBinding binding;
    public EditText nameEdit;
    public AiMusclePictureUploadWidget firstTagWidget;
    public AiBoxFuncTestVideoUploadView videoUploadView;
    public EditText tagEdit;
    public EditText descEdit;
    public TextView titleText;
    /**
     * Raw list of AiMusclePictureUploadWidget whose index equals each widget's view tag; element 0
     * is the layout widget, added in initData.
     */
    public ArrayList pictureWidgets;
    /**
     * One launcher shared by all widgets; the result is stored under whatever index
     * UserManage.unusedCounter holds when it returns.
     */
    public ActivityResultLauncher mStartForActivityForImage;
    public ActivityResultLauncher<String[]> mRequestPermissionForImages;

    @Override
    public final View createContentView() {
        // Inflated without a parent; the root is handed back to the caller to become the content
        // view.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_video_func_test, null, false);
        // id is reassigned before each lookup, so the exception at the end names the first view
        // that was not found. The scroll view and the two text views are only checked for presence
        // and are not passed to the binding.
        int id = R.id.ai_video_first;
        AiMusclePictureUploadWidget aiVideoFirst = (AiMusclePictureUploadWidget) ViewFinder.findById(id, view);
        if (aiVideoFirst != null) {
            id = R.id.ai_video_upload;
            AiBoxFuncTestVideoUploadView aiVideoUpload = (AiBoxFuncTestVideoUploadView) ViewFinder.findById(id, view);
            if (aiVideoUpload != null) {
                id = R.id.btn_clear;
                Button btnClear = (Button) ViewFinder.findById(id, view);
                if (btnClear != null) {
                    id = R.id.et_ai_video;
                    EditText etAiVideo = (EditText) ViewFinder.findById(id, view);
                    if (etAiVideo != null) {
                        id = R.id.et_frame_time;
                        EditText etFrameTime = (EditText) ViewFinder.findById(id, view);
                        if (etFrameTime != null) {
                            id = R.id.et_scroll_view;
                            if ((NestedScrollView) ViewFinder.findById(id, view) != null) {
                                id = R.id.et_video_size;
                                EditText etVideoSize = (EditText) ViewFinder.findById(id, view);
                                if (etVideoSize != null) {
                                    id = R.id.img_add;
                                    ImageView imgAdd = (ImageView) ViewFinder.findById(id, view);
                                    if (imgAdd != null) {
                                        id = R.id.linear_container;
                                        LinearLayoutCompat linearContainer = (LinearLayoutCompat) ViewFinder.findById(id, view);
                                        if (linearContainer != null) {
                                            id = R.id.tv_ai_video;
                                            if ((TextView) ViewFinder.findById(id, view) != null) {
                                                id = R.id.tv_ai_video_script;
                                                if ((TextView) ViewFinder.findById(id, view) != null) {
                                                    id = R.id.tv_correct;
                                                    TextView tvCorrect = (TextView) ViewFinder.findById(id, view);
                                                    if (tvCorrect != null) {
                                                        // The layout root must be a ConstraintLayout or this
                                                        // cast throws ClassCastException.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new MusclePictureUploadBinding(root, aiVideoFirst, aiVideoUpload, btnClear,
                                                                etAiVideo, etFrameTime, etVideoSize, imgAdd, linearContainer, tvCorrect);
                                                        return root;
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
        // Reached only when a lookup returned null; id then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void initData() {
        // binding is assigned only in createContentView, so that method must have run before
        // initData.
        nameEdit = binding.nameEdit;
        firstTagWidget = binding.pictureUploadWidget;
        videoUploadView = binding.videoUploadView;
        tagEdit = binding.thirdEdit;
        descEdit = binding.secondEdit;
        titleText = binding.titleText;
        pictureWidgets = new ArrayList();

        // AndroidX accepts registerForActivityResult only before the activity reaches STARTED, so
        // initData has to run before onStart.
        mStartForActivityForImage = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled pick does nothing, so no path is saved.
                        if (result.getResultCode() == RESULT_OK) {
                            showLoading();

                            Intent data = result.getData();
                            // The picked path replaces any earlier path under this key and is
                            // persisted before the widget is updated. A nonzero position must be
                            // below pictureWidgets.size(), otherwise get throws
                            // IndexOutOfBoundsException.
                            int position = UserManage.unusedCounter;
                            String path = FileUtils.getPathFromUri(AiVideoFuncTestActivity.this, data.getData());
                            UserManage.getUserBean().aiVideoFuncTestFrameMap.put(position, path);
                            UserManage.saveUserBean();

                            if (position == MAIN_INDEX) {
                                firstTagWidget.setUploadedPicture(data);
                            } else {
                                ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).setUploadedPicture(data);
                            }

                            hideLoading();
                        }
                    }
                });

        mRequestPermissionForImages = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> map) {
                        // On Android 13 and later only READ_MEDIA_IMAGES is examined. If the map
                        // has no such key, neither the click nor the denial flag happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            for (String permission : map.keySet()) {
                                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                                    Boolean isGranted = map.get(permission);
                                    if (isGranted != null && isGranted) {
                                        int position = UserManage.unusedCounter;
                                        if (position == MAIN_INDEX) {
                                            // Clicks the widget's picture button again so its own
                                            // click handling runs now that access is granted.
                                            firstTagWidget.pictureButton.performClick();
                                        } else {
                                            ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).pictureButton.performClick();
                                        }
                                    } else {
                                        AppPrefs.setStorePermissionDenied();
                                    }

                                    break;
                                }
                            }
                        } else {
                            // Below Android 13, both the read and the write storage permissions
                            // must come back true; the count reaches 2 only in that case.
                            int permissionGranted = 0;
                            Set<String> keySet = map.keySet();
                            for (String permission : keySet) {
                                Boolean isGranted = map.get(permission);
                                if ((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && isGranted != null && isGranted) {
                                    permissionGranted++;
                                }
                            }

                            if (permissionGranted == 2) {
                                int position = UserManage.unusedCounter;
                                if (position == MAIN_INDEX) {
                                    firstTagWidget.pictureButton.performClick();
                                } else {
                                    ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).pictureButton.performClick();
                                }
                            } else {
                                // Any other outcome, such as only one of the two being granted, is
                                // recorded as a denial.
                                AppPrefs.setStorePermissionDenied();
                            }
                        }
                    }
                });

        //for the first AiMusclePictureUploadWidget
        firstTagWidget.pickImageResultLauncher = mStartForActivityForImage;
        firstTagWidget.permissionResultLauncher = mRequestPermissionForImages;
        // Tag 0 matches the key ClearFrameListener writes when this widget's picture is cleared.
        firstTagWidget.setViewTag(MAIN_INDEX);
        firstTagWidget.setOnPictureUploadStateListener(new ClearFrameListener());
        // Placing the layout widget at index 0 makes later indices line up with the tags
        // addPictureWidget assigns.
        pictureWidgets.add(binding.pictureUploadWidget);

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPictureWidget();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same index, childCount - 1, is used for the buttonBar child, the list entry
                // and the frame key; with 3 children it is 2. Nothing is removed while the list
                // holds a single widget.
                int viewCount = binding.buttonBar.getChildCount();
                int currentIndex = viewCount - 1;
                if (pictureWidgets.size() == 1) return;

                View needRemoveView = binding.buttonBar.getChildAt(currentIndex);
                binding.buttonBar.removeView(needRemoveView);

                HashMap<Integer, String> frameMap = UserManage.getUserBean().aiVideoFuncTestFrameMap;

                pictureWidgets.remove(currentIndex);

                int size = frameMap.size();
                // The removed widget's saved frame, if it has one, is dropped and the change is
                // saved.
                if (frameMap.containsKey(currentIndex)) {
                    UserManage.getUserBean().aiVideoFuncTestFrameMap.remove(currentIndex);
                    UserManage.saveUserBean();
                }
            }
        });

        videoUploadView.pickVideo(3000, null);

        nameEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Clearing the field keeps the last saved script, because empty text returns
                // before anything is stored.
                if (TextUtils.isEmpty(content)) return;
                UserManage.getUserBean().aiVideoFuncTestScript = content;
                UserManage.saveUserBean();

                // The script is split evenly by the number of saved frames. For 10 chars and 3
                // frames, seg is 3 and widget i gets substring(3*i, 3*i+3), with the last frame
                // taking the rest: [0,3), [3,6), [6,10).
                // If the text is shorter than the frame count, seg is 0 and nothing is stored.
                int length = content.length();
                HashMap<Integer, String> frameMap = UserManage.getUserBean().aiVideoFuncTestFrameMap;
                if (length > 0) {
                    if (frameMap != null && frameMap.size() > 0) {
                        int size = frameMap.size();
                        int seg = length / size;
                        if (seg > 0) {
                            // Entries go into aiFuncTestFrameScriptMap under list index i, and the
                            // map is saved once after the loop.
                            for (int i = 0; i < pictureWidgets.size(); i++) {
                                int end = (i == size - 1) ? length : seg * (i + 1);
                                // more widgets than frames: stop before running past the text
                                if (end > length) break;
                                String frameScript = content.substring(seg * i, end);
                                UserManage.getUserBean().aiFuncTestFrameScriptMap.put(i, frameScript);
                            }

                            UserManage.saveUserBean();
                        }
                    }
                }
            }
        });

        // Both watchers are attached before the saved values are restored below, so each setText
        // call runs its watcher and saves the same value again.
        tagEdit.addTextChangedListener(new ScriptSizeWatcher());

        descEdit.addTextChangedListener(new FrameTimeWatcher());

        // The frame time is always written to the field, even when it is 0; the script and the
        // size are written only when they are non-empty.
        final String script = UserManage.getUserBean().aiVideoFuncTestScript;
        final String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
        final int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;
        if (!TextUtils.isEmpty(script)) {
            nameEdit.setText(script);
        }
        if (!TextUtils.isEmpty(videoSize)) {
            tagEdit.setText(videoSize.trim());
        }

        descEdit.setText(String.valueOf(frameTime));

        // Each saved key other than 0 adds widgets until one sits at the key's index and then
        // looks it up by key, so keys with gaps still find their widget.
        Set<Integer> keySet = UserManage.getUserBean().aiVideoFuncTestFrameMap.keySet();
        // HashMap gives no key order, but the while loop below grows the list for any key
        // regardless of the order keys arrive in.
        for (Integer key : keySet) {
            String path = UserManage.getUserBean().aiVideoFuncTestFrameMap.get(key);
            if (key == MAIN_INDEX) {//for the first widget
                // Restores the uploaded look: the button is hidden, the picture layout shown, the
                // path kept and the image loaded.
                firstTagWidget.pictureButton.setVisibility(View.GONE);
                firstTagWidget.pictureLayout.setVisibility(View.VISIBLE);
                firstTagWidget.picturePath = path;
                ImageLoader.loadImage(firstTagWidget.context, firstTagWidget.pictureView, path, true);
                continue;
            }

            // Each added widget is tagged with the list size at the time it is added, so after
            // this loop the widget at index key carries tag key.
            while (pictureWidgets.size() <= key) {
                addPictureWidget();
            }
            if (pictureWidgets.size() == 1) break;

            AiMusclePictureUploadWidget pictureUploadWidget = (AiMusclePictureUploadWidget) pictureWidgets.get(key);
            pictureUploadWidget.pictureButton.setVisibility(View.GONE);
            pictureUploadWidget.pictureLayout.setVisibility(View.VISIBLE);
            pictureUploadWidget.picturePath = path;
            ImageLoader.loadImage(pictureUploadWidget.context, pictureUploadWidget.pictureView, path, true);
        }

        // Title clicks reach onClick below, which enables debug mode.
        titleText.setOnClickListener(this);
    }

    /**
     * The tag is the list size before the add, so it equals the new widget's index: a list of 2
     * gives tag 2 and the widget becomes element 2. The widget is added to buttonBar at full width
     * and 160dp high and shares both launchers with the other widgets.
     */
    public final void addPictureWidget() {
        AiMusclePictureUploadWidget widget = new AiMusclePictureUploadWidget(AiVideoFuncTestActivity.this);
        final int tag = pictureWidgets.size();

        widget.setOnPictureUploadStateListener(new ResetFrameListener(widget));
        widget.pickImageResultLauncher = mStartForActivityForImage;
        widget.permissionResultLauncher = mRequestPermissionForImages;
        widget.setViewTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewSizeUtils.dpToPx(160));
        binding.buttonBar.addView(widget, params);
        pictureWidgets.add(widget);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every click; the title check comes after it.
        super.onClick(v);

        if (v == titleText) {
            // Toast reads "Debug mode enabled".
            Toast.makeText(AiVideoFuncTestActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.saveUserBean();

            String script = nameEdit.getText().toString();
            // The field text is saved here even when it is empty, unlike in the nameEdit watcher.
            UserManage.getUserBean().aiVideoFuncTestScript = script;
            UserManage.saveUserBean();

            String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
            // A size counts as valid only if it contains "*", for example "720*1280"; otherwise a
            // toast reading "Video size format is wrong" is shown.
            if (!TextUtils.isEmpty(videoSize) && videoSize.contains("*")) {

            } else {
                Toast.makeText(AiVideoFuncTestActivity.this, "视频尺寸格式不对", Toast.LENGTH_SHORT).show();
            }

            // The screen closes whether or not the size check passed.
            finish();
        }
    }
}
