/*
 * Builds and runs the first radio-option guide page. createView inflates the layout and wraps six
 * required child views in a PrinterBinding. initListener uses that binding to post a
 * UiActionRunnable after 1500 ms on a main-looper handler and to hook the prompt's print callback.
 * When the prompt finishes typing, the option group fades in over 1500 ms, the content area fades
 * in over 2000 ms, and two labels become clickable. Checking an option posts a DispatchRunnable
 * after 50 ms, and tapping either label reports index 2 to UserManage.payCallback.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.layoutbinding.PrinterBinding;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideRadioFragmentA extends BaseBindFragment<BasePresenter> implements AiBoxGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_VALUE;
    public Handler mHandler;
    /**
     * Set only by createView. initListener, the callbacks and the nested end listener all read it,
     * so none of them may run earlier.
     */
    public PrinterBinding binding;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558693, container, false);
        // id always holds the ID being looked up. When a find returns null, the later lookups are
        // skipped and the exception names that first missing view.
        int id = 2131361815;
        AiBoxGuideCheckRadioGroup checkGroup = (AiBoxGuideCheckRadioGroup) ViewFinder.find(2131361815, view);
        if (checkGroup != null) {
            id = 2131361818;
            AiBoxPrinterEditText printerText = (AiBoxPrinterEditText) ViewFinder.find(2131361818, view);
            if (printerText != null) {
                id = 2131363140;
                LinearLayout contentLayout = (LinearLayout) ViewFinder.find(2131363140, view);
                if (contentLayout != null) {
                    id = 2131363222;
                    LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(2131363222, view);
                    if (lottieView != null) {
                        id = 2131364213;
                        TextView firstLabel = (TextView) ViewFinder.find(2131364213, view);
                        if (firstLabel != null) {
                            id = 2131364217;
                            TextView secondLabel = (TextView) ViewFinder.find(2131364217, view);
                            if (secondLabel != null) {
                                // Reached only when all six views exist; the binding is stored and
                                // its root becomes the fragment's view.
                                return (binding = new PrinterBinding((ConstraintLayout) view, checkGroup, printerText,
                                        contentLayout, lottieView, firstLabel, secondLabel)).getRoot();
                            }
                        }
                    }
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
        // The handler uses the main looper, so the delayed runnables run on the UI thread.
        // onOptionChecked can rely on the handler because the checked listener is registered later
        // in this same method.
        mHandler = new Handler(Looper.getMainLooper());
        AppSetup.init();
        UserManage.getUserBean();
        ((AiBoxPrinterEditText) binding.editText).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            // Fires when the typing ends. The content area's 2000 ms fade ends after the option
            // group's 1500 ms one, and only from here on do the two labels reach onClick.
            @Override
            public void onPrintFinished() {
                // 显示选项组
                ((AiBoxGuideCheckRadioGroup) binding.imageView).setVisibility(View.VISIBLE);

                // 执行“渐变显示”动画
                AlphaAnimation imageAnimation = new AlphaAnimation(0.0f, 1.0f);
                imageAnimation.setDuration(1500);
                ((AiBoxGuideCheckRadioGroup) binding.imageView).startAnimation(imageAnimation);

                // 显示内容区域
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(2000);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.startAnimation(alphaAnimation);

                ((TextView) binding.titleText).setOnClickListener(GuideRadioFragmentA.this);
                ((TextView) binding.footerView).setOnClickListener(GuideRadioFragmentA.this);
            }

            @Override
            public void onPrintStart() {

            }
        });

        mHandler.postDelayed(new UiActionRunnable(6, this), 1500);
        // 将当前 Fragment 实例注册为选项组的选择监听器。
        ((AiBoxGuideCheckRadioGroup) binding.imageView).setOnCheckedListener(this);
    }

    /**
     * The checked index i is ignored. Every check, repeats included, posts its own
     * DispatchRunnable with code 1 after 50 ms instead of acting at once.
     */
    @Override
    public final void onOptionChecked(int i) {
        mHandler.postDelayed(new DispatchRunnable(1, this), 50);
    }

    @Override
    public final void onClick(View v) {
        // Any other view is ignored, and nothing happens while UserManage.payCallback is null;
        // both labels report the same index, 2.
        if (v == (TextView) binding.titleText || v == (TextView) binding.footerView) {
            // 通过静态持有的回调对象，调用接口方法
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) {
                callback.onIndex(2);
            }
        }
    }

    /**
     * When page A's opening animation ends, stops that view and sets it to GONE. It then starts
     * typing the prompt whose callback reveals the options.
     */
    public static final class GuideRadioFragmentAEndListener extends AnimatorListenerAdapter {
        public final GuideRadioFragmentA fragment;

        public GuideRadioFragmentAEndListener(GuideRadioFragmentA fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ((LottieAnimationView) fragment.binding.checkGroup).cancelAnimation();
            ((LottieAnimationView) fragment.binding.checkGroup).setVisibility(View.GONE);
            ((AiBoxPrinterEditText) fragment.binding.editText).startPrint();
        }
    }
}
