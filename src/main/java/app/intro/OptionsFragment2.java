/*
 * Shows a printed prompt, then fades in three checkbox options and after them a row holding next
 * and skip. createView builds MellaZoDanceUploadBinding from the inflated layout. initListener
 * sets a print callback that fades contentLayout in and then actionLayout, posts a
 * ViewActionRunnable after 1500 ms, and registers the listeners. Each check change adds or removes
 * that box's label in selectedText, nextText calls UserManage.payCallback with index 3 and
 * skipText with index 10. FadeOutListener passes an animator's end on to OptionsHideListener,
 * which starts the print.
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
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;

import app.anim.base.AnimationListenerAdapter;
import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;

import bb.MellaZoDanceUploadBinding;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public class OptionsFragment2 extends BaseBindFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

    public static final int INITIAL_STATE = 0;

    /**
     * Set only in createView after every child lookup succeeds; the callbacks and
     * OptionsHideListener read it.
     */
    public MellaZoDanceUploadBinding binding;
    public Handler handler;
    /**
     * Label of each checked box followed by a newline, in check order; created empty in
     * initListener.
     */
    public StringBuilder selectedText;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against container without attaching it, so the root gets layout params for that
        // parent type but is attached by the caller.
        View view = inflater.inflate(2131558699, container, false);
        int id;
        // Every required child must exist; the first missing one is reported by its id.
        findViews:
        {
            id = 2131361827;
            AiBoxPrinterEditText printText = (AiBoxPrinterEditText) ViewFinder.findView(id, view);
            if (printText == null) break findViews;
            id = 2131362174;
            CheckBox optionBox1 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox1 == null) break findViews;
            id = 2131362185;
            CheckBox optionBox2 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox2 == null) break findViews;
            id = 2131362186;
            CheckBox optionBox3 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox3 == null) break findViews;
            id = 2131362286;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(id, view);
            if (contentLayout == null) break findViews;
            id = 2131363122;
            LinearLayout actionLayout = (LinearLayout) ViewFinder.findView(id, view);
            if (actionLayout == null) break findViews;
            id = 2131363222;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(id, view);
            if (lottieView == null) break findViews;
            id = 2131364096;
            TextView nextText = (TextView) ViewFinder.findView(id, view);
            if (nextText == null) break findViews;
            id = 2131364355;
            TextView skipText = (TextView) ViewFinder.findView(id, view);
            if (skipText == null) break findViews;
            // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
            binding = new MellaZoDanceUploadBinding((ConstraintLayout) view, printText, optionBox1, optionBox2,
                    optionBox3, contentLayout, actionLayout, lottieView, nextText, skipText);

            return binding.getRoot();
        }
        // Reached only through a break; id holds the lookup that returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        AppSetup.init();
        UserManage.getUserBean();
        handler = new Handler(Looper.getMainLooper());
        binding.printText.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                // When printing ends, contentLayout fades in over 1500 ms, then the row of
                // entries.
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                // Held for the lambda below, which starts it on actionLayout after the first fade
                // ends.
                AlphaAnimation secondAnimation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(/*millis*/1500);
                secondAnimation.setDuration(/*millis*/1500);
                animation.setFillAfter(true);
                secondAnimation.setFillAfter(true);

                animation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The row of entries fades in once the options have.
                        fragmentActivity.runOnUiThread(() -> {
                            binding.actionLayout.setVisibility(View.VISIBLE);
                            binding.actionLayout.startAnimation(secondAnimation);
                        });
                    }
                });
                // contentLayout becomes visible before its fade starts, so the fade from alpha 0
                // is what shows it.
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.startAnimation(animation);
            }

            @Override
            public void onPrintStart() {

            }
        });
        // After 1500 ms the ViewActionRunnable with 5 runs on the main thread.
        handler.postDelayed(new ViewActionRunnable(5,OptionsFragment2.this), 1500);


        // Only these three boxes feed selectedText; no row click toggles them here.
        binding.optionBox1.setOnCheckedChangeListener(this);
        binding.optionBox3.setOnCheckedChangeListener(this);
        binding.optionBox2.setOnCheckedChangeListener(this);
        selectedText = new StringBuilder();
        binding.nextText.setOnClickListener(this);
        binding.skipText.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: selectedText "A\nB\n" and label A unchecked; "\nA\nB\n" finds "\nA\n" at 0, and
        // delete(0, 2) leaves "B\n".
        String text = buttonView.getText().toString();
        if (isChecked) {
            selectedText.append(text).append("\n");
        } else {
            int textIndex = ("\n" + selectedText).indexOf("\n" + text + "\n");
            selectedText.delete(textIndex, textIndex + text.length() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException naming "v" if the click view is null.
        Intrinsics.checkNotNullParameter(v, "v");
        if (v == binding.nextText) {
            IndexCallback i = UserManage.payCallback;
            // Next moves on with index 3, skip with index 10; a null callback makes either click
            // do nothing.
            if (i != null) i.onIndex(3);
        } else if (v == binding.skipText) {
            IndexCallback i = UserManage.payCallback;
            if (i != null) i.onIndex(10);
        }
    }


    /** The end of the Lottie fade-out (ViewActionRunnable case 5): OptionsHideListener. */
    public static final class FadeOutListener extends android.animation.AnimatorListenerAdapter {
        /**
         * Built once from the fragment passed in, so each end event goes to the same
         * OptionsHideListener.
         */
        public final OptionsHideListener end;

        public FadeOutListener(OptionsFragment2 fragment) {
            this.end = new OptionsHideListener(fragment);
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // Passes the animator straight through; all the work happens in OptionsHideListener.
            end.onAnimationEnd(animation);
        }
    }
}
