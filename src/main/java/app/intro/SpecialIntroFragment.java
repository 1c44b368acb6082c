/*
 * Builds an intro screen with a looping video, three text fields that type out in turn and a
 * bottom row that fades in last; two hint views pass index 3 to the pay callback. createView
 * stores the found views, the VideoView among them, in binding, which every later method reads.
 * onResume plays the intro video from a local file when one exists, otherwise sets the remote URL
 * and passes it to FileUtils.downloadFile for the same directory. onHiddenChanged pauses the
 * video, cast from binding.hint3, on hide and starts it again on show.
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
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;

import app.base.BaseBindFragment;
import app.binding.PrinterFormBinding;
import views.ViewFinder;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SpecialIntroFragment extends BaseBindFragment<BasePresenter> {
    /** Read, and not used further, by ActionRunnable2's fade step. */
    public static final int ZERO = 0;

    public static final int TYPE = 0;

    /**
     * Main-looper handler created in initListener; here it is used only to post the delayed start
     * task.
     */
    public Handler handler;
    public NestedScrollView scrollView;
    /**
     * Assigned only in createView; onHiddenChanged, onResume and the listeners all read it, so any
     * of them running earlier throws.
     */
    public PrinterFormBinding binding;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Looks up every required child view and fails with the missing view's resource name.
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container){
        // Inflated with a null parent, so layout_ attributes on the root element are not applied.
        View view = inflater.inflate(2131558704, null, false);
        // id tracks the lookup in progress, so the throw below names the first view that was not
        // found.
        int id = 2131361822;
        AiBoxPrinterEditText inputA = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361822, view);
        if (inputA != null) {
            id = 2131361823;
            AiBoxPrinterEditText inputB = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361823, view);
            if (inputB != null) {
                id = 2131361824;
                AiBoxPrinterEditText inputC = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361824, view);
                if (inputC != null) {
                    id = 2131363122;
                    LinearLayout row = (LinearLayout) ViewFinder.findChildViewById(2131363122, view);
                    if (row != null) {
                        id = 2131363222;
                        LottieAnimationView animation = (LottieAnimationView) ViewFinder.findChildViewById(2131363222, view);
                        if (animation != null) {
                            id = 2131363336;
                            NestedScrollView scroll = (NestedScrollView) ViewFinder.findChildViewById(2131363336, view);
                            if (scroll != null) {
                                id = 2131364096;
                                TextView label1 = (TextView) ViewFinder.findChildViewById(2131364096, view);
                                if (label1 != null) {
                                    id = 2131364355;
                                    TextView label2 = (TextView) ViewFinder.findChildViewById(2131364355, view);
                                    if (label2 != null) {
                                        id = 2131364707;
                                        // The video view is the last required lookup; onResume and
                                        // onHiddenChanged cast binding.hint3 to VideoView and
                                        // drive it.
                                        VideoView video = (VideoView) ViewFinder.findChildViewById(2131364707, view);
                                        if (video != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new PrinterFormBinding(root, inputA, inputB, inputC, row,
                                                    animation, scroll, label1, label2, video, 0);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        BasePresenter.configure(fragmentActivity, false, false);
    }

    @Override
    public final void initListener() {
        // Bound to the main looper so the posted task runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        AppSetup.getInstance();


        scrollView = binding.scroll;
        // The three texts are printed one after another, then the row fades in.
        binding.inputA.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {

            @Override
            public void onPrintFinished() {
                // Order is inputA, then inputC, then inputB; each finish handler scrolls to the
                // end and registers the next field's callback before starting it, so no finish
                // event is missed.
                scrollView.fullScroll(View.FOCUS_DOWN);
                binding.inputC.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        binding.inputB.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {

                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The row is shown before the 1500 ms fade from alpha 0 to 1, and
                                // fill-after keeps the final alpha once the fade ends.
                                binding.row.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.row.startAnimation(alphaAnimation);
                            }

                            @Override
                            public void onPrintStart() {}
                        });


                        binding.inputB.startPrint();
                    }

                    @Override
                    public void onPrintStart() {}
                });


                binding.inputC.startPrint();
            }

            @Override
            public void onPrintStart() {}
        });
        // Runs an ActionRunnable2 built with code 9 and this fragment 1500 ms later on the main
        // looper; inputA's print is started only by the animation listeners.
        handler.postDelayed(new ActionRunnable2(9, this), 1500);


        binding.hint1.setOnClickListener(this);
        binding.hint2.setOnClickListener(this);

    }


    @Override
    public final void initData() {

    }

    @Override
    public final void onClick(View v) {
        // Both hints pass index 3 to the shared pay callback, and a click does nothing when no
        // callback is registered.
        if (v == binding.hint1) {
            if (UserManage.payCallback!=null){
                UserManage.payCallback.onIndex(3);
            }
        } else if (v == binding.hint2) {
            if (UserManage.payCallback!=null){
                UserManage.payCallback.onIndex(3);
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Pausing on hide and starting on show keeps the video from playing while the fragment is
        // hidden.
        if (hidden) {
            ((VideoView) binding.hint3).pause();
            return;
        }
        ((VideoView) binding.hint3).start();
    }

    @Override
    public final void onResume() {
        // super.onResume() runs before the hidden check, so it runs even on the early return.
        super.onResume();
        // A hidden fragment does not set up or start the video.
        if (isHidden()) {
            return;
        }
        // Plays the cached intro video if present, otherwise streams it and downloads it for later.
        String path = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");
        String url = "https://media.example/aibox/inrto_video/Special_Intro.mp4";
        String videoName = FileUtils.getFileName(url);
        // The local copy is looked for under the name getFileName derives from the URL, inside the
        // ai_guide_video directory.
        File videoFile = new File(path, videoName);
        if (videoFile.exists()) {
            ((VideoView) binding.hint3).setUrl(videoFile.getPath());
        } else {
            // With no local copy, the URL, directory and file name go to downloadFile with a null
            // callback, so no completion is reported here; the player is then pointed at the
            // remote URL, and a later onResume picks up the file once it exists.
            FileUtils.downloadFile(url, path, FileUtils.getFileName(url), (FileUtils.BitmapSaveCallback) null);
            ((VideoView) binding.hint3).setUrl(url);
        }
        ((VideoView) binding.hint3).setScreenScaleType(5);
        ((VideoView) binding.hint3).setMute(true);
        ((VideoView) binding.hint3).setLooping(true);
        ((VideoView) binding.hint3).start();

    }

    /**
     * Animator listener that, when its animation ends, cancels the Lottie animation, hides the
     * view with GONE and then starts inputA printing, which begins the chain set up in
     * initListener.
     */
    public static final class SpecialIntroAnimationListener extends AnimatorListenerAdapter {
        public final SpecialIntroFragment fragment;

        public SpecialIntroAnimationListener(SpecialIntroFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            fragment.binding.inputA.startPrint();
        }
    }
}
