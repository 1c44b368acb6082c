/*
 * Hosts a test screen for AI video functions whose inputs live in the shared user bean from
 * UserManage. createContentView inflates the layout and builds the binding; initView then wires
 * fields, result callbacks and text watchers and fills the fields from saved values, so it depends
 * on createContentView having run. Each watcher saves its field as it changes. Clicking the submit
 * view turns on a debug flag, saves the script again, warns about a size without '*' and closes
 * the screen. The embedded upload view is bound to type 3000 and stores its own video path.
 */
package com.prilabex.deepstorypostai.ui.test;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import views.ViewFinder;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.widgets.AiBoxFuncTestVideoUploadView;

import databinding.ActivityAiVideoFuncTestBinding;

import java.util.Map;
import java.util.Set;


public class AiVideoFuncTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Key under which a picked video's path is stored in aiVideoFuncTestFrameMap.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by createContentView; initView and every view field below depend on it.
     */
    public ActivityAiVideoFuncTestBinding binding;

    public EditText scriptInput;
    public AiBoxFuncTestVideoUploadView videoUpload;
    public EditText sizeInput;
    public EditText frameTimeInput;
    public TextView submitButton;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent; the root is returned as the content view and is cast to
        // ConstraintLayout only once all children are found.
        View root = getLayoutInflater().inflate(2131558486, null, false);
        // id of the first child that is not found, reported in the exception below
        int missingId = 2131361964;
        // Each step moves missingId to the next ID just before its lookup, so a null at any depth
        // leaves the exception naming exactly that child; for example, a missing button leaves
        // missingId at the ID set right before the button lookup.
        AiBoxFuncTestVideoUploadView uploadView = (AiBoxFuncTestVideoUploadView) ViewFinder.findChildViewById(2131361964, root);
        if (uploadView != null) {
            missingId = 2131362021;
            Button button = (Button) ViewFinder.findChildViewById(2131362021, root);
            if (button != null) {
                missingId = 2131362461;
                EditText firstInput = (EditText) ViewFinder.findChildViewById(2131362461, root);
                if (firstInput != null) {
                    missingId = 2131362466;
                    EditText secondInput = (EditText) ViewFinder.findChildViewById(2131362466, root);
                    if (secondInput != null) {
                        missingId = 2131362489;
                        NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(2131362489, root);
                        if (scrollView != null) {
                            missingId = 2131362494;
                            EditText thirdInput = (EditText) ViewFinder.findChildViewById(2131362494, root);
                            if (thirdInput != null) {
                                missingId = 2131362683;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362683, root);
                                if (imageView != null) {
                                    missingId = 2131363074;
                                    LinearLayoutCompat itemLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363074, root);
                                    if (itemLayout != null) {
                                        missingId = 2131363913;
                                        TextView firstText = (TextView) ViewFinder.findChildViewById(2131363913, root);
                                        if (firstText != null) {
                                            missingId = 2131363914;
                                            // This child is only checked for presence; it is not
                                            // passed into the binding.
                                            if ((TextView) ViewFinder.findChildViewById(2131363914, root) != null) {
                                                missingId = 2131364029;
                                                TextView secondText = (TextView) ViewFinder.findChildViewById(2131364029, root);
                                                if (secondText != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root itself must be a ConstraintLayout, or the
                                                    // cast throws.
                                                    ConstraintLayout layout = (ConstraintLayout) root;
                                                    binding = new ActivityAiVideoFuncTestBinding(layout, uploadView, button,
                                                            firstInput, secondInput, scrollView, thirdInput, imageView,
                                                            itemLayout, firstText, secondText);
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
        // Reached after any failed lookup; missingId is turned into a resource name so the failure
        // names the layout entry.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // Copies binding fields into the fields that onClick and the setup below use.
        scriptInput = binding.scriptEdit;
        videoUpload = binding.uploadView;
        sizeInput = binding.sizeEdit;
        frameTimeInput = binding.frameTimeEdit;
        submitButton = binding.submitText;

        ActivityResultContracts.StartActivityForResult activityResultContract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback<ActivityResult> resultCallback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult data) {
                // Only RESULT_OK is handled; a cancelled pick leaves the map unchanged.
                if (data.getResultCode() == RESULT_OK) {
                    showLoading();
                    Intent intent = data.getData();
                    Uri uri = intent.getData();
                    String singleVideoPath = FileUtils.getPathFromUri(AiVideoFuncTestActivity.this, uri);
                    // The path always goes under DEFAULT_INDEX, so a new pick replaces the
                    // previous one rather than adding an entry, and the bean is saved straight
                    // away.
                    UserManage.getUserBean().aiVideoFuncTestFrameMap.put(DEFAULT_INDEX, singleVideoPath);
                    UserManage.saveUserBean();
                    hideLoading();
                }
            }
        };
        this.registerForActivityResult(activityResultContract, resultCallback);

        // Permission results go to the separate callback, which records only denials.
        ActivityResultCallback<Map<String, Boolean>> permissionsCallBack = new AiVideoFuncTestActivity$PermissionResultCallback();
        this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissionsCallBack);

        binding.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutCompat linearLayoutCompat = binding.itemContainer;
                int childCount = linearLayoutCompat.getChildCount();
            }
        });

        // Binds the upload view to type 3000. It then shows any path saved in
        // aiFuncTestResultVideoMap under key 3000 and registers its own picker; null means no
        // extra path callback.
        videoUpload.bindFuncType(3000, null);


        // Watchers are attached before the saved values are filled in, so the setText calls below
        // also run them and write the same values back to the bean.
        scriptInput.addTextChangedListener(new AiVideoFuncTestActivity$ScriptTextWatcher());
        sizeInput.addTextChangedListener(new AiVideoFuncTestActivity$SizeTextWatcher());
        frameTimeInput.addTextChangedListener(new AiVideoFuncTestActivity$FrameTimeTextWatcher());

        String aiVideoFuncTestScript = UserManage.getUserBean().aiVideoFuncTestScript;
        String aiFuncTestVideoSize = UserManage.getUserBean().aiFuncTestVideoSize;
        int aiFuncTestFrameTime = UserManage.getUserBean().aiFuncTestFrameTime;

        // An empty saved script or size is skipped, leaving the field as laid out.
        if (!TextUtils.isEmpty(aiVideoFuncTestScript)) {
            scriptInput.setText(aiVideoFuncTestScript);
        }

        if (!TextUtils.isEmpty(aiFuncTestVideoSize)) {
            sizeInput.setText(aiFuncTestVideoSize.trim());
        }

        // Frame time is always written because an int has no empty state; a saved 0 shows as "0",
        // and the watcher parses it back to 0.
        frameTimeInput.setText(String.valueOf(aiFuncTestFrameTime));

        Set<Integer> uploadAudioKeys = UserManage.getUserBean().aiVideoFuncTestFrameMap.keySet();
        for (Integer uploadAudioKey : uploadAudioKeys) {
            String path = UserManage.getUserBean().aiVideoFuncTestFrameMap.get(uploadAudioKey);
        }

        submitButton.setOnClickListener(this);

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the submit view gets the steps below.
        super.onClick(v);

        if (v == submitButton) {
            Toast.makeText(this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            // The debug flag is saved before the size check, so it persists even when the size
            // format is rejected.
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.saveUserBean();
            // The script is read straight from the field and saved, which also stores an empty
            // script that the script watcher would skip.
            String s = scriptInput.getText().toString();
            UserManage.getUserBean().aiVideoFuncTestScript = s;
            UserManage.saveUserBean();
            // Size comes from the bean, as saved trimmed by the size watcher, not from the field;
            // "720*1280" passes, while "720x1280" shows the format toast.
            String s1 = UserManage.getUserBean().aiFuncTestVideoSize;
            if (!s1.contains("*")) {
                Toast.makeText(this, "视频尺寸格式不对", Toast.LENGTH_SHORT).show();
            }
            // The screen closes whether or not the size check passed; the toast does not block it.
            finish();
        }
    }
}
