/*
 * Shows a print-options screen. When an animation ends, the nested listener hides the Lottie view
 * and starts the printer-style text, whose finish callback fades in the options container.
 * createView must run before initListener, because every handler reads the binding it builds.
 * initListener creates the Handler that the delayed task is posted on, and the StringBuilder that
 * onCheckedChanged edits. Three check boxes collect their labels into selectedText, and both text
 * labels report index 3 to UserManage.payCallback when one is set.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import app.anim.base.AnimationListenerAdapter;
import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.PrinterOptionsBinding;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IntroPrintFragment extends BaseBindFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {
    public PrinterOptionsBinding binding;
    public Handler mainHandler;
    /**
     * Holds the checked labels, one per line; it is created in initListener, so the check boxes
     * must not change before that method has run.
     */
    public StringBuilder selectedText;

    public static final int DEFAULT_MODE = 0;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the root is cast to ConstraintLayout further down, so
        // the layout's top element has to be one.
        View view = inflater.inflate(2131558700, container, false);
        // 逐个查找布局中的必需控件，缺失时抛出异常
        int id = 2131361827;
        AiBoxPrinterEditText input = (AiBoxPrinterEditText) ViewFinder.findChildView(2131361827, view);
        if (input != null) {
            id = 2131362174;
            CheckBox checkA = (CheckBox) ViewFinder.findChildView(2131362174, view);
            if (checkA != null) {
                id = 2131362185;
                CheckBox checkB = (CheckBox) ViewFinder.findChildView(2131362185, view);
                if (checkB != null) {
                    id = 2131362186;
                    CheckBox checkC = (CheckBox) ViewFinder.findChildView(2131362186, view);
                    if (checkC != null) {
                        id = 2131362286;
                        ConstraintLayout fadeLayout = (ConstraintLayout) ViewFinder.findChildView(2131362286, view);
                        if (fadeLayout != null) {
                            id = 2131363122;
                            LinearLayout optionsLayout = (LinearLayout) ViewFinder.findChildView(2131363122, view);
                            if (optionsLayout != null) {
                                id = 2131363222;
                                LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildView(2131363222, view);
                                if (animationView != null) {
                                    id = 2131364096;
                                    TextView label1 = (TextView) ViewFinder.findChildView(2131364096, view);
                                    if (label1 != null) {
                                        id = 2131364355;
                                        TextView label2 = (TextView) ViewFinder.findChildView(2131364355, view);
                                        if (label2 != null) {
                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                            // The binding is stored only when all nine lookups
                                            // returned a view.
                                            binding = new PrinterOptionsBinding(rootLayout, input, checkA, checkB, checkC,
                                                    fadeLayout, optionsLayout, animationView, label1, label2, 1);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        AppSetup.init();
        // 初始化 Handler
        mainHandler = new Handler(Looper.getMainLooper());
        // 设置打印完毕的回调
        binding.multi1.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {
            }

            @Override
            public void onPrintFinished() {
                // 创建淡入动画
                Animation fadeIn = new AlphaAnimation(0f, 1f);
                // A second, identical fade is built here but not started; it is handed to
                // DispatchTask with code 6 when the first fade ends.
                AlphaAnimation fadeInAlpha = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(1500);  // 动画持续时间，单位毫秒
                fadeInAlpha.setDuration(1500);  // 动画持续时间，单位毫秒
                // setFillAfter keeps the container at full alpha after the 1500 ms fade instead of
                // snapping back to its state before the animation.
                fadeIn.setFillAfter(true);
                fadeInAlpha.setFillAfter(true);

                fadeIn.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 切换到主线程执行
                        fragmentActivity.runOnUiThread(new DispatchTask(IntroPrintFragment.this, 6, fadeInAlpha));
                    }
                });
                // 开始动画
                binding.container.setVisibility(View.VISIBLE);
                // The container is made VISIBLE first; otherwise the fade would run on a view that
                // is not drawn.
                binding.container.startAnimation(fadeIn);
            }
        });

        // Runs 1500 ms later on the main looper through mainHandler, which must be created first,
        // as it is just above.
        mainHandler.postDelayed(new UiActionTask(16, this), 1500);
        // All three boxes share this fragment as listener, and onCheckedChanged tells them apart
        // only by their text.
        binding.checkA.setOnCheckedChangeListener(this);
        binding.checkC.setOnCheckedChangeListener(this);
        binding.checkB.setOnCheckedChangeListener(this);
        selectedText = new StringBuilder();
        // Both labels use this fragment as click listener; onClick compares the tapped view
        // against binding.label1 and label2.
        binding.label1.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Checking a box appends its label plus "\n", so text builds up in check order. Unchecking
     * deletes the first whole line equal to the label text, together with its "\n".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String text = buttonView.getText().toString();
        if (isChecked) {
            selectedText.append(text).append("\n");
        }else {
            String entry = text + "\n";
            // The search string is prefixed with "\n" so that only a whole line matches. Example:
            // selectedText "A\nB\n", unchecking B searches "\nA\nB\n" for "\nB\n" and finds it at
            // 2, which is where "B\n" starts in selectedText, so delete(2, 4) leaves "A\n".
            int startIndex = ("\n" + selectedText).indexOf("\n" + entry);
            int endIndex = startIndex + entry.length();
            selectedText.delete(startIndex, endIndex);
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        PrinterOptionsBinding p = binding;
        if (v == p.label1) {
            // Both labels send index 3; when no callback is set, a tap does nothing.
            IndexCallback callback = UserManage.payCallback;
            if(callback != null){
                callback.onIndex(3);
            }
        } else if (v == p.label2) {
            IndexCallback callback = UserManage.payCallback;
            if(callback != null){
                callback.onIndex(3);
            }
        }
    }

    /**
     * Ends the intro animation: cancels the Lottie view, removes it from layout with GONE, and
     * starts printing multi1, whose progress is reported to the PrintCallback set in initListener.
     */
    public static final class IntroAnimationEndListener extends AnimatorListenerAdapter {
        public final IntroPrintFragment fragment;

        public IntroAnimationEndListener(IntroPrintFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            fragment.binding.multi1.startPrint();
        }
    }
}
