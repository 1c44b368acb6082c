/*
 * Builds a guide screen from a MultiStateBinding and plays its intro. webView fades in over 300
 * ms, FadeInListener then fades titleText in, and when animView finishes printing the option group
 * fades in over 1500 ms. A runnable is posted to run after 1500 ms, and onDestroy removes anything
 * still queued on the handler. Choosing any option in the group calls the shared
 * UserManage.payCallback with index 3, whichever option was picked. The nested
 * PrintGuideEndListener stops the contentView Lottie animation, hides it and starts the animView
 * print.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.base.BaseBindFragment;
import app.layoutbinding.MultiStateBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import java.util.ArrayList;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PrintGuideFragment extends BaseBindFragment<BasePresenter> implements AiBoxGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Main-looper handler created in initListener. onDestroy checks it for null because
     * initListener may not have run.
     */
    public Handler handler;
    /**
     * Set in createView and read by every later step, including both end listeners and
     * FadeInListener.
     */
    public MultiStateBinding binding;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558701, container, false);
        // id is advanced before each lookup, so the exception below names the first missing child
        // in this order.
        int id = 2131361816;
        AiBoxGuideCheckRadioGroup guideGroup = ViewBindings.findChildViewById(view, 2131361816);
        if (guideGroup != null) {
            id = 2131361833;
            AiBoxPrinterEditText printText = ViewBindings.findChildViewById(view, 2131361833);
            if (printText != null) {
                id = 2131363222;
                LottieAnimationView lottieView = ViewBindings.findChildViewById(view, 2131363222);
                if (lottieView != null) {
                    id = 2131363236;
                    LottieAnimationView lottieView2 = ViewBindings.findChildViewById(view, 2131363236);
                    if (lottieView2 != null) {
                        id = 2131364482;
                        TextView tipText = ViewBindings.findChildViewById(view, 2131364482);
                        if (tipText != null) {
                            // Reached only when all five children were found. The root must be a
                            // ConstraintLayout for this cast.
                            binding = new MultiStateBinding((ConstraintLayout) view, guideGroup, printText,
                                    lottieView, lottieView2, tipText);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, and it becomes the resource name in the
        // message.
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
        handler = new Handler(Looper.getMainLooper());
        AppSetup.init();
        new ArrayList<>();
        UserManage.getUserBean();
        // webView is made VISIBLE before this 300 ms fade so the fade is drawn. FadeInListener
        // starts the titleText fade only once this one ends.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setAnimationListener(new FadeInListener(this));
        anim.setDuration(300);

        ((LottieAnimationView) binding.webView).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.webView).startAnimation(anim);
        ((AiBoxPrinterEditText) binding.animView).setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            // Runs when animView finishes printing. The option group is made visible before its
            // 1500 ms fade starts so the fade is drawn.
            @Override
            public void onPrintFinished() {
                ((AiBoxGuideCheckRadioGroup) binding.imageView).setVisibility(View.VISIBLE);
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(1500);
                ((AiBoxGuideCheckRadioGroup) binding.imageView).startAnimation(anim);
            }
        });
        // Posts ActionRunnable2, built with code 11 and this fragment, to run on the main thread
        // after 1500 ms.
        handler.postDelayed(new ActionRunnable2(11,this), 1500L);
        ((AiBoxGuideCheckRadioGroup) binding.imageView).setOnCheckedListener(this);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so the delayed runnable
            // cannot fire after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onOptionChecked(int option) {
        // option is ignored. payCallback is static and may be null, so it is checked first.
        if (UserManage.payCallback != null) {
            UserManage.payCallback.onIndex(3);
        }
    }

    /**
     * Animator listener that stops the contentView Lottie animation with cancelAnimation and hides
     * the view with GONE. It then starts the animView print, whose callback in initListener fades
     * the option group in.
     */
    public static final class PrintGuideEndListener extends AnimatorListenerAdapter {
    	public final PrintGuideFragment fragment;

    	public PrintGuideEndListener(PrintGuideFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onAnimationEnd(Animator animation) {
    		((LottieAnimationView) fragment.binding.contentView).cancelAnimation();
    		((LottieAnimationView) fragment.binding.contentView).setVisibility(View.GONE);
    		((AiBoxPrinterEditText) fragment.binding.animView).startPrint();
    	}
    }
}
