/*
 * Drives a video-generation progress page for one task ID: it binds a fixed layout, shows a
 * generating state with a spinning icon, and switches to a completed state with playback, a
 * scrolling clip strip and a script preview when onSchedule is called. When the function-test flag
 * is on, initView replays stored frames, scripts and a stored video through the same
 * onScheduleUpdated and onError callbacks the manager would call, one frame per second and one
 * percent step every 30 ms. The four test-argument inputs are restored from, and written back to,
 * one map held on the user bean. A single main-looper handler, created in initData, carries every
 * step this class posts, so initData must run before initView or onResume post to it.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.ui.UiActionRunnable;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.pop.PopNovelVideoLoadProgress;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.ThreadPoolHolder;
import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoLoadClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.DispatchRunnable4;
import com.prilabex.deepstorypostai.pop.PopVideoScript;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;
import com.prilabex.libaimusic.pop.PopMusicPlayToolMore;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;

import app.anim.base.ErrorCallback;
import databinding.AiFuncTestVideoScheduleBinding;
import dispatch.DispatchRunnable;
import app.camera.DispatchRunnable2;
import app.activity.AppBootstrap;
import sytevo.HomeTab;
import dispatch.DispatchRunnable;
import app.callbacks.ToastHelper;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the schedule, clip-loading, clip, error, task-detail and schedule-update listener
 * interfaces so the video manager and the clip widgets can call straight back into this page.
 * Several callbacks do no UI work themselves: they hop to the UI thread with runOnUiThread and
 * hand a runnable this activity plus a case number or value. View clicks are routed to onClick
 * after initData registers this activity as the listener.
 */
