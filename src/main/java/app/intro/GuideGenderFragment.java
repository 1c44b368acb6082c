/*
 * Shows a guide step where the user picks a gender and stores the choice in the shared UserManage
 * user bean. createView inflates the layout, looks up every child the binding needs and throws if
 * any is missing. initView and initListener then read that binding, so they depend on createView
 * having succeeded. initListener creates the main-thread handler, fades the Lottie view in, hooks
 * the printer text callback and schedules a delayed follow-up action. After that, radio changes
 * save 1 or 0, and taps on either entry view forward index 1 to the pay callback.
 */
package app.intro;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import binding.FragmentGuideGenderBinding;
import app.anim.base.IndexCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import views.ViewFinder;

import java.util.ArrayList;

public class GuideGenderFragment extends BaseBindFragment<BasePresenter> implements RadioGroup.OnCheckedChangeListener, AiBoxGuideCheckRadioGroup.OnCheckedListener {

    /**
     * Set only by createView; every later callback reads it, so none of them may run before
     * createView returns.
     */
    public FragmentGuideGenderBinding binding;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Main-looper handler created in initListener; onOptionChecked posts through it, so a check
     * before initListener would meet a null handler.
     */
    public Handler uiHandler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558710, container, false);
        // id always holds the resource being looked up, so when any lookup returns null the
        // exception at the end names exactly that view.
        int id = 2131361814;
        AiBoxGuideCheckRadioGroup checkGroup = (AiBoxGuideCheckRadioGroup) ViewFinder.find(2131361814, view);
        if (checkGroup != null) {
            id = 2131361817;
            AiBoxPrinterEditText firstPrinterText = (AiBoxPrinterEditText) ViewFinder.find(2131361817, view);
            if (firstPrinterText != null) {
                id = 2131361831;
                AiBoxPrinterEditText secondPrinterText = (AiBoxPrinterEditText) ViewFinder.find(2131361831, view);
                if (secondPrinterText != null) {
                    id = 2131363140;
                    LinearLayout layout = (LinearLayout) ViewFinder.find(2131363140, view);
                    if (layout != null) {
                        id = 2131363222;
                        LottieAnimationView firstLottie = (LottieAnimationView) ViewFinder.find(2131363222, view);
                        if (firstLottie != null) {
                            id = 2131363236;
                            LottieAnimationView secondLottie = (LottieAnimationView) ViewFinder.find(2131363236, view);
                            if (secondLottie != null) {
                                id = 2131363476;
                                RadioButton firstButton = (RadioButton) ViewFinder.find(2131363476, view);
                                if (firstButton != null) {
                                    id = 2131363491;
                                    RadioButton secondButton = (RadioButton) ViewFinder.find(2131363491, view);
                                    if (secondButton != null) {
                                        id = 2131363540;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.find(2131363540, view);
                                        if (radioGroup != null) {
                                            id = 2131364213;
                                            TextView firstText = (TextView) ViewFinder.find(2131364213, view);
                                            if (firstText != null) {
                                                id = 2131364217;
                                                TextView secondText = (TextView) ViewFinder.find(2131364217, view);
                                                if (secondText != null) {
                                                    id = 2131364482;
                                                    TextView thirdText = (TextView) ViewFinder.find(2131364482, view);
                                                    if (thirdText != null) {
                                                        // The inflated root is the ConstraintLayout the
                                                        // binding keeps as its root view.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new FragmentGuideGenderBinding(layout, firstButton, secondButton, radioGroup,
                                                                firstText, secondText, thirdText, root, firstLottie, secondLottie,
                                                                firstPrinterText, secondPrinterText, checkGroup);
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
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        // Only the gender group gets this listener, and onCheckedChanged saves every change it
        // reports.
        binding.genderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void initListener() {
        // It is created here, before the delayed post below and any onOptionChecked call that use
        // it.
        uiHandler = new Handler(Looper.getMainLooper());
        AppSetup.getInstance().report(1, AppSetup.GUIDE_KEY);
        new ArrayList<>();
        UserManage.getUserBean();
        
        // Fades from fully transparent to opaque over 300 ms; TextFadeInListener receives the
        // animation events together with this fragment.
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setAnimationListener(new TextFadeInListener(this));
        alphaAnim.setDuration(300L);
        // The Lottie view is made visible first, so the fade-in can be seen.
        binding.lottieView.setVisibility(View.VISIBLE);
        binding.lottieView.startAnimation(alphaAnim);
        // RadioGroupPrintCallback receives the printer text's start and finish events.
        binding.printerText.setOnPrintCallback(new RadioGroupPrintCallback(this));
        // ActionRunnable kind 15 runs 1.5 s after setup, on the main thread through uiHandler.
        uiHandler.postDelayed(new ActionRunnable(15, this), 1500);
    }

    @Override
    public final void onOptionChecked(int idx) {
        // Each check posts its own UiActionTask kind 18 after 50 ms rather than running it at
        // once, so repeated checks queue one task each.
        uiHandler.postDelayed(new UiActionTask(18, this), 50L);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The male button stores 1; any other checked id, including -1 when the group is cleared,
        // stores 0.
        if (checkedId == binding.maleButton.getId()) {
            UserManage.getUserBean().gender = 1;
            // The bean is saved right after each change, so the choice persists even if the guide
            // is left early.
            UserManage.saveUserBean();
        } else {
            UserManage.getUserBean().gender = 0;
            UserManage.saveUserBean();
        }
    }

    @Override
    public final void onClick(View view) {
        // A null view throws here, with "v" named in the message.
        Intrinsics.checkNotNullParameter(view, "v");
        FragmentGuideGenderBinding localBinding = this.binding;
        // Only the two entry views react; clicks on anything else do nothing.
        boolean isLabelClick = (view == localBinding.firstEntry) || (view == localBinding.secondEntry);
        
        if (isLabelClick) {
            IndexCallback callback = UserManage.payCallback;
            // With no payCallback registered the click is ignored; otherwise either entry sends
            // index 1.
            if (callback != null) {
                callback.onIndex(1);
            }
        }
    }
}
