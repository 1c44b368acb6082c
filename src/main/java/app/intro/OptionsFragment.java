/*
 * Builds the printer options screen by inflating the layout, resolving every required view and
 * wrapping them in a binding, and fails fast when any view is absent. initListener posts a UI
 * action 1500 ms later. Once multi1 finishes printing, the options container fades in, and the
 * label row fades in after it. Checkbox changes keep a newline-separated list of the chosen option
 * texts. Taps on the two labels forward fixed indexes to the shared pay callback when one is
 * registered.
 */
package app.intro;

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
import com.prilabex.deepstorypostai.R;

import app.binding.PrinterOptionsBinding;
import app.anim.base.AnimationListenerAdapter;
import app.listeners.UiActionRunnable;
import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OptionsFragment extends app.base.BaseBindFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Main-thread handler created in initListener; it is null until then.
     */
    public Handler handler;
    public PrinterOptionsBinding binding;
    /**
     * Checked option texts in the order they were checked, each followed by a newline; it is
     * created in initListener.
     */
    public StringBuilder selectedOptions;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.printer_options, container, false);
        // i always holds the ID of the lookup about to run, so the exception below names the first
        // missing view; if the spinner is absent, for example, i is R.id.spinner when the chain
        // falls through.
        int i = R.id.inputText;
        AiBoxPrinterEditText inputText = ViewFinder.findView(R.id.inputText, rootView);
        if (inputText != null) {
            i = R.id.option_check_box_a;
            CheckBox optionCheckBoxA = ViewFinder.findView(R.id.option_check_box_a, rootView);
            if (optionCheckBoxA != null) {
                i = R.id.option_check_box_b;
                CheckBox optionCheckBoxB = ViewFinder.findView(R.id.option_check_box_b, rootView);
                if (optionCheckBoxB != null) {
                    i = R.id.option_check_box_c;
                    CheckBox optionCheckBoxC = ViewFinder.findView(R.id.option_check_box_c, rootView);
                    if (optionCheckBoxC != null) {
                        i = R.id.options;
                        ConstraintLayout constraintLayout = ViewFinder.findView(R.id.options, rootView);
                        if (constraintLayout != null) {
                            i = R.id.root;
                            LinearLayout root = ViewFinder.findView(R.id.root, rootView);
                            if (root != null) {
                                i = R.id.spinner;
                                LottieAnimationView lottieAnimationView = ViewFinder.findView(R.id.spinner, rootView);
                                if (lottieAnimationView != null) {
                                    i = R.id.tv1;
                                    TextView tv1 = ViewFinder.findView(R.id.tv1, rootView);
                                    if (tv1 != null) {
                                        i = R.id.tv2;
                                        TextView tv2 = ViewFinder.findView(R.id.tv2, rootView);
                                        if (tv2 != null) {
                                            // The root view is cast to ConstraintLayout, so the
                                            // layout's top element must be one or this line throws
                                            // ClassCastException.
                                            binding = new PrinterOptionsBinding((ConstraintLayout) rootView, inputText, optionCheckBoxA, optionCheckBoxB, optionCheckBoxC, constraintLayout, root, lottieAnimationView, tv1, tv2, 1);
                                            return rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message uses the resource name of i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        AppSetup.getInstance();
        UserManage.isAttributionPaid();
        // Bound to the main looper so the delayed action posted below runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        binding.multi1.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                int duration = 1500;
                Animation showAnimation = new AlphaAnimation(0f, 1);
                AlphaAnimation labelAnimation = new AlphaAnimation(0f, 1);
                showAnimation.setDuration(duration);
                labelAnimation.setDuration(duration);
                // Fill-after keeps each view at full alpha once its fade ends instead of snapping
                // back to its pre-animation state.
                showAnimation.setFillAfter(true);
                labelAnimation.setFillAfter(true);
                showAnimation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the options have faded in, the label row fades in on the UI
                        // thread with labelAnimation.
                        fragmentActivity.runOnUiThread(() -> {
                            binding.row.setVisibility(View.VISIBLE);
                            binding.row.startAnimation(labelAnimation);
                        });
                    }
                });
                // Made visible just before its fade starts, so it first appears through the
                // animation; the label row only starts after this fade ends.
                binding.container.setVisibility(View.VISIBLE);
                binding.container.startAnimation(showAnimation);
            }

            @Override
            public void onPrintStart() {

            }
        });
        // Posts the UI action with code 16 to run 1500 ms after listener setup, on the main
        // thread.
        handler.postDelayed(new UiActionRunnable(16, this), 1500);
        binding.checkA.setOnCheckedChangeListener(this);
        binding.checkC.setOnCheckedChangeListener(this);
        binding.checkB.setOnCheckedChangeListener(this);
        // It must exist before any checkbox is toggled, because onCheckedChanged appends to it
        // with no null check.
        selectedOptions = new StringBuilder();
        // Both labels report to this fragment's onClick.
        binding.label1.setOnClickListener(this);
        binding.label2.setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // The checkbox's own visible text is the key stored in selectedOptions.
        String optionText = checkBox.getText().toString();

        if (isChecked) {
            // Checking "A" and then "B" gives "A\nB\n".
            selectedOptions.append(optionText).append("\n");
        } else {
            // Removal finds the first occurrence and deletes the text plus its trailing newline;
            // from "A\nB\n", unchecking "A" gives start 0, deletes two characters and leaves
            // "B\n".
            int start = selectedOptions.indexOf(optionText);
            selectedOptions.delete(start, start + optionText.length() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Each label sends its own fixed index to the pay callback; nothing happens when no
        // callback is registered.
        if (v == binding.label1) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(3);
            }
        } else if (v == binding.label2) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(10);
            }

        }
    }

    /**
     * Ends the loading stage by cancelling and hiding the animation and then printing multi1,
     * which leads into the print-finished fades set up in initListener.
     */
    public static final class OptionsAnimationListener extends AnimatorListenerAdapter {
        public final OptionsFragment fragment;

        public OptionsAnimationListener(OptionsFragment fragment) {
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
