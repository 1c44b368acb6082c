/*
 * Shows a printed prompt, then fades in a checklist of four options whose labels are collected as
 * the user ticks them. createView inflates the layout, checks that every required child exists and
 * builds ChecklistBinding from them. initListener then sets a print callback that fades
 * contentLayout in when printText finishes, posts a UiActionTask after 1500 ms, and registers the
 * check and click listeners. Tapping an option row toggles its box, and each check change adds or
 * removes that box's label in selectedText. nextText hands on through UserManage.payCallback with
 * index 2, and the nested ChecklistHideListener hides lottieView and starts the print when an
 * animator ends.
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
import app.binding.ChecklistBinding;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 *  checklist
 */
public class ChecklistFragment2 extends BaseBindFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

    public static final int INITIAL_STATE = 0;

    /**
     * Set only in createView after every child lookup succeeds; initListener, the listeners and
     * ChecklistHideListener all read it, so createView must have finished first.
     */
    public ChecklistBinding binding;
    /**
     * Created in initListener on the main looper, so the delayed task posted through it runs on
     * the UI thread.
     */
    public Handler handler;
    /**
     * Label of each checked box followed by a newline, in check order; checking boxes labelled A
     * then B gives "A\nB\n". Created empty in initListener.
     */
    public StringBuilder selectedText;


    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent and not attached; the returned root is attached by whoever calls
        // createView.
        View view = inflater.inflate(2131558706, null, false);
        int id;
        // Every required child must exist; the first missing one is reported by its id.
        findViews:
        {
            id = 2131361827;
            AiBoxPrinterEditText printText = (AiBoxPrinterEditText) ViewFinder.findView(id, view);
            if (printText == null) break findViews;
            id = 2131362057;
            ConstraintLayout optionLayout1 = (ConstraintLayout) ViewFinder.findView(id, view);
            if (optionLayout1 == null) break findViews;
            id = 2131362058;
            ConstraintLayout optionLayout2 = (ConstraintLayout) ViewFinder.findView(id, view);
            if (optionLayout2 == null) break findViews;
            id = 2131362059;
            ConstraintLayout optionLayout3 = (ConstraintLayout) ViewFinder.findView(id, view);
            if (optionLayout3 == null) break findViews;
            id = 2131362060;
            ConstraintLayout optionLayout4 = (ConstraintLayout) ViewFinder.findView(id, view);
            if (optionLayout4 == null) break findViews;
            // These four layouts and the eight TextViews after them are only checked for presence
            // and are not passed into the binding.
            id = 2131362098;
            if ((ConstraintLayout) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131362099;
            if ((ConstraintLayout) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131362100;
            if ((ConstraintLayout) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131362101;
            if ((ConstraintLayout) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131362174;
            CheckBox optionBox1 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox1 == null) break findViews;
            id = 2131362185;
            CheckBox optionBox2 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox2 == null) break findViews;
            id = 2131362186;
            CheckBox optionBox3 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox3 == null) break findViews;
            id = 2131362187;
            CheckBox optionBox4 = (CheckBox) ViewFinder.findView(id, view);
            if (optionBox4 == null) break findViews;
            id = 2131362286;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(id, view);
            if (contentLayout == null) break findViews;
            id = 2131363222;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(id, view);
            if (lottieView == null) break findViews;
            id = 2131364096;
            TextView nextText = (TextView) ViewFinder.findView(id, view);
            if (nextText == null) break findViews;
            id = 2131364220;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364221;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364222;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364223;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364224;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364225;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364226;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            id = 2131364227;
            if ((TextView) ViewFinder.findView(id, view) == null) break findViews;
            // The layout's top view must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ChecklistBinding(root, printText, optionLayout1, optionLayout2, optionLayout3,
                    optionLayout4, optionBox1, optionBox2, optionBox3, optionBox4, contentLayout, lottieView,
                    nextText);
            return root;
        }
        // Reached only through a break; id still holds the lookup that returned null, and
        // getResourceName turns it into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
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
        handler = new Handler(Looper.getMainLooper());

        // Runs once printText finishes printing, which ChecklistHideListener starts.
        binding.printText.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintFinished() {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                // Not started here; it is handed to the DispatchTask once the first fade ends.
                AlphaAnimation secondAnimation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(/*millis*/1500);
                secondAnimation.setDuration(/*millis*/1500);
                // fillAfter keeps the view at full alpha after the 1500 ms fade instead of
                // snapping back.
                animation.setFillAfter(true);
                secondAnimation.setFillAfter(true);
                animation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posts DispatchTask with 7 and the second fade to the activity's UI
                        // thread when the contentLayout fade ends.
                        fragmentActivity.runOnUiThread(new DispatchTask(ChecklistFragment2.this, 7,secondAnimation));
                    }
                });
                // contentLayout is made visible before its fade starts, so the fade from alpha 0
                // is what shows it.
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.startAnimation(animation);
            }

            @Override
            public void onPrintStart() {

            }
        });
        // After 1500 ms the UiActionTask with 17 runs on the main thread.
        handler.postDelayed(new UiActionTask(17,ChecklistFragment2.this), 1500);
        // All four boxes have a change listener, so each checked box's text enters selectedText.
        binding.optionBox1.setOnCheckedChangeListener(this);
        binding.optionBox3.setOnCheckedChangeListener(this);
        binding.optionBox2.setOnCheckedChangeListener(this);
        binding.optionBox4.setOnCheckedChangeListener(this);
        // A fresh builder each time initListener runs, so no earlier selection is carried over.
        selectedText = new StringBuilder();
        // Clicks on nextText and the four rows all arrive in onClick; passing this works because
        // the base class makes the fragment a View.OnClickListener.
        binding.nextText.setOnClickListener(this);
        binding.optionLayout1.setOnClickListener(this);
        binding.optionLayout2.setOnClickListener(this);
        binding.optionLayout3.setOnClickListener(this);
        binding.optionLayout4.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's visible label is the entry stored in selectedText.
        String text = buttonView.getText().toString();
        if (isChecked) {
            // A check appends the label plus a newline, so a label ticked twice without an untick
            // would appear twice.
            selectedText.append(text).append("\n");
        } else {
            // Deletes the first whole entry matching the box text, together with the newline that
            // followed it.
            int textIndex = ("\n" + selectedText).indexOf("\n" + text + "\n");
            // Example: selectedText "A\nB\n" and label B; the prefixed string is "\nA\nB\n", the
            // search for "\nB\n" finds index 2, and delete(2, 4) removes "B\n", leaving "A\n".
            selectedText.delete(textIndex, textIndex + text.length() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException naming "v" if the click view is null.
        Intrinsics.checkNotNullParameter(v, "v");
        if (v == binding.nextText) {
            // Static callback; when it is null the click on nextText does nothing.
            IndexCallback i = UserManage.payCallback;
            if (i != null) i.onIndex(2);
        } else if (v == binding.optionLayout1) {
            // Toggles the box; setChecked fires onCheckedChanged only when the state actually
            // changes, which keeps selectedText in step.
            if (binding.optionBox1.isChecked()) {
                binding.optionBox1.setChecked(false);
            } else {
                binding.optionBox1.setChecked(true);
            }
        } else if (v == binding.optionLayout2) {
            // optionLayout2 toggles optionBox3 and optionLayout3 toggles optionBox2; rows 1 and 4
            // match their own boxes.
            if (binding.optionBox3.isChecked()) {
                binding.optionBox3.setChecked(false);
            } else {
                binding.optionBox3.setChecked(true);
            }
        } else if (v == binding.optionLayout3) {
            if (binding.optionBox2.isChecked()) {
                binding.optionBox2.setChecked(false);
            } else {
                binding.optionBox2.setChecked(true);
            }
        } else if (v == binding.optionLayout4) {
            if (binding.optionBox4.isChecked()) {
                binding.optionBox4.setChecked(false);
            } else {
                binding.optionBox4.setChecked(true);
            }
        }
    }

    /**
     * Static, so it keeps its own reference to the fragment instead of the outer instance.
     */
    public static final class ChecklistHideListener extends AnimatorListenerAdapter {
        private final ChecklistFragment2 fragment;

        public ChecklistHideListener(ChecklistFragment2 fragment) {
            this.fragment = fragment;
        }

        /**
         * Stops the Lottie view and hides it, then starts the text print that leads to the
         * checklist fading in.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.lottieView.cancelAnimation();
            fragment.binding.lottieView.setVisibility(View.GONE);
            fragment.binding.printText.startPrint();
        }
    }
}
