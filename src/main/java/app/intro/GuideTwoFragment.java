/*
 * Builds the second guide screen. createView checks a chain of required child views and packs them
 * into a GuideTwoBinding with the root, throwing if any is missing. initListener may replace the
 * title for one attribution ad type. It fades in an animated layout, whose end goes to
 * FadeInAnimationListener. It also starts the second printer text 1500 ms later;
 * PrintFinishedCallback receives the end of printing. Option picks and clicks on the intro or skip
 * button send page index 2 to the shared pay callback.
 */
package app.intro;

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

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

import app.anim.base.IndexCallback;
import app.base.BaseBindFragment;
import app.binding.GuideTwoBinding;
import views.ViewFinder;

/**
 * Secondary guide fragment with interactive options
 * Shows guidance text and animations
 */
public class GuideTwoFragment extends BaseBindFragment<BasePresenter> 
    implements RadioGroup.OnCheckedChangeListener, 
               AiBoxGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Created on the main looper in initListener; it posts both the delayed print and the delayed
     * option callback.
     */
    public Handler mainHandler;
    /**
     * Assigned in createView and read by every later method, so those methods must run after
     * createView.
     */
    public GuideTwoBinding binding;

    public GuideTwoFragment() {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the returned root is attached by the caller.
        View view = inflater.inflate(2131558711, container, false);
        // id follows each lookup so that, on failure, the exception names the first missing view.
        int id = 2131361829;
        AiBoxPrinterEditText printText1 = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361829, view);
        if (printText1 != null) {
            id = 2131361830;
            AiBoxPrinterEditText printText2 = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361830, view);
            if (printText2 != null) {
                id = 2131363140;
                LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(2131363140, view);
                if (contentLayout != null) {
                    id = 2131363222;
                    LottieAnimationView lottieView1 = (LottieAnimationView) ViewFinder.findChildViewById(2131363222, view);
                    if (lottieView1 != null) {
                        id = 2131363236;
                        LottieAnimationView lottieView2 = (LottieAnimationView) ViewFinder.findChildViewById(2131363236, view);
                        if (lottieView2 != null) {
                            id = 2131363460;
                            AiBoxGuideCheckRadioGroup optionGroup = (AiBoxGuideCheckRadioGroup) ViewFinder.findChildViewById(2131363460, view);
                            if (optionGroup != null) {
                                id = 2131363471;
                                RadioButton radioButton = (RadioButton) ViewFinder.findChildViewById(2131363471, view);
                                if (radioButton != null) {
                                    id = 2131363479;
                                    // This radio button must exist for the screen to build, but it
                                    // is not passed into the binding.
                                    if ((RadioButton) ViewFinder.findChildViewById(2131363479, view) != null) {
                                        id = 2131363539;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(2131363539, view);
                                        if (radioGroup != null) {
                                            id = 2131364213;
                                            TextView textView1 = (TextView) ViewFinder.findChildViewById(2131364213, view);
                                            if (textView1 != null) {
                                                id = 2131364217;
                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364217, view);
                                                if (textView2 != null) {
                                                    id = 2131364482;
                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364482, view);
                                                    if (textView3 != null) {
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        // Argument order differs from the usual root-first
                                                        // form: the content layout comes first and the root
                                                        // sits in the middle, so a reordering here would
                                                        // bind views to the wrong fields.
                                                        binding = new GuideTwoBinding(contentLayout, radioButton, radioGroup,
                                                                textView1, textView2, textView3, root, lottieView1, lottieView2,
                                                                printText1, printText2, optionGroup);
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
        // id still holds the ID whose lookup returned null, so the message names that view's
        // resource.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {

        // Routes changes on the plain RadioGroup to onCheckedChanged; the custom option group gets
        // its listener elsewhere.
        binding.radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // Main-looper handler, so the delayed print and option callbacks run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // Only for attribution ad type 5 is the title replaced by a fixed sentence; other types
        // keep the layout's text.
        if (UserManage.getUserBean().attributionAdType == 5) {
            binding.titleText.setText("我们会根据您的选择，加载不同的音乐高级选项");
        }

        // A 300 ms fade from alpha 0 to 1. The layout is made visible just before the animation
        // starts so that the fade can be seen. FadeInAnimationListener receives this fragment to
        // act when the fade ends.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setAnimationListener(new FadeInAnimationListener(this));
        animation.setDuration(300);
        binding.animatedLayout.setVisibility(View.VISIBLE);
        binding.animatedLayout.startAnimation(animation);

        // The callback is set before the delayed startPrint, so the end of printing always has a
        // listener.
        binding.secondPrintText.setOnPrintCallback(new PrintFinishedCallback(this));
        // Printing starts 1500 ms after listeners are set, on the main thread.
        mainHandler.postDelayed(() -> binding.secondPrintText.startPrint(), 1500);
        AppSetup.getInstance();
        UserManage.isAttributionPaid();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * optionIndex is ignored: any pick sends index 2, 50 ms later on the main thread. The null
     * check runs inside the runnable, so whichever callback is registered at that moment is used.
     */
    @Override
    public final void onOptionChecked(int optionIndex) {
        mainHandler.postDelayed(() -> {
            IndexCallback callback = UserManage.payCallback;
            if (callback != null) {
                callback.onIndex(2);
            }
        }, 50);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        binding.radioButton.getId();
    }

    /**
     * Both the intro and skip buttons send index 2 if a pay callback exists; clicks from any other
     * view do nothing.
     */
    @Override
    public final void onClick(View v) {
        GuideTwoBinding viewBinding = binding;
        if (v == viewBinding.introButton ||
                v == viewBinding.skipButton) {
            IndexCallback callback = UserManage.payCallback;
            if (callback != null)
                callback.onIndex(2);
        }
    }

    public final void initData2() {
    }
}
