/*
 * Builds a checklist screen from a ComparisonBinding and plays a staged intro. When topBar
 * finishes printing, comparisonView fades in, and after that fade infoPanel fades in. A runnable
 * is also posted to run 1500 ms later. Three check boxes keep selectedText in step with the labels
 * currently checked, one line per label. Two text views send clicks to the shared static
 * UserManage.payCallback with fixed indexes. binding is set in createView and read by every later
 * step, including the nested ChecklistEndListener. That listener stops the Lottie progressBar,
 * hides it and starts the topBar print.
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
import androidx.viewbinding.ViewBindings;

import app.anim.base.AnimationListenerAdapter;
import app.base.BaseBindFragment;
import app.binding.ComparisonBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ChecklistFragment extends BaseBindFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only in createView. Every listener, callback and the nested end listener
     * dereference it, so none of them may run before createView has returned.
     */
    public ComparisonBinding binding;
    /**
     * Holds the labels of the checked boxes in the order they were checked, each ending in a
     * newline. It stays null until initListener creates it.
     */
    public StringBuilder selectedText;
    /**
     * Bound to the main looper in initListener, so runnables posted to it run on the UI thread.
     */
    public Handler handler;


    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558698, container, false);
        // Each required child is looked up in turn, and id is updated before each lookup. If any
        // lookup returns null, the exception below names the first missing view in this order.
        int id = 2131361827;
        AiBoxPrinterEditText printText = ViewBindings.findChildViewById(view, 2131361827);
        if (printText != null) {
            id = 2131362174;
            CheckBox checkBox = ViewBindings.findChildViewById(view, 2131362174);
            if (checkBox != null) {
                id = 2131362185;
                CheckBox checkBox2 = ViewBindings.findChildViewById(view, 2131362185);
                if (checkBox2 != null) {
                    id = 2131362186;
                    CheckBox checkBox3 = ViewBindings.findChildViewById(view, 2131362186);
                    if (checkBox3 != null) {
                        id = 2131362286;
                        ConstraintLayout optionLayout = ViewBindings.findChildViewById(view, 2131362286);
                        if (optionLayout != null) {
                            id = 2131363122;
                            LinearLayout buttonLayout = ViewBindings.findChildViewById(view, 2131363122);
                            if (buttonLayout != null) {
                                id = 2131363222;
                                LottieAnimationView lottieView = ViewBindings.findChildViewById(view, 2131363222);
                                if (lottieView != null) {
                                    id = 2131364096;
                                    TextView firstText = ViewBindings.findChildViewById(view, 2131364096);
                                    if (firstText != null) {
                                        id = 2131364355;
                                        TextView secondText = ViewBindings.findChildViewById(view, 2131364355);
                                        if (secondText != null) {
                                            // Reached only when all nine children were found. The
                                            // root view is cast to ConstraintLayout, so the
                                            // layout's root must be one.
                                            binding = new ComparisonBinding((ConstraintLayout) view, printText,
                                                    checkBox, checkBox2, checkBox3, optionLayout, buttonLayout,
                                                    lottieView, firstText, secondText);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, and getResourceName turns it into the name
        // shown in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    @Override
    public void initListener() {
        AppSetup.init();
        UserManage.getUserBean();
        handler = new Handler(Looper.getMainLooper());
        ((AiBoxPrinterEditText) binding.topBar).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintFinished() {
                // Both fades last 1500 ms: anim1 on the options, anim2 then on the label row.
                Animation anim1 = new AlphaAnimation(0.0f, 1.0f);
                AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
                anim1.setDuration(1500);
                anim2.setDuration(1500);
                // fillAfter keeps the final alpha of 1.0 applied after each fade ends, so both
                // views stay fully shown.
                anim1.setFillAfter(true);
                anim2.setFillAfter(true);

                anim1.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // anim2 fades the label row in only after the first fade ends, so the
                        // two fades cannot overlap.
                        fragmentActivity.runOnUiThread(() -> {
                            // infoPanel is made VISIBLE before its fade starts, because a view
                            // that is not visible draws none of the animation. comparisonView
                            // below is shown the same way before anim1 starts.
                            binding.infoPanel.setVisibility(View.VISIBLE);
                            binding.infoPanel.startAnimation(anim2);
                        });
                    }
                });
                ((ConstraintLayout) binding.comparisonView).setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.comparisonView).startAnimation(anim1);
            }
        });
        // Posts UiActionRunnable, built with code 7 and this fragment, to run on the main thread
        // after 1500 ms.
        handler.postDelayed(new UiActionRunnable(7,this), 1500L);
        ((CheckBox) binding.groupPanel).setOnCheckedChangeListener(this);
        ((CheckBox) binding.footerImage).setOnCheckedChangeListener(this);
        ((CheckBox) binding.headerImage).setOnCheckedChangeListener(this);
        // onCheckedChanged appends to and deletes from this buffer with no null check, so it must
        // exist before any box can be toggled.
        selectedText = new StringBuilder();
        ((TextView) binding.statusText).setOnClickListener(this);
        ((TextView) binding.hintText).setOnClickListener(this);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checked label is stored as the label plus "\n". For example, checking "A" then "B"
        // gives "A\nB\n". Unchecking "A" then removes the whole "A\n" line, leaving "B\n".
        String text = buttonView.getText().toString();
        if (isChecked) {
            selectedText.append(text).append("\n");
        } else {
            String entry = text + "\n";
            // Both the buffer and the entry get a leading "\n", so only a whole line can match.
            // The one-character shift cancels out, so the index found is the entry's start in
            // selectedText. Example: labels "BA" and "A" give "BA\nA\n". Unchecking "A" searches
            // "\nA\n" in "\nBA\nA\n", finds 3 and deletes 3 to 5, leaving "BA\n". A plain search
            // for "A\n" would have hit index 1, inside "BA\n".
            int startIndex = ("\n" + selectedText).indexOf("\n" + entry);
            int endIndex = startIndex + entry.length();
            // The label must already be in the buffer. Otherwise indexOf gives -1 and delete
            // throws StringIndexOutOfBoundsException.
            selectedText.delete(startIndex, endIndex);
        }
    }
    @Override
    public void onClick(View v) {
        // Views are compared by identity. payCallback is static and may be null, so each branch
        // checks it before calling onIndex, with 3 for statusText and 10 for hintText.
        if (v == binding.statusText) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(3);
            }
        } else if (v == binding.hintText) {
            if (UserManage.payCallback != null) {
                UserManage.payCallback.onIndex(10);
            }
        }
    }

    /**
     * Animator listener that stops the progressBar Lottie animation with cancelAnimation and
     * removes the view from layout with GONE. It then starts the topBar print, whose callback in
     * initListener runs the fades. It reads fragment.binding, so createView must have run first.
     */
    public static final class ChecklistEndListener extends AnimatorListenerAdapter {
    	public final ChecklistFragment fragment;

    	public ChecklistEndListener(ChecklistFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onAnimationEnd(Animator animation) {
    		((LottieAnimationView) fragment.binding.progressBar).cancelAnimation();
    		((LottieAnimationView) fragment.binding.progressBar).setVisibility(View.GONE);
    		((AiBoxPrinterEditText) fragment.binding.topBar).startPrint();
    	}
    }
}
