/*
 * Runs a subscription renewal as soon as the screen opens and shows the outcome. initView calls
 * showStatePanel with NONE, which shows the loading ball and asks RenewalPresenter to renew,
 * passing the KEY_IS_RENEWAL_ALL intent extra. The presenter answers through onRenewalResult: a
 * zero result reports the error and closes the screen, any other value stores the is_renewal flag
 * and swaps in the result panel, whose action text closes the screen. createContentView builds the
 * binding by hand and must run before initView, which reads it.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PicSingPlayBinding;
import app.subscription.RenewalPresenter;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBaseToolBar;
import com.prilabex.deepstorypostai.pop.PopAlreadyForeverVip;
import views.ViewFinder;

/**
 * 续订结果
 */
public class RenewalResultActivity extends BaseBindActivity implements Contact.RenewalResultDataView {
    /**
     * Marks the loading state; showStatePanel treats every other value as showing the result.
     */
    private static final int NONE = 0;
    public PicSingPlayBinding binding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.playWidget) {
            finish();
        }
    }

    @Override
    public final void onRenewalResult(String errMsg, int result, boolean hasVipCard) {
        // Zero is the failure path: the message is reported under "renewal", passed to
        // UiDispatchTask with action 4 on the UI thread, and the activity finishes without ever
        // showing the result panel.
        if (result == 0) {
            UserManage.reportRequestError("renewal", errMsg);
            runOnUiThread(new UiDispatchTask(this, 4, errMsg));
            finish();
        } else {
            // Success stores is_renewal = true through apply(), which writes asynchronously, then
            // shows the result panel; the PopAlreadyForeverVip popup with its resource title
            // appears only when hasVipCard is false.
            AppPrefs.getPreferences().edit().putBoolean("is_renewal", true).apply();
            showStatePanel(1);
            if (hasVipCard) return;
            PopAlreadyForeverVip popAlreadyForeverVip = new PopAlreadyForeverVip(this);
            String vipDesc = getString(2131952117);
            popAlreadyForeverVip.titleText.setText(vipDesc);
            popAlreadyForeverVip.showPopupWindow();
        }
    }

    @Override
    public final void initView() {
        showStatePanel(NONE);
    }

    @Override
    public final void initData() {
    }

    public final void showStatePanel(int state) {
        // Defaults to false when the extra is absent; it is read on every call but only used when
        // starting the request.
        boolean isRenewalAll = getIntent().getBooleanExtra("KEY_IS_RENEWAL_ALL", false);
        // NONE hides the panel and starts the request, so calling showStatePanel(NONE) again sends
        // another renewal.
        if (state == NONE) {
            ((ConstraintLayout) binding.loadingBall).setVisibility(View.VISIBLE);
            binding.panelLayout.setVisibility(View.GONE);
            RenewalPresenter presenter = (RenewalPresenter) getPresenter();
            presenter.renew(isRenewalAll);
        } else {
            ((ConstraintLayout) binding.loadingBall).setVisibility(View.GONE);
            // The closing action is wired only once the result panel is shown, so the screen
            // cannot be closed through it while loading.
            binding.panelLayout.setVisibility(View.VISIBLE);
            ((TextView) binding.playWidget).setOnClickListener(this);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        RenewalPresenter presenter = new RenewalPresenter(this);
        return presenter;
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558534, null, false);
        // Each required child is looked up in turn with id reassigned before every lookup, so when
        // one is missing the exception names the first absent view; two TextViews are only checked
        // for presence and not kept in the binding.
        int id = 2131362297;
        ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (firstLayout != null) {
            id = 2131362327;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (secondLayout != null) {
                id = 2131362761;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imageView != null) {
                    id = 2131363060;
                    AiBaseToolBar toolBar = (AiBaseToolBar) ViewFinder.findChildViewById(id, view);
                    if (toolBar != null) {
                        id = 2131363229;
                        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
                        if (animationView != null) {
                            id = 2131364130;
                            if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                id = 2131364248;
                                if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                    id = 2131364264;
                                    TextView actionText = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (actionText != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new PicSingPlayBinding(root, firstLayout, secondLayout,
                                                imageView, toolBar, animationView, actionText);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the exception carries the resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void releaseResources() {
    }
}
