/*
 * Hosts PowerPointFragment inside a container below a top bar with two image buttons. The system
 * back key and one of the buttons do not close the screen. Instead they set backEvent on the
 * activity-scoped AiPowerPointViewModel to true and leave the response to its observers. The other
 * button passes the AI_PPT_FILE entry's id to ActionRecorder.
 */
package com.prilabex.libaippt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import sytevo.HomeTab;
import app.aippt.AiPowerPointViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.ui.binding.ItemLayoutBinding;
import views.ViewFinder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;

public class AiPowerPointActivity extends BaseBindActivity<BasePresenter> {

    public ImageView backButton;
    public ItemLayoutBinding binding;
    public AiPowerPointViewModel viewModel;


    @Override
    public final View createContentView() {
        // Inflated with no parent. Each required child is then checked in turn, with i keeping the
        // ID last looked up so the exception names the missing view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_power_point,null,false);
        ConstraintLayout root = (ConstraintLayout) inflate;
        int i = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(i, inflate);
        if (frameContainer != null) {
            i = R.id.img_music_history;
            ImageView imgHistory = (ImageView) ViewFinder.findChildViewById(i, inflate);
            if (imgHistory != null) {
                i = R.id.img_page_close;
                ImageView imgClose = (ImageView) ViewFinder.findChildViewById(i, inflate);
                if (imgClose != null) {
                    i = R.id.view_top_bar;
                    View topBar = ViewFinder.findChildViewById(i, inflate);
                    if (topBar != null) {
                        // The root is passed twice, once as the binding's root and once as one of
                        // its view fields.
                        binding = new ItemLayoutBinding(root, root, frameContainer, imgHistory, imgClose, topBar);
                        return root;
                    }
                }
            }
        }
        String str = "Missing required view with ID: ";
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(i)));
    }
    /**
     * Reads fields of binding, so it depends on createContentView having run first.
     */
    @Override
    public final void initData() {
        backButton = binding.primaryImage;
        View imageView = binding.secondaryImage;
        imageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The fragment goes into the view held in binding.divider, which the cast requires to be a
        // FrameLayout.
        showFragment(getSupportFragmentManager(), PowerPointFragment.class,((FrameLayout)binding.divider).getId());
        // Scoped to this activity's ViewModelStore and built through ReflectiveViewModelFactory.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiPowerPointViewModel.class);
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Created enabled, so it takes every back press in place of the default finish. It is
        // added without a lifecycle owner, so it stays registered until removed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                viewModel.backEvent.setValue(true);
            }
        };
        // 拦截返回键，交由 ViewModel 处理
        dispatcher.addCallback(onBackPressedCallback);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        // Compared by reference with the views stored in initData.
        if (v == backButton) {
            ActionRecorder.getInstance().openFeature(HomeTab.AI_PPT_FILE.id);
        }else if (v == binding.secondaryImage) {
            // Same effect as the system back key.
            viewModel.backEvent.setValue(true);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
