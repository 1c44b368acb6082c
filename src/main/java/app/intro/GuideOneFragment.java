/*
 * Builds the first guide screen. createView looks up three required child views, packs them into a
 * TabFrameBinding and throws if any is missing. initListener starts the printer text 1500 ms later
 * on the main thread; when printing finishes, the option group fades in. Picking an option reports
 * an event and passes a page index to the shared pay callback. The nested listener is another way
 * to start printing: it hides a Lottie view when its animation ends. binding is assigned only in
 * createView, so every later method needs createView to have run first.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.layoutbinding.TabFrameBinding;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Registers itself as the option group's listener in initListener, so onOptionChecked runs for
 * each option pick.
 */
public class GuideOneFragment extends BaseBindFragment<BasePresenter> implements AiBoxGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Bound to the main looper in initListener; it delays the first print so that the print runs
     * on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Shared AppSetup instance fetched in initListener; it reports event code 2 when listeners are
     * set and code 3 when an option is picked, both with the prompt key.
     */
    public AppSetup voiceHelper;
    /**
     * Assigned in createView; the casts elsewhere show that divider holds the printer text, frame
     * the option group and tabLayoutView the Lottie view.
     */
    public TabFrameBinding binding;

    public GuideOneFragment() {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the caller attaches the returned root.
        View view = inflater.inflate(2131558697, container, false);
        // id is updated before each lookup so that, on failure, it names the first view that came
        // back null.
        int id = 2131361815;
        AiBoxGuideCheckRadioGroup optionGroup = (AiBoxGuideCheckRadioGroup) ViewFinder.findChildViewById(2131361815, view);
        if (optionGroup != null) {
            id = 2131361818;
            AiBoxPrinterEditText printText = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361818, view);
            if (printText != null) {
                id = 2131363222;
                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363222, view);
                if (lottieView != null) {
                    // Reached only when all three views exist; stores the binding and returns its
                    // root, the inflated ConstraintLayout.
                    return (binding = new TabFrameBinding((ConstraintLayout) view, optionGroup, printText, lottieView, 3)).getRoot();
                }
            }
        }
        // Example: if the printer text is missing, id is still 2131361818 here, so that view's
        // resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // The Handler is tied to the main looper, so the delayed startPrint below runs on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        voiceHelper = AppSetup.getInstance();
        voiceHelper.report(2, AppSetup.promptKey);
        ((AiBoxPrinterEditText)binding.divider).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            // Makes the option group visible and fades it from alpha 0 to 1 over 1500 ms, so
            // options appear only after the text is fully printed.
            @Override
            public void onPrintFinished() {
                ((AiBoxGuideCheckRadioGroup) binding.frame).setVisibility(View.VISIBLE);
                AlphaAnimation optionGroupAlpha = new AlphaAnimation(0, 1);
                optionGroupAlpha.setDuration(1500);
                ((AiBoxGuideCheckRadioGroup) binding.frame).startAnimation(optionGroupAlpha);
            }
            // Nothing needs to happen when printing begins.
            @Override
            public void onPrintStart() {

            }
        });
        // The print callback is registered above before this delayed start, so the finish event
        // cannot fire before a listener exists.
        mainHandler.postDelayed(() -> {
            ((AiBoxPrinterEditText)binding.divider).startPrint();
        }, 1500);
        ((AiBoxGuideCheckRadioGroup) binding.frame).setOnCheckedListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        // Each guide screen gets a plain BasePresenter bound to the fragment itself.
        return new BasePresenter(this);
    }

    /**
     * Reports event 3, then maps the pick to a page index: option 0 gives 2 and any other option
     * gives 3, e.g. optionIndex 1 yields 3. With no pay callback registered, the event is still
     * reported but no index is sent.
     */
    @Override
    public final void onOptionChecked(int optionIndex) {
        voiceHelper.report(3, AppSetup.promptKey);
        int index =   3;
        if(optionIndex ==0 ){
            index =2;
        }
        IndexCallback callback = UserManage.payCallback;
        if (callback != null) {
            callback.onIndex(index);
        }
    }

    /**
     * Animation end listener for GuideOneFragment that handles transition
     * from intro animation to main content.
     */
    public static final class GuideOneAnimationEndListener extends AnimatorListenerAdapter {

      /**
       * The binding is read only when the animation ends, so it must be set by then.
       */
      public final GuideOneFragment fragment;

      public GuideOneAnimationEndListener(GuideOneFragment f) {
        this.fragment = f;
      }

      /**
       * Hides the Lottie view with GONE, removing it from layout, then starts the printer text, so
       * the text begins only after the intro animation finishes.
       */
      @Override
      public final void onAnimationEnd(Animator animation) {
        // Hide the Lottie animation
        ((LottieAnimationView) fragment.binding.tabLayoutView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.tabLayoutView).setVisibility(View.GONE);
        // Start printing the text
        ((AiBoxPrinterEditText) fragment.binding.divider).startPrint();
      }
    }
}
