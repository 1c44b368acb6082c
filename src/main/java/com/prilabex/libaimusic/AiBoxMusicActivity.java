/*
 * Entry screen for AI music that hosts AiMusicFragment in a frame container under a top bar with
 * history and close buttons. createContentView inflates the layout and builds
 * ContainerPageBinding. initView places the fragment, and initData wires both buttons to onClick.
 * initView and initData read binding, so createContentView must run before either of them.
 */
package com.prilabex.libaimusic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;

import sytevo.HomeTab;

import databinding.ContainerPageBinding;

import views.ViewFinder;

/**
 * AI配乐的入口Activity
 */
public class AiBoxMusicActivity extends BaseBindActivity<BasePresenter> {
    public static final int INITIAL_STATE = 0;

    /**
     * Filled only by createContentView and null before it runs.
     */
    public ContainerPageBinding binding;

    /**
     * Taken from binding in initData; onClick compares the clicked view against it by identity.
     */
    public ImageView closeButton;

    // 视图事件监听
    @Override
    public void onClick(View view) {
        // A history tap only records the AI music tab id and opens nothing here.
        if (view == binding.historyButton) {
            ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
        } else if (view == closeButton) {
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_box_music, null, false);
        int viewId = R.id.frame_container;
        // The required children are looked up one after another. viewId always holds the id being
        // checked, so the exception names the first missing one. Example: if img_page_close is
        // absent, the message names img_page_close.
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(viewId, view);
        if (frameContainer != null) {
            viewId = R.id.img_music_history;
            ImageView imgMusicHistory = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (imgMusicHistory != null) {
                viewId = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
                if (imgPageClose != null) {
                    viewId = R.id.view_top_bar;
                    View viewTopBar = ViewFinder.findChildViewById(viewId, view);
                    if (viewTopBar != null) {
                        // The inflated root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new ContainerPageBinding(root, frameContainer, imgMusicHistory, imgPageClose, viewTopBar, 0);
                        return root;
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final void initView() {
        // Shows AiMusicFragment in the frame container with null arguments.
        showFragmentWithArgs(getSupportFragmentManager(), AiMusicFragment.class, binding.frameContainer.getId(), null);
    }


    @Override
    public final void initData() {
        ContainerPageBinding pageBinding = binding;
        closeButton = pageBinding.closeButton;
        pageBinding.historyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public final void releaseResources() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
