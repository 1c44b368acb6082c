/*
 * A debug screen that edits three stored text settings on the shared user bean: aiDeepSeekMind,
 * aiDeepSeekPrompts and aiDeepSeekCopy. createContentView builds the view binding, and initData
 * then fills the three edit fields from the user bean. Tapping the debug label turns on
 * isMoyingDebugTest, writes the edited text back, saves the bean and closes the screen. initData
 * also registers two callbacks. One stores a returned file's path as aiDeepSeekImg. The other
 * records a storage-permission denial in AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.test;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxTopBarView;

import java.util.Map;
import java.util.Set;

import app.binding.MusicEditBinding;
import views.ViewFinder;

public class AiDeepSeekFuncTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Assigned only in createContentView, so it stays null until that method succeeds. initData
     * dereferences it without a check.
     */
    public MusicEditBinding binding;

    public EditText promptEdit;
    public EditText mindEdit;

    public TextView debugButton;

    @Override
    public final View createContentView() {
        // The view is inflated with no parent and attachToRoot set to false. Its root is later
        // cast to ConstraintLayout, so the layout's root element must be that type.
        View view = AiDeepSeekFuncTestActivity.this.getLayoutInflater().inflate(2131558439, null, false);
        // id always holds the view id being looked up. When a lookup fails, the exception below
        // can name the exact missing view.
        int id = 2131361964;
        AiBoxTopBarView topBar = (AiBoxTopBarView) ViewFinder.findView(2131361964, view);
        if (topBar != null) {
            id = 2131362488;
            EditText edit1 = (EditText) ViewFinder.findView(2131362488, view);
            if (edit1 != null) {
                id = 2131362492;
                EditText edit2 = (EditText) ViewFinder.findView(2131362492, view);
                if (edit2 != null) {
                    id = 2131362495;
                    EditText edit3 = (EditText) ViewFinder.findView(2131362495, view);
                    if (edit3 != null) {
                        id = 2131364096;
                        TextView label = (TextView) ViewFinder.findView(2131364096, view);
                        if (label != null) {
                            // This is reached only after all five lookups return non-null views.
                            binding = new MusicEditBinding(0, topBar, edit1, edit2, edit3, label, (ConstraintLayout) view);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's id, and its
        // resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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

        // The binding members are cast to EditText. If the layout puts a different widget type at
        // these slots, this throws ClassCastException.
        mindEdit = (EditText) binding.bottomRight;
        promptEdit = (EditText) binding.bottomLeft;

        debugButton = binding.label;
        // The activity itself is the click listener, and onClick tells the views apart by
        // comparing them against debugButton.
        debugButton.setOnClickListener(AiDeepSeekFuncTestActivity.this);

        // The fields are pre-filled from the current user bean, so the screen opens showing the
        // last saved values.
        String mid = UserManage.getUserBean().aiDeepSeekMind;
        mindEdit.setText(mid);

        String prompt = UserManage.getUserBean().aiDeepSeekPrompts;
        promptEdit.setText(prompt);

        ((EditText) binding.topRight).setText(UserManage.getUserBean().aiDeepSeekCopy);

        // AndroidX only accepts registerForActivityResult before the activity reaches STARTED, so
        // this must stay in the setup path.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult o) {
                if (o.getResultCode() == Activity.RESULT_OK) {
                    //有文件返回
                    Intent data = o.getData();
                    showLoading();

                    Uri uri = data.getData();
                    // FileUtils resolves the returned Uri to a file-system path. Saving the bean
                    // right away keeps that path on aiDeepSeekImg after the screen closes.
                    String path = FileUtils.getPathFromUri(AiDeepSeekFuncTestActivity.this, uri);
                    UserManage.getUserBean().aiDeepSeekImg = path;
                    UserManage.saveUserBean();
                    hideLoading();
                }
            }
        });
        ActivityResultContracts.RequestMultiplePermissions requestContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The permission result goes to the static nested callback below, which writes only to
        // AppPrefs.
        registerForActivityResult(requestContract, new PermissionResultCallback());
    }

    @Override
    public final void releaseResources() {

    }


    @Override
    public void onClick(View v) {
        // The base-class click handling runs first, before the debug-button check.
        super.onClick(v);

        if (v == debugButton) {
            Toast.makeText(AiDeepSeekFuncTestActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            // The debug flag and all three text fields are set before a single saveUserBean call.
            // An empty field replaces the stored value with an empty string.
            UserManage.getUserBean().isMoyingDebugTest = true;

            UserManage.getUserBean().aiDeepSeekMind = mindEdit.getText().toString();
            UserManage.getUserBean().aiDeepSeekPrompts = promptEdit.getText().toString();
            UserManage.getUserBean().aiDeepSeekCopy = ((EditText) binding.topRight).getText().toString();
            UserManage.saveUserBean();
            finish();
        }
    }

    /**
     * Turns a multiple-permission result map into a stored denial flag. It only ever marks storage
     * as denied and never clears that flag.
     */
    public static final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            Set<String> permissionSet = result.keySet();

            // From API 33, only READ_MEDIA_IMAGES is checked, and the loop stops at that key. If
            // the key is absent, nothing is recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                /**
                 * 存照片权限只需要一个 READ_MEDIA_IMAGES 权限
                 * */
                for (String s : permissionSet) {
                    if (s.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                        Boolean bol = result.get(s);
                        // A null entry counts as not granted, so it falls through to recording the
                        // denial.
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
                // Only granted READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE entries are
                // counted. For example, read granted and write refused gives count 1, which is
                // recorded as denied.
                for (String s : permissionSet) {
                    Boolean b = result.get(s);
                    if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (b != null && b) {
                            count++;
                        }
                    }
                }
                // Map keys are unique, so 2 means both were granted. A map with neither key gives
                // 0 and is also recorded as denied.
                if (count != 2) {
                    AppPrefs.setStorePermissionDenied();
                }
            }
        }
    }
}
