/*
 * A debug form for an inspiration image-to-video test. It collects a video text, two cover video
 * paths, a final video path, exactly one size choice out of five checkboxes, and an editable flag.
 * initData loads a previously saved TiaoshiInspirationVideoBean JSON from AppPrefs into the form
 * and wires up the upload views, text watcher and click handlers. Submitting validates the form,
 * builds the bean, stores it as JSON under the "inspiation_tiaoshi_imgvideo" preference, turns on
 * isMoyingDebugTest and closes the screen. Reset clears the form and stores an empty string under
 * the same key. The three path fields are shared by initData, onResume and onClick.
 */
package com.prilabex.deepstorypostai.ui.test;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TiaoshiInspirationVideoBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.binding.InspirationVideoTestBinding;

import app.camera.CallbackAdapter;
import app.camera.CaptureEventRouter;
import app.camera.FuncSelectListener;

import app.callbacks.StringHelper;
import app.user.JsonParser;
import app.activity.EmptyTextWatcher;
import views.ViewFinder;

public class AiInspirationImaToVideoTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Set only in createContentView. initData and onClick depend on it being non-null.
     */
    public InspirationVideoTestBinding binding;
    /**
     * Starts as an empty string rather than null, because submit and onResume test these paths
     * with TextUtils.isEmpty.
     */
    public String coverVideo1Path = "";
    public String coverVideo2Path = "";
    public String finalVideoPath = "";
    public EditText videoTextInput;
    public TextView submitButton;

    /**
     * The five size checkboxes, filled in initData. Submit requires exactly one of them to be
     * checked.
     */
    public final ArrayList<CheckBox> sizeCheckBoxes = new ArrayList<>();

    /**
     * Registers the activity-result and permission callbacks, then hooks up the three upload views
     * and the text watcher. It reads videoTextInput, so it has to run after initData assigns that
     * field.
     */
    private void initControlAoc() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult o) {
                if (o.getResultCode() == Activity.RESULT_OK) {
                    //有文件返回
                    Intent data = o.getData();
                    showLoading();

                    data.getData();

                    hideLoading();
                }
            }
        });
        ActivityResultContracts.RequestMultiplePermissions requestContract = new ActivityResultContracts.RequestMultiplePermissions();
        // Permission results go to the static nested callback, which only records a denial in
        // AppPrefs.
        registerForActivityResult(requestContract, new PermissionResultCallback());

        // Each upload view gets a pick callback object built with this activity. All three use the
        // same 6001 code that setVideoPath receives elsewhere.
        binding.coverVideo1Upload.pickVideo(6001, new CallbackAdapter(14, this));
        binding.coverVideo2Upload.pickVideo(6001, new CaptureEventRouter(16, this));
        binding.finalVideoUpload.pickVideo(6001, new FuncSelectListener(16, this));
        videoTextInput.addTextChangedListener(new InputTextWatcher());
    }

    @Override
    public final View createContentView() {
        View view = AiInspirationImaToVideoTestActivity.this.getLayoutInflater().inflate(2131558447, null, false);
        // id tracks the view being looked up, so the thrown message names the first view that is
        // missing.
        int id = 2131361968;
        AiBoxFuncTestVideoUploadView cover1Upload = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131361968, view);
        if (cover1Upload != null) {
            id = 2131361969;
            AiBoxFuncTestVideoUploadView cover2Upload = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131361969, view);
            if (cover2Upload != null) {
                id = 2131361970;
                AiBoxFuncTestVideoUploadView finalUpload = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131361970, view);
                if (finalUpload != null) {
                    id = 2131362159;
                    CheckBox sizeCheck1 = (CheckBox) ViewFinder.findView(2131362159, view);
                    if (sizeCheck1 != null) {
                        id = 2131362160;
                        CheckBox sizeCheck2 = (CheckBox) ViewFinder.findView(2131362160, view);
                        if (sizeCheck2 != null) {
                            id = 2131362161;
                            CheckBox sizeCheck3 = (CheckBox) ViewFinder.findView(2131362161, view);
                            if (sizeCheck3 != null) {
                                id = 2131362162;
                                CheckBox sizeCheck4 = (CheckBox) ViewFinder.findView(2131362162, view);
                                if (sizeCheck4 != null) {
                                    id = 2131362163;
                                    CheckBox sizeCheck5 = (CheckBox) ViewFinder.findView(2131362163, view);
                                    if (sizeCheck5 != null) {
                                        id = 2131362177;
                                        CheckBox canEditCheck = (CheckBox) ViewFinder.findView(2131362177, view);
                                        if (canEditCheck != null) {
                                            id = 2131362484;
                                            EditText textEdit = (EditText) ViewFinder.findView(2131362484, view);
                                            if (textEdit != null) {
                                                id = 2131362513;
                                                // These three views are only checked for presence;
                                                // they are not passed into the binding.
                                                if ((NestedScrollView) ViewFinder.findView(2131362513, view) != null) {
                                                    id = 2131363184;
                                                    if ((LinearLayout) ViewFinder.findView(2131363184, view) != null) {
                                                        id = 2131363974;
                                                        if ((TextView) ViewFinder.findView(2131363974, view) != null) {
                                                            id = 2131364096;
                                                            TextView submitText = (TextView) ViewFinder.findView(2131364096, view);
                                                            if (submitText != null) {
                                                                id = 2131364477;
                                                                TextView resetText = (TextView) ViewFinder.findView(2131364477, view);
                                                                if (resetText != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // Reached only when all fourteen lookups succeed.
                                                                    // The root is cast to ConstraintLayout, so the
                                                                    // layout's root must be that type.
                                                                    binding = new InspirationVideoTestBinding(root, cover1Upload, cover2Upload,
                                                                            finalUpload, sizeCheck1, sizeCheck2, sizeCheck3, sizeCheck4,
                                                                            sizeCheck5, canEditCheck, textEdit, submitText, resetText);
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
                }
            }
        }
        // Reached only after a null lookup. id still holds the id of the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {

        // Assigned before initControlAoc runs, because that method adds a text watcher to
        // videoTextInput.
        videoTextInput = binding.videoTextEdit;
        submitButton = binding.submitText;

        // The checkboxes are added in the order 1, 3, 4, 5, 2. The order does not change the
        // submit result, because validation demands exactly one checked box.
        sizeCheckBoxes.add(binding.sizeCheck1);
        sizeCheckBoxes.add(binding.sizeCheck3);
        sizeCheckBoxes.add(binding.sizeCheck4);
        sizeCheckBoxes.add(binding.sizeCheck5);
        sizeCheckBoxes.add(binding.sizeCheck2);

        initControlAoc();

        // An empty or absent saved value skips loading, so the form keeps its defaults. This is
        // also what happens after a reset stores an empty string.
        String inspirationVideoTiaoshiJson = AppPrefs.getInspirationTiaoshiImgVideo();
        if (!TextUtils.isEmpty(inspirationVideoTiaoshiJson)) {
            TiaoshiInspirationVideoBean tiaoshiInspirationVideoBean = (TiaoshiInspirationVideoBean) StringHelper.parseClass(TiaoshiInspirationVideoBean.class, inspirationVideoTiaoshiJson);
            videoTextInput.setText(tiaoshiInspirationVideoBean.getVideoText());
            binding.canEditCheck.setChecked(tiaoshiInspirationVideoBean.getCanEdit());
            for (int i = 0; i < sizeCheckBoxes.size(); i++) {
                // A box is checked only if its label equals the saved size string, and every other
                // box is cleared. If no label matches, all five end up unchecked.
                if (sizeCheckBoxes.get(i).getText().toString().equals(tiaoshiInspirationVideoBean.getVideoSize())) {
                    sizeCheckBoxes.get(i).setChecked(true);
                } else {
                    sizeCheckBoxes.get(i).setChecked(false);
                }
            }
            // The loaded paths are copied into the fields as well as the views, so validation and
            // onResume see them without a new pick.
            coverVideo1Path = tiaoshiInspirationVideoBean.getCoverVideo1();
            coverVideo2Path = tiaoshiInspirationVideoBean.getCoverVideo2();
            finalVideoPath = tiaoshiInspirationVideoBean.getFinalVideo3();
            binding.coverVideo1Upload.setVideoPath(6001, tiaoshiInspirationVideoBean.getCoverVideo1());
            binding.coverVideo2Upload.setVideoPath(6001, tiaoshiInspirationVideoBean.getCoverVideo2());
            binding.finalVideoUpload.setVideoPath(6001, tiaoshiInspirationVideoBean.getFinalVideo3());
        }

        // Both buttons share the activity as listener; onClick separates them by comparing
        // references.
        submitButton.setOnClickListener(this);
        binding.resetText.setOnClickListener(this);
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each non-empty stored path is pushed back into its upload view on resume. An empty path
        // leaves that view as it is.
        if (!TextUtils.isEmpty(coverVideo1Path)) {
            binding.coverVideo1Upload.setVideoPath(6001, coverVideo1Path);
        }
        if (!TextUtils.isEmpty(coverVideo2Path)) {
            binding.coverVideo2Upload.setVideoPath(6001, coverVideo2Path);
        }
        if (!TextUtils.isEmpty(finalVideoPath)) {
            binding.finalVideoUpload.setVideoPath(6001, finalVideoPath);
        }
    }

    @Override
    public void onClick(View v) {
        // The base-class handling runs before the submit and reset branches.
        super.onClick(v);
        if (v == submitButton) {
            String videoText = videoTextInput.getText().toString();
            // Checks run in a fixed order: text, then the three paths, then size. Only the first
            // failing check shows its toast, and the form stays open.
            if (TextUtils.isEmpty(videoText)) {
                Toast.makeText(this, "请正确设置视频文案", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(coverVideo1Path) || TextUtils.isEmpty(coverVideo2Path) || TextUtils.isEmpty(finalVideoPath)) {
                Toast.makeText(this, "请正确设置视频", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, with boxes 3 and 5 both checked, checkCount becomes 2 and the submit is
            // rejected. With only box 4 checked, videoSize becomes box 4's label.
            int checkCount = 0;
            String videoSize = "";
            for (int i = 0; i < sizeCheckBoxes.size(); i++) {
                if (sizeCheckBoxes.get(i).isChecked()) {
                    checkCount++;
                    videoSize = sizeCheckBoxes.get(i).getText().toString();
                }
            }
            if (checkCount == 0 || checkCount > 1) {
                Toast.makeText(this, "请正确设置视频尺寸格式", Toast.LENGTH_SHORT).show();
                return;
            }
            VideoManager.getInstance();
            // The bean takes the validated text, the three paths, the single chosen size label,
            // and the editable checkbox state.
            TiaoshiInspirationVideoBean tiaoshiInspirationVideoBean = new TiaoshiInspirationVideoBean(
                    videoText,
                    coverVideo1Path,
                    coverVideo2Path,
                    finalVideoPath,
                    videoSize,
                    binding.canEditCheck.isChecked()
            );
            Toast.makeText(AiInspirationImaToVideoTestActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            UserManage.getUserBean().isMoyingDebugTest = true;
            // The user bean is saved with the debug flag on before the form JSON is written.
            UserManage.saveUserBean();
            String json = new JsonParser().toJson(tiaoshiInspirationVideoBean);
            // commit writes synchronously, so the JSON is stored before finish closes the screen.
            AppPrefs.getPreferences().edit().putString("inspiation_tiaoshi_imgvideo", json).commit();
            finish();
        } else if (v == binding.resetText) {
            // Clears the text, all size boxes, the three path fields and the upload views. Without
            // clearing the fields, onResume would put the old videos back.
            binding.videoTextEdit.setText("");
            for (int i = 0; i < sizeCheckBoxes.size(); i++) {
                sizeCheckBoxes.get(i).setChecked(false);
            }
            coverVideo1Path = "";
            coverVideo2Path = "";
            finalVideoPath = "";
            binding.coverVideo1Upload.resetVideo();
            binding.coverVideo2Upload.resetVideo();
            binding.finalVideoUpload.resetVideo();
            // An empty string is stored instead of removing the key, and the load check in
            // initData treats empty as nothing saved.
            AppPrefs.getPreferences().edit().putString("inspiation_tiaoshi_imgvideo", "").commit();
            Toast.makeText(this, "已重置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same rule as the permission callback in the other test screen. On API 33 and above, a
     * refused or null READ_MEDIA_IMAGES entry is recorded as denied. Below 33, anything short of
     * both storage permissions being granted is recorded as denied.
     */
    public static final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            Set<String> permissionSet = result.keySet();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                /**
                 * 存照片权限只需要一个 READ_MEDIA_IMAGES 权限
                 * */
                for (String s : permissionSet) {
                    if (s.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                        Boolean bol = result.get(s);
                        // If READ_MEDIA_IMAGES is missing from the map, the loop ends without
                        // recording anything.
                        if (bol != null && bol) return;
                        AppPrefs.setStorePermissionDenied();
                        return;
                    }
                }
            } else {

                /**
                 * 存照片权限需要 READ_EXTERNAL_STORAGE 和 WRITE_EXTERNAL_STORAGE 两个权限同时打开
                 * */
                int count = 0;
                for (String s : permissionSet) {
                    Boolean b = result.get(s);
                    if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (b != null && b) {
                            count++;
                        }
                    }
                }
                // Keys are unique, so count reaches 2 only when read and write are both granted.
                // One grant, or neither key present, records a denial.
                if (count != 2) {
                    AppPrefs.setStorePermissionDenied();
                }
            }
        }
    }

    /**
     * Attached to the video text field in initControlAoc. Every other text-watcher method keeps
     * the no-op behaviour of EmptyTextWatcher.
     */
    public static final class InputTextWatcher extends EmptyTextWatcher {

        public InputTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            TextUtils.isEmpty(s.toString());
        }
    }
}
