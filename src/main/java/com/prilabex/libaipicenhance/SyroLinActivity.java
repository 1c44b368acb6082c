/*
 * Inflates the enhance screen layout, checks that each required child view is present and wraps
 * them in a GroupBinding. initView then reads that binding to set the title, place SyroLinFragment
 * in the frame container and register click listeners. onClick tells the two buttons apart by
 * reference against the fields initView fills from the binding.
 */
package com.prilabex.libaipicenhance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ActionRecorder;

import views.ViewFinder;

import app.layoutbinding.GroupBinding;

import sytevo.HomeTab;

import syrolin.SyroLinFragment;

/**
 * Hosts the AI picture enhance screen: a title bar with close and history buttons over a container
 * that holds SyroLinFragment.
 */
public class SyroLinActivity extends BaseBindActivity<BasePresenter> {
    public final static int DEFAULT_VALUE = 0;
    /**
     * Null until createContentView finds every required child; initView reads it without a check.
     */
    public GroupBinding binding;
    public ImageView closeButton;
    public ImageView historyButton;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflates detached from any parent; the root is cast to ConstraintLayout below, so the
        // layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_enhance, null, false);
        // id is overwritten before each lookup, so when a lookup returns null it still holds the
        // missing view's ID; a layout without img_page_close, for example, falls through with id
        // set to that ID.
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frameContainer != null) {
            id = R.id.img_history;
            ImageView historyImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (historyImage != null) {
                id = R.id.img_page_close;
                ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (closeImage != null) {
                    id = R.id.tv_page_title;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(id, view);
                    if (titleView != null) {
                        id = R.id.view_top_bar;
                        View topBar = ViewFinder.findChildViewById(id, view);
                        if (topBar != null) {
                            binding = new GroupBinding(3, frameContainer, historyImage, closeImage, topBar, titleView,
                                    (ConstraintLayout) view);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the held ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        getWindow().setNavigationBarColor(getColor(com.prilabex.baselib.R.color.color_111111));
        GroupBinding groupBinding = binding;
        // The binding's secondImage is the close button and imageView the history button; swapping
        // them would swap the two actions in onClick.
        this.closeButton = (ImageView) groupBinding.secondImage;
        this.historyButton = (ImageView) groupBinding.imageView;
        FragmentManager manager = getSupportFragmentManager();

        binding.titleText.setText(HomeTab.AI_PIC_ENHANCE.name);

        showFragment(manager, SyroLinFragment.class, ((FrameLayout) binding.groupView).getId());
        closeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
    }


    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first for every click; the buttons are then matched by reference.
        if (view == closeButton) {
            this.finish();
        } else if (view == historyButton) {
            // The history button only records the tab's id with ActionRecorder; it opens no page
            // here.
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_ENHANCE.id);
        }
    }
}
