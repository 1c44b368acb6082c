/*
 * Loads and shows one inspiration detail, chosen by the same-id of the item passed in the
 * "message" extra. initData reads that item, finishing with a toast when it is missing, and then
 * wires the clicks and gets a LoaderViewModel whose result is observed through ResultObserver.
 * initView shows the loader and starts loadAsync, and it does nothing while message is null. The
 * retry action hides the error layout and runs initView again.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.AiInspirationListEntity;
import com.prilabex.baselib.ui.ResultObserver;
import com.prilabex.deepstorypostai.widgets.ZoomImageInspirationView;

import app.aitask.LoaderViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.binding.MellaZoInspirationBinding;
import views.ViewFinder;

public class MellaZoInspirationActivity extends BaseBindActivity<BasePresenter> {
    public static final int INIT = 0;
    public LoaderViewModel viewModel;
    public AiInspirationDetailEntity mDetailEntity;
    /** The loaded detail, as the load result step (DispatchRunnable 3) keeps it. */
    public AiInspirationDetailEntity detailEntity;
    public static final int defaultFlag = INIT;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The list item from the intent; its getSameId keys each load.
     */
    public AiInspirationListEntity.ResultBean message;

    public MellaZoInspirationBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(2131558473, null, false);
        // 依次查找必需的控件，缺少任何一个都会抛出异常
        int id = 2131362238;
        // Each lookup runs only if the previous one found its view, and id keeps the last searched
        // id, so the exception below names the first missing view.
        LinearLayoutCompat compatLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, root);
        if (compatLayout != null) {
            id = 2131362776;
            ZoomImageInspirationView zoomImage = (ZoomImageInspirationView) ViewFinder.findChildViewById(id, root);
            if (zoomImage != null) {
                id = 2131362891;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, root);
                if (imageView != null) {
                    id = 2131363535;
                    TextView firstText = (TextView) ViewFinder.findChildViewById(id, root);
                    if (firstText != null) {
                        id = 2131363554;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(id, root);
                        if (relativeLayout != null) {
                            id = 2131363790;
                            TextView secondText = (TextView) ViewFinder.findChildViewById(id, root);
                            if (secondText != null) {
                                id = 2131364086;
                                TextView thirdText = (TextView) ViewFinder.findChildViewById(id, root);
                                if (thirdText != null) {
                                    id = 2131364310;
                                    TextView fourthText = (TextView) ViewFinder.findChildViewById(id, root);
                                    if (fourthText != null) {
                                        id = 2131364554;
                                        TextView fifthText = (TextView) ViewFinder.findChildViewById(id, root);
                                        if (fifthText != null) {
                                            id = 2131364571;
                                            TextView sixthText = (TextView) ViewFinder.findChildViewById(id, root);
                                            if (sixthText != null) {
                                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                binding = new MellaZoInspirationBinding(rootLayout, compatLayout,
                                                        zoomImage, imageView, firstText, relativeLayout, secondText,
                                                        thirdText, fourthText, fifthText, sixthText);
                                                return rootLayout;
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
        // Reached only when a lookup returned null; getResourceName turns the failed id into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // Without an item no loader is shown and no load starts.
        if (message == null) return;
        showLoading();
        // The result arrives through viewModel.result to the ResultObserver registered in
        // initData.
        viewModel.loadAsync(message.getSameId());
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void initData() {
        // The cast throws ClassCastException if the extra holds any other Serializable type; a
        // missing extra gives null.
        message = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        // finish() does not end this method, so it returns right after while message is null.
        if (message == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        binding.backButton.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);

        // ViewModelProvider scoped to this activity returns the same LoaderViewModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(LoaderViewModel.class);
        // Observing with this activity as lifecycle owner delivers results only while it is
        // started.
        viewModel.result.observe(this, new ResultObserver(1, this));

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ViewFinder.isFastClick(v)) return;
        //返回
        if (v == binding.backButton) finish();
        else if (v == binding.actionText) {}
        else if (v == binding.retryButton) {
            // The error layout is hidden first, so the loader from initView replaces it during the
            // retry.
            binding.errorLayout.setVisibility(View.GONE);
            initView();
        }
    }
}
