/*
 * A debug screen holding seven video upload views and three action labels. createContentView binds
 * the layout, and initData collects the upload views into one list, gives the seventh a separate
 * upload tag and starts the picker on each. The reset label replaces the two animation-video chat
 * maps on the user bean with empty maps. The clear label resets the video in every upload view.
 * The debug label turns on animVideoTestOnOrOff, saves the bean and closes the screen.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.MellaZoInspirationBinding;
import views.ViewFinder;

public class FuncTestAnimVideoActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Filled from the binding in initData. They are null before that runs.
     */
    public AiBoxFuncTestVideoUploadView uploadView1;
    public AiBoxFuncTestVideoUploadView uploadView2;
    public AiBoxFuncTestVideoUploadView uploadView3;
    public AiBoxFuncTestVideoUploadView uploadView4;
    public AiBoxFuncTestVideoUploadView uploadView5;
    public AiBoxFuncTestVideoUploadView uploadView6;
    public AiBoxFuncTestVideoUploadView uploadView7;

    /**
     * Set only in createContentView; initData reads it without a null check.
     */
    public MellaZoInspirationBinding binding;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558508, null, false);
        // id follows the view currently being looked up, so the exception can name the first
        // missing one.
        int id = 2131364065;
        TextView resetText = (TextView) ViewFinder.findView(2131364065, view);
        if (resetText != null) {
            id = 2131364066;
            TextView clearText = (TextView) ViewFinder.findView(2131364066, view);
            if (clearText != null) {
                id = 2131364096;
                TextView debugText = (TextView) ViewFinder.findView(2131364096, view);
                if (debugText != null) {
                    id = 2131364716;
                    AiBoxFuncTestVideoUploadView upload1 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364716, view);
                    if (upload1 != null) {
                        id = 2131364717;
                        AiBoxFuncTestVideoUploadView upload2 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364717, view);
                        if (upload2 != null) {
                            id = 2131364718;
                            AiBoxFuncTestVideoUploadView upload3 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364718, view);
                            if (upload3 != null) {
                                id = 2131364719;
                                AiBoxFuncTestVideoUploadView upload4 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364719, view);
                                if (upload4 != null) {
                                    id = 2131364720;
                                    AiBoxFuncTestVideoUploadView upload5 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364720, view);
                                    if (upload5 != null) {
                                        id = 2131364721;
                                        AiBoxFuncTestVideoUploadView upload6 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364721, view);
                                        if (upload6 != null) {
                                            id = 2131364722;
                                            AiBoxFuncTestVideoUploadView upload7 = (AiBoxFuncTestVideoUploadView) ViewFinder.findView(2131364722, view);
                                            if (upload7 != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root is cast to LinearLayoutCompat, so the
                                                // layout's root must be that type.
                                                LinearLayoutCompat root = (LinearLayoutCompat) view;
                                                binding = new MellaZoInspirationBinding(root, resetText, clearText, debugText,
                                                        upload1, upload2, upload3, upload4, upload5, upload6, upload7);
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
        // Reached after any null lookup, with id still naming the view that failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(FuncTestAnimVideoActivity.this);
    }

    @Override
    public final void initData() {
        // This local list is captured by the clear listener below. Clearing therefore reaches
        // exactly these seven views, in order from 1 to 7.
        List<AiBoxFuncTestVideoUploadView> views = new ArrayList<>();
        uploadView1 = binding.upload1;
        uploadView2 = binding.upload2;
        uploadView3 = binding.upload3;
        uploadView4 = binding.upload4;
        uploadView5 = binding.upload5;
        uploadView6 = binding.upload6;
        uploadView7 = binding.upload7;
        // Only the seventh upload view gets a tag here; the other six keep whatever default the
        // view has.
        uploadView7.setUploadTag(5100);
        views.add(uploadView1);
        views.add(uploadView2);
        views.add(uploadView3);
        views.add(uploadView4);
        views.add(uploadView5);
        views.add(uploadView6);
        views.add(uploadView7);
        // initPicker is called once on each view while the screen is set up, before any button can
        // be tapped.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).initPicker();
        }

        binding.resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both maps are replaced with new empty HashMaps, and the bean is saved after each
                // one. Both are empty once the handler returns.
                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = new HashMap<>();
                UserManage.saveUserBean();
                UserManage.getUserBean().animVideoFuncTestChatMap = new HashMap<>();
                UserManage.saveUserBean();
                Toast.makeText(FuncTestAnimVideoActivity.this, "数据已重置", Toast.LENGTH_SHORT).show();
            }
        });

        binding.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the upload views are reset. The user-bean maps and the debug flag are left
                // unchanged.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).resetVideo();
                }
                Toast.makeText(FuncTestAnimVideoActivity.this, "数据已清空", Toast.LENGTH_SHORT).show();
            }
        });
        binding.debugText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before finish, so it stays set after this screen closes.
                UserManage.getUserBean().animVideoTestOnOrOff = true;
                UserManage.saveUserBean();
                Toast.makeText(FuncTestAnimVideoActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void releaseResources() {
    }
}
