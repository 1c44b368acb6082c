/*
 * Builds an intro screen whose three text fields type themselves out in turn and whose bottom row
 * then fades in, with two labels that pass a fixed index to the user manager's pay callback.
 * createView inflates the layout and stores the found views in binding. initListener, onClick and
 * the nested listener all read binding, so createView must run before any of them. initListener
 * chains the print callbacks and posts a delayed task to the main looper; the nested listener,
 * once its animation ends, hides the animation view and starts the first print. onResume picks an
 * intro video source from the user's attribution type and paid status.
 */
package app.intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;

import app.base.BaseBindFragment;
import app.binding.IntroTextBinding;
import views.ViewFinder;

import java.io.File;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IntroTextFragment extends BaseBindFragment<BasePresenter> {

    public static final int TYPE = 0;

    /**
     * Main-looper handler created in initListener; here it is used only to post the delayed start
     * task.
     */
    public Handler handler;
    /**
     * Same view as binding.scroll, kept so each print callback can scroll it to the bottom when a
     * field finishes.
     */
    public NestedScrollView scrollView;
    /**
     * Assigned only in createView and null until then, so reading any of its views before
     * createView throws.
     */
    public IntroTextBinding binding;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Looks up every required child view and fails with the missing view's resource name.
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container){
        // Inflated against container so the root gets its layout parameters, but not attached to
        // it because attachToRoot is false.
        View view = inflater.inflate(2131558702, container, false);
        // id always holds the resource id of the lookup in progress, so the throw after the nested
        // checks names exactly the first missing view; e.g. with inputA and inputB found and
        // inputC missing, id still holds inputC's id when the exception is built.
        int id = 2131361822;
        AiBoxPrinterEditText inputA = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361822, view);
        if (inputA != null) {
            id = 2131361823;
            AiBoxPrinterEditText inputB = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361823, view);
            if (inputB != null) {
                id = 2131361824;
                AiBoxPrinterEditText inputC = (AiBoxPrinterEditText) ViewFinder.findChildViewById(2131361824, view);
                if (inputC != null) {
                    id = 2131362385;
                    // This card, the image below and the second animation view are only checked
                    // for presence; none of them is kept in the binding.
                    if ((CardView) ViewFinder.findChildViewById(2131362385, view) != null) {
                        id = 2131362821;
                        if ((ImageView) ViewFinder.findChildViewById(2131362821, view) != null) {
                            id = 2131363122;
                            LinearLayout row = (LinearLayout) ViewFinder.findChildViewById(2131363122, view);
                            if (row != null) {
                                id = 2131363222;
                                LottieAnimationView animation = (LottieAnimationView) ViewFinder.findChildViewById(2131363222, view);
                                if (animation != null) {
                                    id = 2131363235;
                                    if ((LottieAnimationView) ViewFinder.findChildViewById(2131363235, view) != null) {
                                        id = 2131363336;
                                        NestedScrollView scroll = (NestedScrollView) ViewFinder.findChildViewById(2131363336, view);
                                        if (scroll != null) {
                                            id = 2131364096;
                                            TextView label1 = (TextView) ViewFinder.findChildViewById(2131364096, view);
                                            if (label1 != null) {
                                                id = 2131364355;
                                                TextView label2 = (TextView) ViewFinder.findChildViewById(2131364355, view);
                                                if (label2 != null) {
                                                    // The cast assumes the layout's root element is a
                                                    // ConstraintLayout; any other root type throws
                                                    // ClassCastException here.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new IntroTextBinding(root, inputA, inputB, inputC, row,
                                                            animation, scroll, label1, label2);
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
        // Reached only when some lookup returned null; getResourceName turns id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        BasePresenter.configure(fragmentActivity, false, false);
    }

    @Override
    public final void initListener() {
        // Bound to the main looper so the posted task runs on the UI thread, where view changes
        // must be made.
        handler = new Handler(Looper.getMainLooper());
        AppSetup.getInstance().report(5, AppSetup.DEFAULT_VALUE);
        UserManage.isAttributionPaid();

        // Reads binding, so this needs createView to have run first.
        scrollView = binding.scroll;
        // The three texts are printed one after another, then the row fades in.
        binding.inputA.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {

            @Override
            public void onPrintFinished() {
                // The actual order is inputA, then inputC, then inputB: each finish handler
                // scrolls to the end, then registers the next field's callback before starting
                // that field, so the next finish event cannot fire before its handler exists.
                scrollView.fullScroll(View.FOCUS_DOWN);
                binding.inputC.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {

                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        binding.inputB.setOnPrintCallback(new AiBoxPrinterEditText.PrintCallback() {

                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The row is made visible before the fade, which takes it from
                                // alpha 0 to 1 over 1500 ms; fill-after keeps the final alpha
                                // applied once the animation has ended.
                                binding.row.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.row.startAnimation(alphaAnimation);
                            }

                            @Override
                            public void onPrintStart() {}
                        });


                        // Started only after its callback is in place, for the same reason as
                        // inputC above.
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
        // Runs a UiActionRunnable built with code 8 and this fragment 1500 ms from now on the main
        // looper; nothing in this method calls startPrint on inputA, which only the animation
        // listeners do.
        handler.postDelayed(new UiActionRunnable(8, this), 1500);


        // Both labels route to onClick below, which tells them apart by comparing the clicked view
        // by identity.
        binding.label1.setOnClickListener(this);
        binding.label2.setOnClickListener(this);

    }


    @Override
    public final void initData() {

    }

    @Override
    public final void onClick(View v) {
        // Both labels have the same effect: index 5 goes to the shared pay callback, and a click
        // does nothing when no callback is registered.
        if (v == binding.label1) {
            if (UserManage.payCallback!=null){
                UserManage.payCallback.onIndex(5);
            }
        } else if (v == binding.label2) {
            if (UserManage.payCallback!=null){
                UserManage.payCallback.onIndex(5);
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    @Override
    public final void onResume() {
        // super.onResume() runs before the hidden check, so it runs even on the early return.
        super.onResume();
        // A hidden fragment skips the video source selection below entirely.
        if (isHidden()) {
            return;
        }

        if (UserManage.getUserBean().attributionAdType != 0 &&
                UserManage.getUserBean().attributionAdType != 5 &&
                UserManage.getUserBean().attributionAdType != 10 &&
                UserManage.getUserBean().attributionAdType != 12){
            int adType = UserManage.getUserBean().attributionAdType;
        }
        // Default source: an android.resource URI built from the package name and a raw resource
        // id, kept when no paid branch below matches.
        String modelPath = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + 2131886080;

        // Directory in which a local copy of each remote intro video is looked for.
        String guideVideoDir = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");




        // Paid attribution types use their own intro video, preferring a cached copy.
        String url = modelPath;

        // Each branch pairs one attribution type with its own remote video, and every branch also
        // needs paid to be true. Example: type 5 with paid true sets url to the music intro
        // address, and if a file with the name getFileName gives for it exists in guideVideoDir,
        // url becomes that file's absolute path; type 5 with paid false, or a type with no branch
        // such as 7, keeps the raw resource URI.
        int attributionAdType = UserManage.getUserBean().attributionAdType;
        // Read once so that every branch tests the same paid value.
        boolean paid = UserManage.isAttributionPaid();
        if (attributionAdType == 5 && paid) {

            url = "https://media.example/aibox/inrto_video/music_intro.mp4";
            // The local copy is looked up under the name getFileName derives from the URL, inside
            // guideVideoDir.
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 3 && paid) {

            url = "https://media.example/aibox/inrto_video/v2v_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 4 && paid) {

            url = "https://media.example/aibox/inrto_video/video_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 6 && paid) {

            url = "https://media.example/aibox/inrto_video/PPT_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 2 && paid) {

            url = "https://media.example/aibox/inrto_video/t2i_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 9 && paid) {

            url = "https://media.example/aibox/inrto_video/dance_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 10 && paid) {

            url = "https://media.example/aibox/inrto_video/avatar.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 11 && paid) {

            url = "https://media.example/aibox/inrto_video/enhance_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 12 && paid) {

            url = "https://media.example/aibox/inrto_video/lip_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        } else if (attributionAdType == 13 && paid) {

            url = "https://media.example/aibox/inrto_video/nweyear_intro.mp4";
            String videoName = FileUtils.getFileName(url);
            File videoFile = new File(guideVideoDir + "/" + videoName);
            if (videoFile.exists()) {
                url = videoFile.getAbsolutePath();
            }

        }
        if (url.startsWith("https") || url.startsWith("http")) {

            String path = FileUtils.getDirPath(fragmentActivity, "ai_guide_video");

            String videoPathname = FileUtils.getFileName(url);

            File videoFile = new File(path, videoPathname);

            videoFile.exists();
        }

    }

    /**
     * Animator listener that, when its animation ends, cancels the Lottie animation, hides the
     * view and only then starts inputA printing, which sets off the chain built in initListener;
     * it reads binding, so createView must have run first.
     */
    public static final class IntroAnimationListener extends AnimatorListenerAdapter {
        public final IntroTextFragment fragment;

        public IntroAnimationListener(IntroTextFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // GONE rather than INVISIBLE, so the finished animation view also stops taking layout
            // space.
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            fragment.binding.inputA.startPrint();
        }
    }
}
