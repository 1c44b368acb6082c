/*
 * Builds and runs the second radio-option guide page. createView wraps three required child views
 * in a TabBinding. initListener posts an ActionRunnable2 with code 7 after 1500 ms on a
 * main-looper handler. It also sets a print callback that fades in the option group over 1500 ms
 * once the prompt finishes typing. The nested end listener stops the opening animation and starts
 * that typing, and checking any option reports index 2 to UserManage.payCallback at once.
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
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.layoutbinding.TabBinding;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideRadioFragmentB extends BaseBindFragment<BasePresenter> implements AiBoxGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_VALUE;
    public Handler mHandler;
    /**
     * Set only by createView; every later step reads it.
     */
    public TabBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558694, container, false);
        // id follows each lookup, so the exception below names the first view found missing and
        // the later lookups are skipped.
        int id = 2131361815;
        AiBoxGuideCheckRadioGroup checkGroup = (AiBoxGuideCheckRadioGroup) ViewFinder.find(2131361815, view);
        if (checkGroup != null) {
            id = 2131361818;
            AiBoxPrinterEditText printerText = (AiBoxPrinterEditText) ViewFinder.find(2131361818, view);
            if (printerText != null) {
                id = 2131363222;
                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(2131363222, view);
                if (lottieView != null) {
                    // TabBinding receives the root cast to ConstraintLayout, the three views, and
                    // 3 as given.
                    return (binding = new TabBinding((ConstraintLayout) view, checkGroup, printerText, lottieView, 3))
                            .getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // Main-looper handler, so the runnable posted below runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        AppSetup.init();
        UserManage.getUserBean();
        ((AiBoxPrinterEditText) binding.titleText).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            // Unlike page A, only the option group is revealed here; no content area fades in and
            // no labels become clickable.
            @Override
            public void onPrintFinished() {
                // 显示选项组
                ((AiBoxGuideCheckRadioGroup) binding.frame).setVisibility(View.VISIBLE);

                // 执行“渐变显示”动画
                AlphaAnimation imageAnimation = new AlphaAnimation(0.0f, 1.0f);
                imageAnimation.setDuration(1500);
                ((AiBoxGuideCheckRadioGroup) binding.frame).startAnimation(imageAnimation);

            }

            @Override
            public void onPrintStart() {

            }
        });

        mHandler.postDelayed(new ActionRunnable2(7, this), 1500);
        // 将当前 Fragment 实例注册为选项组的选择监听器。
        ((AiBoxGuideCheckRadioGroup) binding.frame).setOnCheckedListener(this);
    }

    /**
     * The checked index i is ignored and nothing is posted to the handler. The callback gets 2
     * immediately, and nothing happens while it is null.
     */
    @Override
    public final void onOptionChecked(int i) {
        IndexCallback callback = UserManage.payCallback;
        if (callback != null) {
            callback.onIndex(2);
        }
    }

    /**
     * When page B's opening animation ends, stops that view and sets it to GONE. It then starts
     * typing the prompt that reveals the option group.
     */
    public static final class GuideRadioFragmentBEndListener extends AnimatorListenerAdapter {
        public GuideRadioFragmentBEndListener(GuideRadioFragmentB fragment) {
            this.fragment = fragment;
        }

        /**
         * Set once in the constructor; the binding it reads must already exist when the animation
         * ends.
         */
        public final GuideRadioFragmentB fragment;

        @Override
        public void onAnimationEnd(Animator animation) {
            ((LottieAnimationView) fragment.binding.tabLayoutView).cancelAnimation();
            ((LottieAnimationView) fragment.binding.tabLayoutView).setVisibility(View.GONE);
            ((AiBoxPrinterEditText) fragment.binding.titleText).startPrint();
        }
    }
}