public class AiFuncTestVideoScheduleActivity extends BaseBindActivity<BasePresenter> implements VideoManage.ScheduleListener, AiBoxVideoLoadClipView.LoadClipListener,
    AiBoxVideoClipView.VideoClipListener, ErrorCallback, VideoManage.TaskDetailListener, VideoManage.ScheduleUpdateListener {

    /**
     * Intent extra key written by launch and read back by initView; both sides must use this same
     * constant or the task ID arrives as null.
     */
    private static final String TASK_ID = "KEY_TASK_ID";


    /**
     * Starts the page from whatever activity AppBootstrap reports as current, so a foreground
     * activity must exist when this is called. The task ID is carried only as the TASK_ID extra
     * and is later used for fullscreen playback, the script popup and the task lookup in
     * onActivityResult.
     */
    public static void launch(String taskId) {
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(currentActivity, AiFuncTestVideoScheduleActivity.class);
        intent.putExtra(TASK_ID, taskId);
        currentActivity.startActivity(intent);
    }

    /**
     * Built once in createContentView after every required child view was found; initData copies
     * its views into the public fields below.
     */
    public AiFuncTestVideoScheduleBinding binding;

    /**
     * Request code compared in onActivityResult; results with any other code get only the super
     * call and are otherwise ignored by this page.
     */
    private static final int loadClipRequestCode = 20250314;

    /**
     * View references copied from the binding in initData. They stay null until then, so any
     * callback that touches them must not run before initData.
     */
    public ImageView backButton;
    public ImageView moreButton;
    public ImageView statusImage;
    public TextView percentText;
    public TextView infoText;
    public ImageView loadingIcon;
    public View loadingView;
    public Group generatingGroup;
    public TextView completeText;
    public Group placeholderGroup;
    public ImageView playButton;
    public TextView durationText;
    public TextView timeText;
    public ImageView fullscreenButton;
    public View lockOverlayA;
    public View lockOverlayB;
    /**
     * Player wrapper; pauseVideo and the play toggle reach through it to the inner video view, and
     * its first-frame image shows storyboard covers.
     */
    public AiBoxVideoView videoView;
    /**
     * Clip strip whose list is scrolled in step with playback by the play toggle and stopped by
     * pauseVideo.
     */
    public AiBoxVideoClipView clipView;
    public AiBoxVideoLoadClipView loadClipView;
    /**
     * The four test-argument inputs; the order they are added to the list in initData fixes their
     * map keys: argEditOne 0, argEditTwo 1, optionCheckBoxA 2, optionCheckBoxB 3.
     */
    public EditText argEditOne;
    public EditText argEditTwo;
    public CheckBox optionCheckBoxA;
    public CheckBox optionCheckBoxB;
    /**
     * Shows at most the first 50 characters of the task script, with line breaks removed, as set
     * in onDetail.
     */
    public TextView scriptPreview;
    /**
     * Created on the first script-button click in onDetail and reused afterwards, so it keeps the
     * data it was given on that first click.
     */
    public PopVideoScript scriptPop;
    /**
     * Created on the first more-button click and reused; its three labels are reassigned each time
     * it is opened.
     */
    public PopMusicPlayToolMore morePop;
    public Group controlGroup;
    public AiBoxEffectProgressBar effectProgressBar;
    /**
     * Read from the intent in initView; may be null if the page was started without the extra.
     */
    public String taskId;



    @Override
    public final View createContentView() {
        // Inflated with no parent and without attaching, so the returned root is the whole content
        // view handed back to the base class.
        View view = getLayoutInflater().inflate(R.layout.ai_socket_video_creation_q2, null, false);
        // i always holds the ID of the view about to be looked up. When any lookup returns null,
        // control drops out of every enclosing if and reaches the throw below with i still naming
        // that first missing view, so the error points at the exact failing ID.
        int i = 2131361905;
        AiBoxEffectProgressBar effectProgressBar = (AiBoxEffectProgressBar) ViewFinder.findChildViewById(2131361905, view);
        if (effectProgressBar != null) {
            i = 2131361939;
            AiBoxVideoClipView clipView = (AiBoxVideoClipView) ViewFinder.findChildViewById(2131361939, view);
            if (clipView != null) {
                i = 2131361945;
                AiBoxVideoLoadClipView loadClipView = (AiBoxVideoLoadClipView) ViewFinder.findChildViewById(2131361945, view);
                if (loadClipView != null) {
                    i = 2131361971;
                    AiBoxVideoView videoView = (AiBoxVideoView) ViewFinder.findChildViewById(2131361971, view);
                    if (videoView != null) {
                        i = 2131362008;
                        LinearLayout completeGroup = (LinearLayout) ViewFinder.findChildViewById(2131362008, view);
                        if (completeGroup != null) {
                            i = 2131362075;
                            // Some lookups only prove that a view exists and keep no reference;
                            // the layout must still contain them or the page fails to open.
                            if ((ConstraintLayout) ViewFinder.findChildViewById(2131362075, view) != null) {
                                i = 2131362106;
                                if ((ConstraintLayout) ViewFinder.findChildViewById(2131362106, view) != null) {
                                    i = 2131362166;
                                    CheckBox optionCheckBoxB = (CheckBox) ViewFinder.findChildViewById(2131362166, view);
                                    if (optionCheckBoxB != null) {
                                        i = 2131362176;
                                        CheckBox optionCheckBoxA = (CheckBox) ViewFinder.findChildViewById(2131362176, view);
                                        if (optionCheckBoxA != null) {
                                            i = 2131362299;
                                            if ((ConstraintLayout) ViewFinder.findChildViewById(2131362299, view) != null) {
                                                i = 2131362300;
                                                ConstraintLayout innerLayoutA = (ConstraintLayout) ViewFinder.findChildViewById(2131362300, view);
                                                if (innerLayoutA != null) {
                                                    i = 2131362310;
                                                    ConstraintLayout innerLayoutB = (ConstraintLayout) ViewFinder.findChildViewById(2131362310, view);
                                                    if (innerLayoutB != null) {
                                                        i = 2131362326;
                                                        if ((ConstraintLayout) ViewFinder.findChildViewById(2131362326, view) != null) {
                                                            i = 2131362334;
                                                            ConstraintLayout scriptButton = (ConstraintLayout) ViewFinder.findChildViewById(2131362334, view);
                                                            if (scriptButton != null) {
                                                                i = 2131362344;
                                                                if ((ConstraintLayout) ViewFinder.findChildViewById(2131362344, view) != null) {
                                                                    i = 2131362487;
                                                                    EditText argEditOne = (EditText) ViewFinder.findChildViewById(2131362487, view);
                                                                    if (argEditOne != null) {
                                                                        i = 2131362503;
                                                                        EditText argEditTwo = (EditText) ViewFinder.findChildViewById(2131362503, view);
                                                                        if (argEditTwo != null) {
                                                                            i = 2131362606;
                                                                            if ((FrameLayout) ViewFinder.findChildViewById(2131362606, view) != null) {
                                                                                i = 2131362612;
                                                                                if ((FrameLayout) ViewFinder.findChildViewById(2131362612, view) != null) {
                                                                                    i = 2131362620;
                                                                                    if ((FrameLayout) ViewFinder.findChildViewById(2131362620, view) != null) {
                                                                                        i = 2131362663;
                                                                                        Group generatingGroup = (Group) ViewFinder.findChildViewById(2131362663, view);
                                                                                        if (generatingGroup != null) {
                                                                                            i = 2131362664;
                                                                                            Group placeholderGroup = (Group) ViewFinder.findChildViewById(2131362664, view);
                                                                                            if (placeholderGroup != null) {
                                                                                                i = 2131362668;
                                                                                                Group controlGroup = (Group) ViewFinder.findChildViewById(2131362668, view);
                                                                                                if (controlGroup != null) {
                                                                                                    i = 2131362799;
                                                                                                    ImageView topImage = (ImageView) ViewFinder.findChildViewById(2131362799, view);
                                                                                                    if (topImage != null) {
                                                                                                        i = 2131362813;
                                                                                                        ImageView fullscreenButton = (ImageView) ViewFinder.findChildViewById(2131362813, view);
                                                                                                        if (fullscreenButton != null) {
                                                                                                            i = 2131362865;
                                                                                                            if ((ImageView) ViewFinder.findChildViewById(2131362865, view) != null) {
                                                                                                                i = 2131362891;
                                                                                                                ImageView backButton = (ImageView) ViewFinder.findChildViewById(2131362891, view);
                                                                                                                if (backButton != null) {
                                                                                                                    i = 2131362942;
                                                                                                                    ImageView loadingIcon = (ImageView) ViewFinder.findChildViewById(2131362942, view);
                                                                                                                    if (loadingIcon != null) {
                                                                                                                        i = 2131362974;
                                                                                                                        if ((ImageView) ViewFinder.findChildViewById(2131362974, view) != null) {
                                                                                                                            i = 2131362975;
                                                                                                                            if ((ImageView) ViewFinder.findChildViewById(2131362975, view) != null) {
                                                                                                                                i = 2131362976;
                                                                                                                                ImageView statusImage = (ImageView) ViewFinder.findChildViewById(2131362976, view);
                                                                                                                                if (statusImage != null) {
                                                                                                                                    i = 2131363008;
                                                                                                                                    ImageView moreButton = (ImageView) ViewFinder.findChildViewById(2131363008, view);
                                                                                                                                    if (moreButton != null) {
                                                                                                                                        i = 2131363034;
                                                                                                                                        ImageView playButton = (ImageView) ViewFinder.findChildViewById(2131363034, view);
                                                                                                                                        if (playButton != null) {
                                                                                                                                            i = 2131363106;
                                                                                                                                            if ((LinearLayoutCompat) ViewFinder.findChildViewById(2131363106, view) != null) {
                                                                                                                                                i = 2131363122;
                                                                                                                                                if ((LinearLayoutCompat) ViewFinder.findChildViewById(2131363122, view) != null) {
                                                                                                                                                    i = 2131363145;
                                                                                                                                                    if ((LinearLayoutCompat) ViewFinder.findChildViewById(2131363145, view) != null) {
                                                                                                                                                        i = 2131363168;
                                                                                                                                                        if ((LinearLayoutCompat) ViewFinder.findChildViewById(2131363168, view) != null) {
                                                                                                                                                            i = 2131363223;
                                                                                                                                                            LottieAnimationView loadingAnim = (LottieAnimationView) ViewFinder.findChildViewById(2131363223, view);
                                                                                                                                                            if (loadingAnim != null) {
                                                                                                                                                                i = 2131363234;
                                                                                                                                                                if ((LottieAnimationView) ViewFinder.findChildViewById(2131363234, view) != null) {
                                                                                                                                                                    i = 2131363385;
                                                                                                                                                                    if ((ProgressBar) ViewFinder.findChildViewById(2131363385, view) != null) {
                                                                                                                                                                        i = 2131363783;
                                                                                                                                                                        if ((TextView) ViewFinder.findChildViewById(2131363783, view) != null) {
                                                                                                                                                                            i = 2131363784;
                                                                                                                                                                            if ((TextView) ViewFinder.findChildViewById(2131363784, view) != null) {
                                                                                                                                                                                i = 2131363785;
                                                                                                                                                                                if ((TextView) ViewFinder.findChildViewById(2131363785, view) != null) {
                                                                                                                                                                                    i = 2131363786;
                                                                                                                                                                                    if ((ConstraintLayout) ViewFinder.findChildViewById(2131363786, view) != null) {
                                                                                                                                                                                        i = 2131364008;
                                                                                                                                                                                        TextView infoText = (TextView) ViewFinder.findChildViewById(2131364008, view);
                                                                                                                                                                                        if (infoText != null) {
                                                                                                                                                                                            i = 2131364015;
                                                                                                                                                                                            if ((TextView) ViewFinder.findChildViewById(2131364015, view) != null) {
                                                                                                                                                                                                i = 2131364037;
                                                                                                                                                                                                if ((TextView) ViewFinder.findChildViewById(2131364037, view) != null) {
                                                                                                                                                                                                    i = 2131364038;
                                                                                                                                                                                                    if ((TextView) ViewFinder.findChildViewById(2131364038, view) != null) {
                                                                                                                                                                                                        i = 2131364142;
                                                                                                                                                                                                        if ((TextView) ViewFinder.findChildViewById(2131364142, view) != null) {
                                                                                                                                                                                                            i = 2131364286;
                                                                                                                                                                                                            if ((TextView) ViewFinder.findChildViewById(2131364286, view) != null) {
                                                                                                                                                                                                                i = 2131364375;
                                                                                                                                                                                                                TextView scriptPreview = (TextView) ViewFinder.findChildViewById(2131364375, view);
                                                                                                                                                                                                                if (scriptPreview != null) {
                                                                                                                                                                                                                    i = 2131364418;
                                                                                                                                                                                                                    TextView percentText = (TextView) ViewFinder.findChildViewById(2131364418, view);
                                                                                                                                                                                                                    if (percentText != null) {
                                                                                                                                                                                                                        i = 2131364484;
                                                                                                                                                                                                                        if ((TextView) ViewFinder.findChildViewById(2131364484, view) != null) {
                                                                                                                                                                                                                            i = 2131364489;
                                                                                                                                                                                                                            TextView scriptText = (TextView) ViewFinder.findChildViewById(2131364489, view);
                                                                                                                                                                                                                            if (scriptText != null) {
                                                                                                                                                                                                                                i = 2131364497;
                                                                                                                                                                                                                                TextView generateButton = (TextView) ViewFinder.findChildViewById(2131364497, view);
                                                                                                                                                                                                                                if (generateButton != null) {
                                                                                                                                                                                                                                    i = 2131364501;
                                                                                                                                                                                                                                    if ((TextView) ViewFinder.findChildViewById(2131364501, view) != null) {
                                                                                                                                                                                                                                        i = 2131364526;
                                                                                                                                                                                                                                        TextView completeText = (TextView) ViewFinder.findChildViewById(2131364526, view);
                                                                                                                                                                                                                                        if (completeText != null) {
                                                                                                                                                                                                                                            i = 2131364567;
                                                                                                                                                                                                                                            if ((TextView) ViewFinder.findChildViewById(2131364567, view) != null) {
                                                                                                                                                                                                                                                i = 2131364621;
                                                                                                                                                                                                                                                TextView durationText = (TextView) ViewFinder.findChildViewById(2131364621, view);
                                                                                                                                                                                                                                                if (durationText != null) {
                                                                                                                                                                                                                                                    i = 2131364630;
                                                                                                                                                                                                                                                    TextView timeText = (TextView) ViewFinder.findChildViewById(2131364630, view);
                                                                                                                                                                                                                                                    if (timeText != null) {
                                                                                                                                                                                                                                                        i = 2131364683;
                                                                                                                                                                                                                                                        if (ViewFinder.findChildViewById(2131364683, view) != null) {
                                                                                                                                                                                                                                                            i = 2131364768;
                                                                                                                                                                                                                                                            View lockOverlayB = ViewFinder.findChildViewById(2131364768, view);
                                                                                                                                                                                                                                                            if (lockOverlayB != null) {
                                                                                                                                                                                                                                                                i = 2131364782;
                                                                                                                                                                                                                                                                if (ViewFinder.findChildViewById(2131364782, view) != null) {
                                                                                                                                                                                                                                                                    i = 2131364796;
                                                                                                                                                                                                                                                                    View lockOverlayA = ViewFinder.findChildViewById(2131364796, view);
                                                                                                                                                                                                                                                                    if (lockOverlayA != null) {
                                                                                                                                                                                                                                                                        i = 2131364801;
                                                                                                                                                                                                                                                                        if (ViewFinder.findChildViewById(2131364801, view) != null) {
                                                                                                                                                                                                                                                                            i = 2131364802;
                                                                                                                                                                                                                                                                            if (ViewFinder.findChildViewById(2131364802, view) != null) {
                                                                                                                                                                                                                                                                                i = 2131364812;
                                                                                                                                                                                                                                                                                if (ViewFinder.findChildViewById(2131364812, view) != null) {
                                                                                                                                                                                                                                                                                    i = 2131364814;
                                                                                                                                                                                                                                                                                    View loadingView = ViewFinder.findChildViewById(2131364814, view);
                                                                                                                                                                                                                                                                                    if (loadingView != null) {
                                                                                                                                                                                                                                                                                        i = 2131364818;
                                                                                                                                                                                                                                                                                        if (ViewFinder.findChildViewById(2131364818, view) != null) {
                                                                                                                                                                                                                                                                                            // Reached only when every lookup succeeded; the cast
                                                                                                                                                                                                                                                                                            // requires the layout's top element to be a
                                                                                                                                                                                                                                                                                            // ConstraintLayout.
                                                                                                                                                                                                                                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                                                                                                                                                                                                                                            // Arguments must stay in the constructor's parameter
                                                                                                                                                                                                                                                                                            // order, since several share a type and a swap would
                                                                                                                                                                                                                                                                                            // compile but bind the wrong view.
                                                                                                                                                                                                                                                                                            binding = new AiFuncTestVideoScheduleBinding(root, effectProgressBar, clipView, loadClipView, videoView, completeGroup, optionCheckBoxB, optionCheckBoxA, innerLayoutA, innerLayoutB, scriptButton, argEditOne, argEditTwo, generatingGroup, placeholderGroup, controlGroup, topImage, fullscreenButton, backButton, loadingIcon, statusImage, moreButton, playButton, loadingAnim, infoText, scriptPreview, percentText, scriptText, generateButton, completeText, durationText, timeText, lockOverlayB, lockOverlayA, loadingView);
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
        // Reached only after a failed lookup; getResourceName turns the last ID stored in i into
        // its resource name so the message identifies the missing view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final BasePresenter createPresenter() {
        // The page uses the base presenter with no extra behaviour; all work goes through the
        // manager callbacks below.
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Kept in a field for later use by fullscreen playback, the script popup and
        // onActivityResult.
        taskId = getIntent().getStringExtra(TASK_ID);

        // Without the function-test flag nothing is simulated and the page waits for real manager
        // callbacks.
        if (UserManage.isFuncTestEnabled()) {
            // One bean is reused for every update, so each call to onScheduleUpdated receives the
            // same object with more fields filled in.
            VideoScheduleBean responseBean = new VideoScheduleBean();

            // All three maps are keyed by frame index starting at 0; imgMap's size decides how
            // many frames are replayed.
            HashMap<Integer, String> resultVideoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
            HashMap<Integer, String> imgMap = UserManage.getUserBean().aiVideoFuncTestFrameMap;
            HashMap<Integer, String> scriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;
            // Grows by one storyboard entry per tick; the bean holds this same list, so every
            // update sees all frames added so far.
            List<StoryBoardImgBean> bloomBeans = new ArrayList<>();


            // The test video is stored under key 3000 of the result map, and that one path is
            // given to every frame and to the bean.
            String videoPath = resultVideoMap.get(3000);
            // A missing or empty path shows a toast asking for the video file to be set up and
            // returns before either simulation is posted, leaving the page in its generating
            // state.
            if (TextUtils.isEmpty(videoPath)) {
                Toast.makeText(this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
                return;
            }

            // Frame replay: each run handles frame i and reposts itself after 1000 ms; the counter
            // lives on this runnable instance, so posting a new instance would restart from frame
            // 0.
            handler.post(new Runnable() {
                int i = 0;
                @Override
                public void run() {
                    // The end check runs before any map lookup, so an empty imgMap finishes on the
                    // first run and never reaches the division below. With 3 frames, frame updates
                    // go out at 0, 1 and 2 seconds and this branch runs at 3 seconds.
                    if (i == imgMap.size()) {
                        // The first frame's image becomes the schedule cover; with no frames the
                        // cover is null.
                        responseBean.scheduleImgUrl = bloomBeans.isEmpty() ? null : bloomBeans.get(0).imgUrl;
                        // isOver "2" marks the schedule as finished, after the "1" sent on every
                        // frame tick.
                        responseBean.isOver = String.valueOf(2);
                        onScheduleUpdated(responseBean);

                        // One second after the final update the duration text shows 136 seconds
                        // formatted as minutes and a further update repeats duration "136"; in the
                        // 3-frame case this is at 4 seconds.
                        handler.postDelayed(() -> { durationText.setText(CommonUtils.formatSecondsToMinutes(136)); responseBean.duration = "136"; onScheduleUpdated(responseBean); }, 1000);
                        return;
                    }

                    // Absent keys give null script or image for this frame; the bean still gets
                    // added.
                    String script = scriptMap.get(i);
                    String imgUrl = imgMap.get(i);

                    StoryBoardImgBean bean = new StoryBoardImgBean();

                    // A stored per-frame time of 0 means none was configured.
                    int duration = UserManage.getUserBean().aiFuncTestFrameTime;
                    if (duration == 0) {
                        // Splits 136000 ms evenly across frames: 4 frames give 34000 each; integer
                        // division drops the remainder, so 3 frames give 45333.
                        duration = (136000 / imgMap.size());
                    }

                    bean.imgUrl = imgUrl;
                    bean.duration = duration;
                    bean.subtitle = script;
                    bean.videoUrl = videoPath;

                    // Inserting at i is an append, because i equals the list size on every run.
                    bloomBeans.add(i, bean);

                    String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;

                    // Every tick rewrites all of these fields so each update is a complete
                    // in-progress snapshot.
                    responseBean.videoUrl = videoPath;
                    responseBean.videoSize = videoSize;
                    responseBean.isOver = String.valueOf(1);
                    responseBean.duration = String.valueOf(136);
                    // The total frame count is the map size, fixed from the first tick, while the
                    // list only reaches it on the last tick.
                    responseBean.totalStoryboardNum = imgMap.size();
                    responseBean.storyboardImgListResps = bloomBeans;

                    // Goes through the same path a real schedule update uses, so the UI work still
                    // happens on the UI thread.
                    onScheduleUpdated(responseBean);

                    i++;
                    handler.postDelayed(this, 1000);
                }
            });

            // Progress ramp: sends one value every 30 ms from 0 through 100, independent of the
            // frame replay.
            handler.post(new Runnable() {
                float progress = 0;

                @Override
                public void run() {
                    // Sends progress scaled by limit1000c as text; the case-25 handler divides it
                    // back, so progress 40 shows 40 percent.
                    onError(String.valueOf((progress) * UserManage.limit1000c));

                    // Stops after sending 100, so 101 values go out over roughly 3 seconds.
                    if (progress >= 100) {
                        return;
                    }

                    progress ++;
                    handler.postDelayed(this, 30);
                }
            });
        }
    }


    @Override
    public final void initData() {
        // Main-looper handler so every posted step runs on the UI thread; initView, onResume and
        // the click handlers all post to this instance.
        handler = new Handler(Looper.getMainLooper());
        // Same handler object under a second name; both names refer to one queue.
        progressHandler = handler;

        // Registers this page with the app's activity stack manager.
        ActivityStackManage.getInstance().register(this);

        backButton = binding.backButton;
        scriptPreview = binding.scriptPreview;
        moreButton = binding.moreButton;
        statusImage = binding.statusImage;
        loadingView = binding.loadingView;
        generatingGroup = binding.generatingGroup;
        completeText = binding.completeText;
        loadingIcon = binding.loadingIcon;
        effectProgressBar = binding.effectProgressBar;
        percentText = binding.percentText;
        infoText = binding.infoText;
        controlGroup = binding.controlGroup;
        placeholderGroup = binding.placeholderGroup;
        videoView = binding.videoView;
        timeText = binding.timeText;
        durationText = binding.durationText;
        playButton = binding.playButton;
        lockOverlayA = binding.lockOverlayA;
        fullscreenButton = binding.fullscreenButton;
        lockOverlayB = binding.lockOverlayB;
        clipView = binding.clipView;
        loadClipView = binding.loadClipView;
        argEditOne = binding.argEditOne;
        argEditTwo = binding.argEditTwo;
        optionCheckBoxA = binding.optionCheckBoxA;
        optionCheckBoxB = binding.optionCheckBoxB;

        // List index equals the map key each input is restored from and saved to.
        List<View> args = new ArrayList<>();
        args.add(argEditOne);
        args.add(argEditTwo);
        args.add(optionCheckBoxA);
        args.add(optionCheckBoxB);

        // This one map object is passed to all four listeners, so they all edit and save the same
        // map held on the user bean.
        HashMap<Integer, String> targetArgs = UserManage.getUserBean().aiFuncTestTargetArgMap;
        // Values are restored before the listeners are attached, so restoring does not trigger a
        // save. A missing key gives null: setText(null) leaves the field empty and
        // parseBoolean(null) gives false.
        for (int i = 0; i < args.size(); i++) {
            String value = targetArgs.get(i);
            View view = args.get(i);

            if (view instanceof EditText) {
                ((EditText) view).setText(value);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(Boolean.parseBoolean(value));
            }
        }

        // Each listener writes only its own key and saves the user bean on every change.
        argEditOne.addTextChangedListener(new TargetArgTextWatcher0(targetArgs));
        argEditTwo.addTextChangedListener(new TargetArgTextWatcher1(targetArgs));
        optionCheckBoxA.setOnCheckedChangeListener(new TargetArgCheckListener2(targetArgs));
        optionCheckBoxB.setOnCheckedChangeListener(new TargetArgCheckListener3(targetArgs));
        // All these views share this activity's onClick, which tells them apart by identity.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        lockOverlayA.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        lockOverlayB.setOnClickListener(this);
        binding.generateButton.setOnClickListener(this);


        // System back does the same as the back button: open the personal center on the video
        // history tab, then finish.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AiPersonalCenterActivity.start(HomeTab.AI_History_VIDEO.id);
                finish();
            }
        });

        runOnUiThread(new androidx.activity.d_2(23, this));
        // Generating state: progress group and loading view shown, completion text hidden.
        // onSchedule reverses each of these.
        generatingGroup.setVisibility(View.VISIBLE);
        completeText.setVisibility(View.GONE);
        statusImage.setImageResource(2131755066);
        loadingView.setVisibility(View.VISIBLE);

        // Endless rotation of the loading icon
        LottieFadeHelper loadingHelper = new LottieFadeHelper();
        loadingHelper.setContext(this);
        loadingHelper.target = (loadingIcon);
        loadingHelper.repeatCount = (-1);
        // Linear timing keeps the spin speed constant, so the endless loop shows no slowdown at
        // the end of each turn.
        loadingHelper.interpolator = (new LinearInterpolator());
        // One full turn, 0 to 360 degrees, every 2000 ms.
        loadingHelper.rotation(2000, 0.0f, 360.0f);
        loadingHelper.start(0);

        // Posted here to run while the page is generating; onSchedule removes it from the handler
        // once the schedule completes.
        progressRunnable = new PhotoWidthAnimator(this, new int[]{25, 19, 13, 6, 0});
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume, including the first after creation, with a 200 ms delay.
        handler.postDelayed(new FuncTestRunnable(this, 0), 200);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback, clip scrolling and progress updates whenever the page leaves the
        // foreground.
        pauseVideo();
    }

    /**
     * Resets everything the play toggle starts: icon, video, clip scroll, progress updater and the
     * playing flag, so the next toggle starts playback again.
     */
    public final void pauseVideo() {
        ImageLoader.loadImage(this, playButton, R.mipmap.ai_video_ic_play, true);
        videoView.videoView.pause();
        clipView.pauseScroll();
        // Takes the progress updater off the handler so it stops moving the display while paused.
        handler.removeCallbacks(progressUpdater);
        playing = false;
    }

    public final void updateTimeText() {
        // Milliseconds to whole seconds with integer division: 75400 ms becomes 75 before
        // formatting.
        int positionInSec = (videoView.getVideoView().getCurrentPosition() / 1000);
        String timePosition = CommonUtils.formatSecondsToMinutes(positionInSec);
        timeText.setText(timePosition);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Same as system back: open the video history tab of the personal center and close this
        // page.
        if (view == backButton) {
            AiPersonalCenterActivity.start(HomeTab.AI_History_VIDEO.id);
            finish();
        } else if (view == moreButton) {
            // The popup is built once; its three entries are relabelled share, save and export on
            // every open.
            if (morePop == null) {
                morePop = new PopMusicPlayToolMore(this);
            }
            morePop.renameView.setText("分享");
            morePop.deleteView.setText("保存");
            morePop.reportView.setText("导出");
            morePop.showAt(moreButton);
        } else if (view == playButton) {
            // Flips the flag first; true means playback must start, false falls through to
            // pauseVideo.
            playing = !playing;
            if (playing) {
                ImageLoader.loadImage(this, playButton, R.mipmap.ai_video_ic_pause, true);
                videoView.resumePlayback();
                // Scrolls the strip by its full length, pixelsPerSecond times durationSeconds,
                // over durationSeconds seconds at a constant rate: at 20 pixels per second and 136
                // seconds that is 2720 pixels over 136000 ms.
                clipView.recyclerView.smoothScrollBy((int) (clipView.pixelsPerSecond * clipView.durationSeconds), 0, new LinearInterpolator(), clipView.durationSeconds * 1000);
                updateTimeText();
                // The progress updater is created on first play and reused.
                if (progressUpdater == null) {
                    progressUpdater = new FuncTestProgressRunnable(this);
                }

                // Removing before posting keeps at most one copy of the updater queued, even after
                // repeated toggles.
                handler.removeCallbacks(progressUpdater);
                handler.post(progressUpdater);
                playing = true;
            } else {
                pauseVideo();
            }
        } else if (view == lockOverlayA || view == lockOverlayB) {
            Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (view == fullscreenButton) {
            // Opens the player at the current position in milliseconds for this task.
            AiVideoPlayActivity.start(videoView.getVideoView().getCurrentPosition(), taskId);
        } else if (view == binding.generateButton) {
            // Each click starts a fresh popup at progress 0; the previous popup object is
            // replaced, not reused.
            loadProgress = 0;
            loadProgressPop = new PopNovelVideoLoadProgress(this);
            loadProgressPop.setProgress(loadProgress);
            loadProgressPop.showPopupWindow();

            // The follow-up step runs 50 ms later, after the popup has been asked to show.
            handler.postDelayed(new MediaScanListener(this), 50);
        }
    }

    @Override
    public final void showStoryboardImage(StoryBoardImgBean bean) {
        // An empty or null image URL shows the placeholder and hides the player; otherwise the
        // player is shown with the image on its first-frame view.
        if (TextUtils.isEmpty(bean.imgUrl)) {
            placeholderGroup.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            placeholderGroup.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            String imgUrl = bean.imgUrl;
            ImageLoader.loadImage(this, videoView.getImgFirstFrame(), imgUrl, true);
        }
    }

    /**
     * True while the play toggle has playback running; pauseVideo sets it false.
     */
    public boolean playing;
    public Handler handler;
    /**
     * Created on first play and removed from the handler by pauseVideo.
     */
    public FuncTestProgressRunnable progressUpdater;
    public PhotoWidthAnimator progressRunnable;
    /**
     * Replaced on each generate click; loadProgress is reset to 0 at the same time.
     */
    public PopNovelVideoLoadProgress loadProgressPop;
    public int loadProgress = 0;
    /**
     * Flag value 0 passed to the script popup's setData and to the view-state runnable in
     * onFinished.
     */
    public static final int defaultFlag = 0;

    @Override
    public final void onDetail(int code, HttpResult<AiVideoTaskDetailEntity> result) {
        // Callback may arrive off the UI thread, so all view work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 1 is success, and only then is result read; result is assumed non-null on
                // this branch.
                if (code == 1) {
                    AiVideoTaskDetailEntity url = result.result;

                    String text = url.script;
                    if (!TextUtils.isEmpty(text)) {
                        // Long scripts are cut to 50 characters before line breaks are removed, so
                        // an 80-character script with 2 line breaks in its first 50 shows 48
                        // characters.
                        if (text.length() > 50) {
                            text = text.substring(0, 50).replaceAll("\n", "");
                        } else {
                            text = text.replaceAll("\n", "");
                        }
                    } else {
                        text = "";
                    }
                    scriptPreview.setText(text);
                    // The script text view gets the full, untrimmed script.
                    binding.scriptText.setText(url.script);

                    binding.scriptButton.setVisibility(View.VISIBLE);
                    binding.scriptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String script = url.script;
                            int scriptLikeOrDislike = url.scriptLikeOrDislike;
                            // The popup is created and given its data only on the first click, so
                            // later detail results do not change what it shows.
                            if (scriptPop == null) {
                                scriptPop = new PopVideoScript(AiFuncTestVideoScheduleActivity.this);
                                scriptPop.setData(taskId, scriptLikeOrDislike, defaultFlag, script);
                            }
                            scriptPop.showPopupWindow();
                        }
                    });
                } else {
                    // On failure the script button is hidden; a toast appears only if the result
                    // carries a non-empty message.
                    binding.scriptButton.setVisibility(View.GONE);

                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        ToastHelper.show(result.msg, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the clip request code are handled here.
        if (requestCode == loadClipRequestCode) {
            if (data == null) {
                return;
            }
            int position = data.getIntExtra("KEY_BUNDLE_DATA", 0);
            // A missing extra defaults to 0, so both an absent position and any value of 0 or less
            // are ignored.
            if (position <= 0) {
                return;
            }

            // Stores the returned position in the progress field.
            progress = (float) position;
            // The task found for taskId must exist, since its video path is read without a null
            // check.
            String videoUrl = UserManage.findTaskById(taskId).getVideoPathUrl();
            // 加载视频
            videoView.playTaskVideo(videoUrl, taskId, new FuncTestCompletionListener(this), null);
            // After 100 ms a UI step runs with the returned position, action 2 and this activity.
            handler.postDelayed(new UiActionRunnable(position, this, 2), 100);
        }
    }

    @Override
    public final void onSchedule(VideoScheduleBean scheduleBean) {
        // The progress text ends at 100% (case 25 takes the raw value, divided by the schedule scale limit1000c).
        runOnUiThread(new DispatchRunnable(this, 25, String.valueOf(100f * UserManage.limit1000c)));
        // Work on the schedule bean is submitted to the shared thread pool so it runs off the UI
        // thread.
        ThreadPoolHolder.getInstance().getExecutor().submit(new DispatchRunnable4(this, 1, scheduleBean));
        // Stops the progress steps posted in initData now that generation is complete.
        handler.removeCallbacks(progressRunnable);
        generatingGroup.setVisibility(View.GONE);
        completeText.setVisibility(View.VISIBLE);
        statusImage.setImageResource(2131755697);
        loadingView.setVisibility(View.GONE);
        binding.completeGroup.setVisibility(View.VISIBLE);
        // Replaces any script-button listener set earlier by onDetail.
        binding.scriptButton.setOnClickListener(new ScriptPopClickListener(this));
    }

    @Override
    public final void onError(String msg) {
        // Forwards the message to case 25 on the UI thread; the test ramp in initView uses this to
        // show progress values.
        runOnUiThread(new DispatchRunnable(this, 25, msg));
    }

    public float progress;

    @Override
    public final void onProgressChanged(final float progress) {
        // Passes the new playback progress to a runnable on the UI thread, which receives this
        // activity and the value.
        runOnUiThread(new SeekVideoRunnable(this, progress));
    }

    @Override
    public final void onScheduleUpdated(final VideoScheduleBean scheduleBean) {
        // Routed to case 19 on the UI thread; both real schedule updates and the test replay
        // arrive here.
        runOnUiThread(new dispatch.DispatchTask(this, 19, scheduleBean));
    }

    @Override
    public final void onFinished(final boolean z) {
        // Hands the finished flag, with defaultFlag, to a view-state runnable on the UI thread.
        runOnUiThread(new ViewStateRunnable(this, z, defaultFlag));
    }

    @Override
    public final void releaseResources() {
        // Clears the task callback held by UserManage so it no longer points at work tied to this
        // page.
        UserManage.taskCallback = null;
    }

    /** The page's handler under the name its progress steps post on. */
    public Handler progressHandler;
}
