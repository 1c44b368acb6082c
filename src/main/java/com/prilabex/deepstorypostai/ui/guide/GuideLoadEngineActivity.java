/*
 * Shows a simulated loading screen of six rows, each a spinning icon beside a status line that
 * starts at 0%. createContentView inflates the layout and binds its views. initData creates the
 * main-thread handler, copies the six icons into the spinnerImage fields and starts one shared,
 * endless rotation on them. initView then writes the 0% texts, hands each row to a FadeInRunnable2
 * and posts a LoadProgressTicker. initView reads the handler and spinner fields, so it depends on
 * initData having run first. The static updateProgress turns a raw count into a percentage capped
 * at 100 and swaps a row's spinner for the completion icon once that row reaches 100.
 */
package com.prilabex.deepstorypostai.ui.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.R;

import java.math.RoundingMode;

import app.binding.GuideLoadEngineBinding;

import app.intro.FadeInRunnable2;
import app.intro.LoadProgressTicker;

import views.ViewFinder;

public class GuideLoadEngineActivity extends BaseBindActivity<BasePresenter> {

    public static final int ZERO = 0;

    /**
     * Copied from the binding in initData and passed to showLoadingItem by initView, so they are
     * null until initData has run.
     */
    public ImageView spinnerImage1,spinnerImage2,spinnerImage3,spinnerImage4,spinnerImage5,spinnerImage6;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Created in initData on the main looper; initView posts the ticker on it, so a null handler
     * here means initData has not run yet.
     */
    public Handler handler;

    public GuideLoadEngineBinding binding;
    @Override
    public final View createContentView() {
        // Inflated without a parent, so the root ConstraintLayout itself becomes the content view.
        View view = getLayoutInflater().inflate(2131558515, null, false);
        // 记录当前查找的视图ID，缺失时用于报错
        int id = 2131362858;
        // Each lookup runs only if every earlier one succeeded; the first missing view leaves its
        // ID in id and control falls through to the exception below.
        ImageView loadingIcon1 = (ImageView) ViewFinder.findChildViewById(2131362858, view);
        if (loadingIcon1 != null) {
            id = 2131362859;
            ImageView loadingIcon2 = (ImageView) ViewFinder.findChildViewById(2131362859, view);
            if (loadingIcon2 != null) {
                id = 2131362860;
                ImageView loadingIcon3 = (ImageView) ViewFinder.findChildViewById(2131362860, view);
                if (loadingIcon3 != null) {
                    id = 2131362861;
                    ImageView loadingIcon4 = (ImageView) ViewFinder.findChildViewById(2131362861, view);
                    if (loadingIcon4 != null) {
                        id = 2131362862;
                        ImageView loadingIcon5 = (ImageView) ViewFinder.findChildViewById(2131362862, view);
                        if (loadingIcon5 != null) {
                            id = 2131362863;
                            ImageView loadingIcon6 = (ImageView) ViewFinder.findChildViewById(2131362863, view);
                            if (loadingIcon6 != null) {
                                id = 2131362890;
                                ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362890, view);
                                if (iconView != null) {
                                    id = 2131363235;
                                    LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363235, view);
                                    if (animationView != null) {
                                        id = 2131364277;
                                        TextView modelText1 = (TextView) ViewFinder.findChildViewById(2131364277, view);
                                        if (modelText1 != null) {
                                            id = 2131364278;
                                            TextView modelText2 = (TextView) ViewFinder.findChildViewById(2131364278, view);
                                            if (modelText2 != null) {
                                                id = 2131364279;
                                                TextView modelText3 = (TextView) ViewFinder.findChildViewById(2131364279, view);
                                                if (modelText3 != null) {
                                                    id = 2131364280;
                                                    TextView modelText4 = (TextView) ViewFinder.findChildViewById(2131364280, view);
                                                    if (modelText4 != null) {
                                                        id = 2131364281;
                                                        TextView modelText5 = (TextView) ViewFinder.findChildViewById(2131364281, view);
                                                        if (modelText5 != null) {
                                                            id = 2131364282;
                                                            TextView modelText6 = (TextView) ViewFinder.findChildViewById(2131364282, view);
                                                            if (modelText6 != null) {
                                                                id = 2131364772;
                                                                // This view is only checked for presence; it is not
                                                                // kept in the binding.
                                                                if (ViewFinder.findChildViewById(2131364772, view) != null) {
                                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                                    // The binding arguments follow the lookup order: six
                                                                    // icons, the icon view, the Lottie view, then six
                                                                    // texts.
                                                                    binding = new GuideLoadEngineBinding(layout, loadingIcon1, loadingIcon2, loadingIcon3, loadingIcon4,
                                                                            loadingIcon5, loadingIcon6, iconView, animationView, modelText1, modelText2,
                                                                            modelText3, modelText4, modelText5, modelText6);
                                                                    return layout;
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
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last ID assigned to
        // id into a readable name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
    @Override
    public final void initView() {

        // All six rows use the same format string, filled with a model label and the starting
        // percentage.
        binding.modelText1.setText(getString(R.string.dynamic_model_of_loading,"千亿参数神经网络语言模型","0%"));
        binding.modelText2.setText(getString(R.string.dynamic_model_of_loading,"ControlNet精细化控制","0%"));
        binding.modelText3.setText(getString(R.string.dynamic_model_of_loading,"VideoDiff动图视频扩散算法","0%"));
        binding.modelText4.setText(getString(R.string.dynamic_model_of_loading,"Lora低秩自适应模型","0%"));

        binding.modelText5.setText(getString(R.string.dynamic_model_of_loading,"RNN循环神经网络","0%"));
        binding.modelText6.setText(getString(R.string.dynamic_model_of_loading,"思维链Adapter多模态","0%"));
        // Each row gets its spinner field and text; on the main thread runOnUiThread runs these at
        // once, so all six have run before the ticker is queued.
        showLoadingItem(spinnerImage1,binding.modelText1);
        showLoadingItem(spinnerImage2,binding.modelText2);
        showLoadingItem(spinnerImage3,binding.modelText3);
        showLoadingItem(spinnerImage4,binding.modelText4);

        showLoadingItem(spinnerImage5,binding.modelText5);
        showLoadingItem(spinnerImage6,binding.modelText6);

        // The ticker receives this activity and runs on the main looper after the current initView
        // call returns.
        handler.post(new LoadProgressTicker(this));

    }
    @Override
    public final void initData() {

        handler = new Handler(Looper.getMainLooper()); // 在主线程创建 Handler

        AppSetup.init();
        UserManage.getUserBean();
        spinnerImage1 = binding.loadingIcon1;
        spinnerImage2 = binding.loadingIcon2;
        spinnerImage3 = binding.loadingIcon3;
        spinnerImage4 = binding.loadingIcon4;
        spinnerImage5 = binding.loadingIcon5;
        spinnerImage6 = binding.loadingIcon6;

        // Pivots on each view's centre (0.5 of its own width and height) and turns 0 to 360
        // degrees.
        Animation rotateAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The linear interpolator keeps the speed constant; with a 1000 ms duration and infinite
        // repeats that is one turn per second until the animation is cleared.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // All six icons share this one animation instance, so they turn in step; updateProgress
        // stops a single row by clearing the animation on that view only.
        spinnerImage1.startAnimation(rotateAnimation);
        spinnerImage2.startAnimation(rotateAnimation);
        spinnerImage3.startAnimation(rotateAnimation);
        spinnerImage4.startAnimation(rotateAnimation);
        spinnerImage5.startAnimation(rotateAnimation);
        spinnerImage6.startAnimation(rotateAnimation);

    }

    @Override
    public final void releaseResources() {

    }

    /**
     * Dispatches through runOnUiThread so it can be called from any thread; on the main thread the
     * runnable runs immediately instead of being queued.
     */
    public final void showLoadingItem(ImageView spinner, TextView textView) {
        FadeInRunnable2 runnable = new FadeInRunnable2(spinner, textView);
        runOnUiThread(runnable);
    }

    /**
     * 根据当前进度计算模拟进度：当前进度乘以8再除以zoom，最大为100。
     */
    public static int updateProgress(GuideLoadEngineActivity context, int currentProgress, int zoom, ImageView view) {
        // RoundingMode.DOWN truncates the quotient: currentProgress 13 with zoom 2 gives 104 / 2 =
        // 52, and 12 with zoom 5 gives 96 / 5 = 19.2, which becomes 19.
        int progress = CommonUtils.toBigDecimal(currentProgress)
                .multiply(CommonUtils.toBigDecimal(Integer.valueOf(8))) // 当前进度的8倍
                .divide(CommonUtils.toBigDecimal(Integer.valueOf(zoom)), 0, RoundingMode.DOWN) // 按整数除法
                .intValue();
        // 如果进度达到100，清除动画并显示完成图标
        if (progress >= 100) {
            // This branch runs again on every later call at or above 100, clearing the animation
            // and resetting the icon each time; for example, 30 with zoom 2 gives 120.
            view.clearAnimation(); // 清除动画
            view.setImageResource(R.drawable.icon_common_complete); // 设置完成图标
        }
        // 确保进度不超过100
        if (progress > 100) {
            // Only the upper bound is clamped; a negative currentProgress or zoom gives a negative
            // result, which is returned as it is.
            progress = 100;
        }
        return progress; // 返回计算的进度
    }
}
