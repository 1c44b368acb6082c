/*
 * Runs the VIP purchase page: it loads the goods list through AddOrderPresenter, trims it to the
 * weekly and monthly offers that apply, shows a row of demo tabs that play videos or still covers
 * with a barrage overlay, and places the order for the selected goods. Tab playback moves forward
 * by itself: a video's completion, or a 3000 ms delay for image-only tabs, posts TabAutoPlayer on
 * mainHandler, and a tap or resumeTabPlayback selects a tab directly. After a payment succeeds,
 * the page asks for user info and, until the account reports VIP, keeps re-asking through
 * CorrectPayRetryTask and handleCorrectPay, at most three more times. Funnel stages are reported
 * at page open, at order submit and at payment success, with the funnels chosen by isSubscribeFlow
 * and pageFrom. The static flags isSubscribeFlow and fromGuide are shared with other screens, as
 * are UserManage.loginCallback and the CountdownHelper singleton.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VipPayVideoEntity;
import com.prilabex.baselib.entities.VipPayVideoTabEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.AddOrderPresenter;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CountdownHelper;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoTabAdapter;
import com.prilabex.deepstorypostai.pop.CountDownCallback;
import com.prilabex.deepstorypostai.pop.PopCountLimitRemind;
import com.prilabex.deepstorypostai.pop.PopPayCorrect;
import com.prilabex.deepstorypostai.pop.PopPayVipCountDown;
import com.prilabex.deepstorypostai.utils.PayPopupHelper;
import com.prilabex.deepstorypostai.widgets.AiBoxBarrageWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxGoodsWidgetV2;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.anim.base.PayPageInterface;
import app.binding.ToolbarBinding;
import app.binding.VipPayLayoutBinding;
import app.callback.GoodsSelectListener;
import app.callbacks.FragmentHelper;
import app.camera.DispatchRunnable;
import app.camera.TaskRunnable;
import dispatch.GoodsStateRunnable;
import app.ui.dispatch.LoadingStateTask;
import sytevo.EnterSource;
import sytevo.HomeTab;
import sytevo.PaywallEvent;
import rolling.CharStrategyType;
import toast.CharStrategyFactory;
import views.ViewFinder;
import payment.CurrentActivityHolder;
import app.base.BaseViewHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Acts as the callback for the presenter's goods, order and user-info results, for payment
 * completion, for the agreement dialog, for goods selection and for tab clicks, so most of its
 * methods are entered from those components rather than from its own code.
 */
public class VipPayActivity extends BaseBindActivity
        implements Contact.AddOrderDataView, Contact.GoodsListDataView, RemindDialogs.ResultCallback,
        CurrentActivityHolder.PayListener, Contact.UserInfoDataView, PayPageInterface,
        GoodsSelectListener, BaseViewHolder.OnItemViewLongClickListener {

    /**
     * Static, so it holds across instances and is set outside this class; it decides the
     * back-press behaviour, what finishWithResult resets, and which funnels are reported.
     */
    public static boolean isSubscribeFlow;
    /** Whether the page was opened by the home page right after the guide. */
    public static boolean fromGuide;

    public AiBoxBarrageWidget barrageWidget;
    public VipPayLayoutBinding binding;
    public VideoView videoView;
    public RecyclerView tabRecycler;
    public TextView payButton;
    public ImageView soundToggle;
    public ImageView backButton;
    public AiBoxProtocol protocolView;
    public VideoTabAdapter tabAdapter;
    public ArrayList<VipPayVideoEntity> videoEntities;
    /**
     * Set only in onPrepared and cleared at the start of every playTabVideo, so it is null while a
     * video loads and for image-only tabs; the sound toggle then only flips isMuted, and
     * onPrepared applies it later.
     */
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    /**
     * Kept across tab changes: each onPrepared reapplies it, so a muted page stays muted when the
     * next video starts.
     */
    public boolean isMuted;
    /**
     * Taken from the KEY_PAGE_FROM extra (default 0) and compared with HomeTab ids to pick the
     * feature funnels in initData, submitOrder and onPaySuccess.
     */
    public int pageFrom;
    /**
     * Counts correction attempts after a payment; handleCorrectPay raises it, and it is reset to 0
     * only when the fourth attempt gives up.
     */
    public int correctCount;

    /**
     * Created on first use by getCountDownPopup and reused after that, so its text views can be
     * refilled each time showPriceDialog runs.
     */
    public PopPayVipCountDown countDownPopup;
    /**
     * Created on the first handleCorrectPay call and reused, so removeCallbacks can always find
     * the pending copy.
     */
    public CorrectPayRetryTask correctPayRetryTask;
    public AppSetup statsReporter;
    public boolean isSubscribeFromIntent;
    public String payPageTitle;
    /**
     * Created in initView; its constructor captures mainHandler and tabAdapter, which initData
     * sets.
     */
    public TabAutoPlayer tabAutoPlayer;

    /**
     * True when the applied goods has isAgreement == 1; it drives the pay button label and the
     * protocol view's subscription mode.
     */
    public boolean isAgreementGoods;
    public PopCountLimitRemind countLimitPopup;
    /**
     * When true, the price pulse that follows the rolling-number animation in playGoodsFlyAnim is
     * skipped.
     */
    public boolean suppressAnim;

    /**
     * A VIP user just gets the finished result. Otherwise the countdown popup is filled from the
     * given goods: the new price in the subtitle, the old price in title and duration, and the
     * difference as the discount, all cut to whole numbers. For example, oPrice 198 and price 98
     * give the subtitle "98", "198" in the hot string, and 100 in the hot_1 discount string.
     */
    public static void showPriceDialog(VipPayActivity host, GoodsEntity goods) {

        if (UserManage.isVip()) {
            host.finishWithResult();
            return;
        }
        float oldPrice = goods.oPrice;
        float newPrice = goods.price;
        PopPayVipCountDown countdownPopup = host.getCountDownPopup();
        int oldPriceInt = (int) oldPrice;
        countdownPopup.tvSubtitle.setText(String.valueOf((int) newPrice));
        countdownPopup.tvDuration.setText(countdownPopup.context.getString(R.string.hot, String.valueOf(oldPriceInt)));
        countdownPopup.tvTitle.setText(countdownPopup.context.getString(R.string.hot, String.valueOf(oldPriceInt)));
        String discountText = countdownPopup.context.getString(R.string.hot_1, String.valueOf((int) (oldPrice - newPrice)));
        countdownPopup.tvDiscount.setText(discountText);
        Activity popupActivity = countdownPopup.activity;
        // Lazy singleton behind a double check on the class lock; it is built with the first
        // popup's activity and shared by every later popup.
        if (CountdownHelper.instance == null) {
            synchronized (CountdownHelper.class) {
                if (CountdownHelper.instance == null) {
                    CountdownHelper.instance = new CountdownHelper(popupActivity);
                }
            }
        }
        countdownPopup.countDownHelper = CountdownHelper.instance;
        // The countdown reports to a CountDownCallback that holds this popup; it starts before the
        // popup is shown.
        countdownPopup.countDownHelper.startCountDown(new CountDownCallback(countdownPopup));
        host.getCountDownPopup().showPopupWindow();
    }

    /**
     * Called for every goods the goods widget selects (through onGoodsSelected), so the button
     * label and discount line follow the current choice.
     */
    public final void applyGoodsPrice(GoodsEntity goodsEntity) {
        isAgreementGoods = goodsEntity.isAgreement == 1;
        protocolView.setIsSubscribeType(isAgreementGoods);

        // Agreement (subscription) goods get the subscribe label and the others the one-time
        // purchase label.
        if (isAgreementGoods) {
            payButton.setText("立即订阅");
        } else {
            payButton.setText("立即开通");
        }
        // The saving is cut to whole units. For example, oPrice 68 and price 38 give 30, and the
        // line is shown. Equal prices give 0, and a price above oPrice gives a negative value; in
        // both cases the line is hidden.
        int price1 = (int) (goodsEntity.oPrice - goodsEntity.price);
        binding.discountText.setText("已优惠" + price1 + "元");
        if (price1 > 0) {
            binding.discountText.setVisibility(View.VISIBLE);
        } else {
            binding.discountText.setVisibility(View.GONE);
        }
    }

    // Advances the selected tab; after the last one it wraps around to the first.
    public static final class TabAutoPlayer implements Runnable {
        /**
         * Holds the position that finished, not the next one: callers set it to the current tab
         * before posting, and run advances it first.
         */
        public int tabIndex = 0;
        public final VipPayActivity activity;
        public final Handler handler;
        public final VideoTabAdapter tabAdapter;

        public TabAutoPlayer(VipPayActivity activity) {
            // Keeps a strong reference to the activity from the start, and reads mainHandler and
            // tabAdapter once, so both must be set before construction.
            this.activity = new WeakReference<>(activity).get();
            handler = this.activity.mainHandler;
            tabAdapter = this.activity.tabAdapter;
        }

        @Override
        public final void run() {
            // Wrap example with 11 tabs: finishing tab 10 makes tabIndex 11, which equals the
            // count. It is set to -1 and the task re-posts itself, and the next run advances to 0
            // and plays the first tab.
            tabIndex++;
            if (tabIndex == tabAdapter.getItemCount()) {
                tabIndex = -1;
                handler.post(this);
            } else {
                tabAdapter.selectedPosition = tabIndex;
                tabAdapter.notifyDataSetChanged();
                activity.playTabVideo(tabIndex);
            }
        }
    }

    /**
     * The result is RESULT_OK in every case. In the normal flow AiFuncGuard.payPending is raised
     * for the caller to act on; in the subscribe flow UserManage.disabledFlag is cleared instead.
     */
    public final void finishWithResult() {
        if (!isSubscribeFlow) {
            AiFuncGuard.payPending = true;
        } else {
            UserManage.disabledFlag = false;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each call is one step of the post-payment VIP check. It is entered from onUserInfoResult
     * whenever the query fails or the user is not VIP yet. Attempt 1 re-queries at once, attempts
     * 2 and 3 wait 3000 ms each, and attempt 4 logs the failure, resets the count and shows the
     * pay error popup.
     */
    public final void handleCorrectPay() {
        PayPopupHelper helper = PayPopupHelper.getInstance(this);
        String memberCode = UserManage.getUserCode();
        if (correctPayRetryTask == null) {
            correctPayRetryTask = new CorrectPayRetryTask(this);
        }
        // Removes any queued retry so only one is ever pending, and stops tab auto-advance while
        // the check runs.
        mainHandler.removeCallbacks(tabAutoPlayer);
        mainHandler.removeCallbacks(correctPayRetryTask);
        correctCount++;
        // A correcting popup is built and shown only when none exists or the old one is no longer
        // showing, so repeated attempts don't stack popups.
        boolean isNull = helper.payCorrectPopup == null;
        boolean notShowing = false;
        if (!isNull) {
            boolean show = helper.payCorrectPopup.isShowing();
            notShowing = !show;
        }
        if (isNull || notShowing) {
            helper.payCorrectPopup = new PopPayCorrect(helper.context);
            helper.payCorrectPopup.showPopupWindow();
        }
        UserManage.logEventWithUserCode("correct_pay", memberCode, new StringBuilder("&correctCount=").append(correctCount).toString());
        // The retry task asks for user info, whose result comes back to onUserInfoResult and,
        // while not VIP, to this method, so this count is the only thing that ends the loop.
        if (correctCount == 1) {
            mainHandler.post(correctPayRetryTask);
        } else if (correctCount < 4) {
            mainHandler.postDelayed(correctPayRetryTask, 3000L);
        } else {
            UserManage.logEventWithUserCode("correct_pay_failed", memberCode, new StringBuilder("&correctCount=").append(correctCount).toString());
            correctCount = 0;
            PayPopupHelper.getInstance(this).showPayError(new PopDismissListener(this));
        }
    }

    /**
     * position must index both tabAdapter.items and videoEntities, which initData builds in the
     * same order. The method restarts the barrage for the tab's name, then either streams or plays
     * the tab's video or, when the URL is empty, shows the cover and schedules the next tab after
     * 3000 ms.
     */
    public final void playTabVideo(final int position) {
        // Cleared so that sound toggles before the new onPrepared don't act on the previous tab's
        // player.
        mediaPlayer = null;
        VipPayVideoTabEntity tabEntity = null;
        List<VipPayVideoTabEntity> tabList = tabAdapter.items;

        for (int index = 0; index < tabList.size(); index++) {
            VipPayVideoTabEntity entity = tabList.get(index);
            if (position == index) {
                tabEntity = entity;
                break;
            }
        }
        String callName = tabEntity.tabName;

        // Resets the barrage the same way releaseResources does before loading the list for this
        // tab's name from barrageMap.
        barrageWidget.isRunning = false;
        barrageWidget.currentIndex = 0;
        if (barrageWidget.barrageList != null) {
            barrageWidget.barrageList = new ArrayList<>();
        }
        barrageWidget.removeAllViews();
        barrageWidget.messageHandler.removeMessages(1001);
        barrageWidget.barrageList = barrageWidget.barrageMap.get(callName);
        barrageWidget.barrageListener = new VipPayBarrageListener(this);
        barrageWidget.setDisplayLines(3);
        barrageWidget.setMinIntervalTime(3500L);
        barrageWidget.setMaxIntervalTime(6200L);
        barrageWidget.setAnimationTime(15000L);
        barrageWidget.isRunning = true;
        // Drops pending 1001 messages above and sends 1000 to start the widget again with the new
        // list and timing (3 lines, 3500 to 6200 ms gaps, 15000 ms animation).
        barrageWidget.messageHandler.sendEmptyMessage(1000);
        // The old source is cleared and stopped before a new path is set, so isPlaying below
        // reflects the stopped state.
        videoView.setVideoURI(null);
        videoView.stopPlayback();
        tabRecycler.smoothScrollToPosition(position);
        final boolean playing = videoView.isPlaying();
        VipPayVideoEntity videoEntity = videoEntities.get(position);
        String videoUrl = videoEntity.videoUrl;
        if (!TextUtils.isEmpty(videoUrl)) {
            if (playing) {
                videoView.pause();
            }
            String resourceDir = FileUtils.getDirPath(this, "download_resources");
            String fileName = FileUtils.getFileName(videoUrl);
            File file = new File(resourceDir, fileName);
            try {
                if (!videoUrl.startsWith("http") && !videoUrl.startsWith("https")) {
                    videoView.setVideoPath(videoUrl);
                } else if (ThresholdChecker.isCached(file.getPath())) {
                    videoView.setVideoPath(file.getPath());
                } else {
                    if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
                        ThresholdChecker.getInstance();
                        FileUtils.getFileName(videoUrl);
                    }
                    videoView.setVideoPath(videoUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sound toggle shows only for tabs flagged as having audio, and starts with the
            // unmuted icon until onPrepared sets the real state.
            if (tabEntity.isHadAudio) {
                soundToggle.setVisibility(View.VISIBLE);
                soundToggle.setImageResource(R.drawable.play_music);
            } else {
                soundToggle.setVisibility(View.GONE);
            }

            // A remote cover is loaded only when the entry has no drawable resource (0); otherwise
            // the drawable is used. The cover shows while the video loads.
            if (videoEntity.imgDrawableRes == 0
                    && !TextUtils.isEmpty(videoEntity.videoCover)) {
                ImageLoader.loadImage(this, binding.coverImage, videoEntity.videoCover, true);
            } else {
                binding.coverImage.setImageResource(videoEntity.imgDrawableRes);
            }

            binding.coverImage.setVisibility(View.VISIBLE);
            // On completion the auto player is re-armed from this tab, so its next run plays
            // position + 1, or wraps to 0.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    tabAutoPlayer.tabIndex = position;
                    mainHandler.removeCallbacks(tabAutoPlayer);
                    mainHandler.post(tabAutoPlayer);
                }
            });
            videoView.start();
            // Stores the prepared player for the sound toggle, posts TaskRunnable(26) for 400 ms
            // later, and applies isMuted so the volume and icon match the current mute state.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    VipPayActivity.this.mediaPlayer = player;
                    mainHandler.postDelayed(new TaskRunnable(26, VipPayActivity.this), 400L);
                    if (isMuted) {
                        mediaPlayer.setVolume(0.0f, 0.0f);
                        soundToggle.setImageResource(R.drawable.play_music_pause);
                    } else {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        soundToggle.setImageResource(R.drawable.play_music);
                    }
                }
            });
        } else {
            if (videoEntity.imgDrawableRes == 0 && !TextUtils.isEmpty(videoEntity.videoCover)) {
                ImageLoader.loadImage(this, binding.coverImage, videoEntity.videoCover, true);
            } else {
                binding.coverImage.setImageResource(videoEntity.imgDrawableRes);
            }

            binding.coverImage.setVisibility(View.VISIBLE);
            soundToggle.setVisibility(View.GONE);
            // Image-only tabs get no completion event, so the next tab is scheduled after a fixed
            // 3000 ms. Earlier posts are removed first so only one advance is pending.
            TabAutoPlayer tabPlayer = tabAutoPlayer;
            tabPlayer.tabIndex = position;
            mainHandler.removeCallbacks(tabPlayer);
            mainHandler.postDelayed(tabAutoPlayer, 3000L);
        }
    }

    /**
     * Each run starts one user-info request on the activity's presenter; the answer arrives in
     * onUserInfoResult.
     */
    public static final class CorrectPayRetryTask implements Runnable {
        public final VipPayActivity activity;

        public CorrectPayRetryTask(VipPayActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public final void run() {
            AddOrderPresenter presenter = (AddOrderPresenter) activity.getPresenter();
            presenter.getUserInfo(activity);
        }
    }

    /**
     * Removes any queued correction retry so it cannot query for a destroyed page, and clears
     * UserManage.loginCallback only while it still points at this instance, so a newer page's
     * registration stays in place.
     */
    @Override
    public final void onDestroy() {
        if (mainHandler != null && correctPayRetryTask != null) {
            mainHandler.removeCallbacks(correctPayRetryTask);
        }
        if (UserManage.loginCallback == this) {
            UserManage.loginCallback = null;
        }
        super.onDestroy();
    }

    /**
     * The toolbar shrinks to nothing over 800 ms while it moves 300 px left and down to the bottom
     * bar. The forever goods price then rolls down into its price view, and when that roll ends
     * the price pulses unless suppressAnim is set. Setting hadVipPageAnim at the end lets
     * resumeTabPlayback start the videos.
     */
    public final void playGoodsFlyAnim() {
        // The forever goods price, cut to an int, is what the rolling text shows after the
        // fly-out.
        final int foreverPrice = (int) binding.goodsWidget.getForeverGoodsEntity().price;
        View toolbarIcon = binding.toolbar.footer;
        int iconHeight = toolbarIcon.getHeight();
        int iconTop = (int) toolbarIcon.getY();
        int bottomBarTop = (int) binding.bottomBar.getY();

        // Targets a third of the way down the icon. For example, icon y 100 and height 60 give
        // 120; with the bottom bar at y 1800 the toolbar moves down by 1680.
        iconTop += iconHeight / 3;

        ObjectAnimator slideRight = ObjectAnimator.ofFloat(
                binding.toolbar.getRoot(),
                "translationX",
                0.0f,
                -300.0f
        );
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(
                binding.toolbar.getRoot(),
                "translationY",
                0.0f,
                bottomBarTop - iconTop
        );
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(
                binding.toolbar.getRoot(),
                "scaleX",
                1.0f,
                0.0f
        );
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(
                binding.toolbar.getRoot(),
                "scaleY",
                1.0f,
                0.0f
        );

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideRight);
        animatorSet.playTogether(slideDown);
        animatorSet.playTogether(shrinkX);
        animatorSet.playTogether(shrinkY);

        animatorSet.setDuration(800L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                binding.toolbar.getRoot().setVisibility(View.GONE);
                RollingTextView goodsTextView = (RollingTextView) binding.goodsWidget.getFirstGoodHolder().getView(R.id.good_price);
                goodsTextView.setAnimationDuration(1500L);
                goodsTextView.setCharStrategy(CharStrategyFactory.create(CharStrategyType.SCROLL_DOWN));
                goodsTextView.c();
                goodsTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
                goodsTextView.setText(String.valueOf(foreverPrice));

                AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (suppressAnim) return;
                        // Keyframes rise to 1.4 and return to 1.0; repeatCount 2 plays the pulse
                        // three times in all, and VipPayAnimatorListener is notified at the end.
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(goodsTextView, "scaleX", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f);
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(goodsTextView, "scaleY", 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f);
                        scaleYAnim.setRepeatCount(2);
                        scaleXAnim.setRepeatCount(2);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(scaleXAnim);
                        animatorSet.playTogether(scaleYAnim);
                        animatorSet.addListener(new VipPayAnimatorListener(VipPayActivity.this));
                        animatorSet.setDuration(800L);
                        animatorSet.start();
                    }
                };
                goodsTextView.f.addListener(endListener);
                // Saved with the user bean so resumeTabPlayback, which returns early while this is
                // false, starts playback from now on.
                UserManage.getUserBean().hadVipPageAnim = true;
                UserManage.saveUserBean();
                resumeTabPlayback();
            }
        });
        animatorSet.start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback restarts on every resume, but only once hadVipPageAnim is set.
        resumeTabPlayback();
    }

    /**
     * Pulses the pay button without end (repeatCount -1): a 2000 ms cycle scaling 1.0, 1.1, 1.0,
     * 0.9, 1.0 with a linear interpolator.
     */
    public final void pulseButton() {
        LottieFadeHelper animation = new LottieFadeHelper();
        animation.setContext(this);
        animation.target = payButton;
        animation.repeatCount = -1;
        animation.scale(2000, 1.0f, 1.1f, 1.0f, 0.9f, 1.0f);
        animation.interpolator = new LinearInterpolator();
        animation.start(0);
    }

    @Override
    public final void onResult(boolean agreed) {
        if (agreed) {
            submitOrder();
        }
        protocolView.setCbChecked(agreed);
    }

    @Override
    public final void onAddOrderResult(String orderId, String payType, boolean isSubscribe, int resultCode) {
        if (resultCode == 0) return;
        CurrentActivityHolder holder = CurrentActivityHolder.getInstance();
        if (payType.equals("wechat")) {
            holder.resultHandled = false;
            holder.payByWechat(this, orderId, this);
        } else {
            holder.aliPayRequest = new CurrentActivityHolder.AliPayRequest(this, isSubscribe, this);
            holder.aliPayRequest.inProgress = true;
            Executors.newCachedThreadPool().execute(() -> holder.payByAli(this, orderId));
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == payButton) {
            UserManage.reportPayment(PaywallEvent.CLICK_PAY.eventId);
            // When requireAgreement returns true, no order is placed here; it was passed this
            // activity, whose onResult submits the order once the user agrees.
            if (protocolView.requireAgreement(this)) {
                return;
            }
            submitOrder();
        } else if (view == backButton) {
            // VIP users leave with the result directly; everyone else goes through the back
            // callback registered in initData, which may show the retention popup.
            if (UserManage.isVip()) {
                finishWithResult();
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else if (view == soundToggle) {
            // The flag always flips; volume and icon change only when a player is prepared,
            // otherwise onPrepared applies the flag later.
            isMuted = !isMuted;
            if (mediaPlayer != null) {
                if (isMuted) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    soundToggle.setImageResource(R.drawable.play_music_pause);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    soundToggle.setImageResource(R.drawable.play_music);
                }
            }
        }
    }

    @Override
    public final void onGoodResult(List<GoodsEntity> goodsList, boolean refresh, String message, int resultCode) {
        hideLoading();
        if (resultCode == 0 || goodsList.isEmpty()) {
            runOnUiThread(new DispatchRunnable(this, 25, message));
            UserManage.logEvent(this, "goods_list_not_callback_code_0", "&message=" + message);
            return;
        }

        goodsList.size();
        // Only the first weekly subscription match is taken and removed; any later match stays in
        // the list.
        int weekAgreeIndex = -1;
        for (int index = 0; index < goodsList.size(); ++index) {
            GoodsEntity weekGoods = goodsList.get(index);
            if (weekGoods.isAgreement == 1 && weekGoods.periodType == 1 && weekGoods.period == 7) {
                weekAgreeIndex = index;
                UserManage.getUserBean().subGoodsPrice = weekGoods.price;
                UserManage.saveUserBean();
                break;
            }
        }

        boolean hasWeekSubscribe = false;
        if (weekAgreeIndex > -1) {
            goodsList.remove(weekAgreeIndex);
            hasWeekSubscribe = true;
        }
        runOnUiThread(new GoodsStateRunnable(3, this, hasWeekSubscribe));
        boolean hasMonthSubscribe = false;
        int subscribeMonthIndex = -1;
        int priceMonthIndex = -1;

        // Indices are taken on the list after the weekly removal, and a later match overwrites an
        // earlier one, so the last monthly subscription and the last plain monthly goods are the
        // ones recorded.
        for (int index = 0; index < goodsList.size(); ++index) {
            GoodsEntity monthGoods = goodsList.get(index);
            int periodType = monthGoods.periodType;
            int period = monthGoods.period;
            if (periodType == 2 && period == 1) {
                boolean isAgreement;
                if (monthGoods.isAgreement == 1) {
                    isAgreement = true;
                } else {
                    isAgreement = false;
                }

                if (isAgreement) {
                    hasMonthSubscribe = true;
                    subscribeMonthIndex = index;
                } else {
                    priceMonthIndex = index;
                }
            }
        }

        // Example [weekly sub, monthly sub, monthly plain, yearly]: the weekly removal leaves
        // [monthly sub, monthly plain, yearly]. Where isHuaweiChannel is true, index 1 is removed
        // and the subscription stays; elsewhere index 0 is removed and the plain monthly stays.
        if (UserManage.isHuaweiChannel()) {
            if (hasMonthSubscribe && priceMonthIndex > -1) {
                goodsList.remove(priceMonthIndex);
            }
        } else if (hasMonthSubscribe) {
            goodsList.remove(subscribeMonthIndex);
        }

        runOnUiThread(new LoadingStateTask(4, this, hasMonthSubscribe));
        runOnUiThread(new VipGoodsLoadRunnable(this, refresh, goodsList));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int resultCode, int code) {
        if (resultCode == 0) {
            handleCorrectPay();
        } else {
            PayPopupHelper helper = PayPopupHelper.getInstance(this);
            String memberCode = UserManage.getUserCode();
            if (userInfoEntity.isVip == 1) {
                UserManage.logEventWithUserCode("correct_pay_succeed", memberCode, new StringBuilder("&correctCount=").append(correctCount).toString());
                if (helper.payCorrectPopup != null) {
                    helper.payCorrectPopup.dismiss();
                    helper.payCorrectPopup = null;
                }
                runOnUiThread(new VipPayRunnable(this, 0));
                finish();
            } else {
                handleCorrectPay();
            }
        }
    }

    @Override
    public final void onPaySuccess(boolean fromPopup) {
        if (fromPopup) {
            UserManage.reportPayment(PaywallEvent.POP_PAY_SUCCESS.eventId);
        } else {
            UserManage.reportPayment(PaywallEvent.PAY_SUCCESS.eventId);
        }
        statsReporter.report(4, AppSetup.payFunnel);
        statsReporter.report(4, AppSetup.vipFunnel);
        statsReporter.report(9, AppSetup.orderFunnel);
        statsReporter.report(5, AppSetup.memberFunnel);
        if (isSubscribeFlow) {

            // In the subscribe flow with the VIP audit active, the method returns after reporting,
            // so the user-info query and correction loop never start for that case.
            if (UserManage.shouldAudit(AuditWay.Vip)) {
                statsReporter.report(12, AppSetup.subscribeFunnel);
                return;
            }
            statsReporter.report(12, AppSetup.subscribeFunnel);

        } else {
            statsReporter.report(4, AppSetup.normalPayFunnel);
            statsReporter.report(4, AppSetup.featurePayFunnel);

            // The PPT file id, the mosaic, enhance, sing and blessing ids, and the two drawing
            // function ids report no extra funnel; the drawing-source check comes before the
            // video-id check.
            if (pageFrom == HomeTab.AI_CHAT.id) {
                statsReporter.report(4, AppSetup.chatFunnel);
            } else if (pageFrom == HomeTab.AI_MUSIC.id) {
                statsReporter.report(4, AppSetup.musicFunnel);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                statsReporter.report(6, AppSetup.imgVideoFunnel);
            } else if (pageFrom != HomeTab.AI_PPT_FILE.id) {
                if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                    statsReporter.report(5, AppSetup.zaltaRelFunnel);
                } else if (pageFrom == HomeTab.AI_PERSON.id) {
                    statsReporter.report(7, AppSetup.personFunnel);
                    statsReporter.report(4, AppSetup.personPayFunnel);
                } else if (pageFrom != HomeTab.AI_PIC_MOSAIC.id && pageFrom != HomeTab.AI_PIC_ENHANCE.id && pageFrom != HomeTab.AI_PIC_SING.id && pageFrom != HomeTab.AI_BLESSING.id && pageFrom != UserManage.funcIdDrawingA && pageFrom != UserManage.funcIdDrawingB) {
                    if (EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                        statsReporter.report(8, AppSetup.drawFunnel);
                    } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                        statsReporter.report(6, AppSetup.videoFunnel);
                        statsReporter.report(7, AppSetup.videoCreateFunnel);
                        statsReporter.report(7, AppSetup.videoEditFunnel);
                        statsReporter.report(5, AppSetup.videoExportFunnel);
                        statsReporter.report(4, AppSetup.videoPayFunnel);
                        statsReporter.report(7, AppSetup.videoShareFunnel);
                        statsReporter.report(7, AppSetup.videoTemplateFunnel);
                        statsReporter.report(8, AppSetup.videoResultFunnel);
                    }
                }
            }

            // Only the returning-user source reports here; the else branch reads the personal
            // source value and reports nothing.
            if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
                statsReporter.report(3, AppSetup.returningUserFunnel);
            } else {
                int fromType = EnterSource.PERSONAL_ENTER.fromType;
            }
        }

        ((AddOrderPresenter) getPresenter()).getUserInfo(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AddOrderPresenter(this);
    }

    @Override
    public final View createContentView() {
        binding = VipPayLayoutBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final void initView() {
        AddOrderPresenter presenter = (AddOrderPresenter) getPresenter();
        BasePresenter.configure(this, false, true);

        UserManage.reportPayment(PaywallEvent.SHOW.eventId);
        showLoading();
        ((AddOrderPresenter) this.getPresenter()).loadGoodsList(this);
        // Built here because its constructor reads mainHandler and tabAdapter, which initData
        // sets.
        tabAutoPlayer = new TabAutoPlayer(this);
    }

    @Override
    public final void releaseResources() {
        mainHandler.removeCallbacks(tabAutoPlayer);
        barrageWidget.isRunning = false;
        barrageWidget.currentIndex = 0;
        if (barrageWidget.barrageList != null) {
            barrageWidget.barrageList = new ArrayList<>();
        }
        barrageWidget.removeAllViews();
        barrageWidget.messageHandler.removeMessages(1001);
    }

    @Override
    public final void initData() {
        mainHandler = new Handler(Looper.getMainLooper());
        statsReporter = AppSetup.getInstance();
        Intent intent = getIntent();
        payPageTitle = intent.getStringExtra("PAY_PAGE_TITLE");
        pageFrom = intent.getIntExtra("KEY_PAGE_FROM", 0);
        // PAGE_FROM is read but not stored; pageFrom comes from KEY_PAGE_FROM.
        intent.getIntExtra("PAGE_FROM", 0);
        isSubscribeFromIntent = intent.getBooleanExtra("KEY_IS_SUBSCRIBE", false);

        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.instant_update_notes_text_color));

        videoEntities = new ArrayList<>();
        // Order matters: the tabs below are built from this list, and playTabVideo indexes both by
        // the same position. Entries with an empty URL are image-only tabs that advance after 3000
        // ms.
        videoEntities.add(new VipPayVideoEntity("文生视频", R.drawable.video_tab_1, new StringBuilder("android.resource://").append(getPackageName()).append("/raw/").append(R.raw.video2).toString()));
        videoEntities.add(new VipPayVideoEntity("推文收益", R.drawable.video_tab_8, ""));
        videoEntities.add(new VipPayVideoEntity("文生图片", R.drawable.video_tab_2, ""));
        videoEntities.add(new VipPayVideoEntity("照片唱歌", R.drawable.video_tab_3, "https://media.example/vip_lip.mp4"));
        videoEntities.add(new VipPayVideoEntity("一键写歌", R.drawable.video_tab_4, "https://media.example/VIP_AImusic.mp4"));
        videoEntities.add(new VipPayVideoEntity("图生视频", R.drawable.video_tab_5, "https://media.example/Vip_txt2video.mp4"));
        videoEntities.add(new VipPayVideoEntity("照片动起来", R.drawable.video_tab_6, "https://video.example/VIP_newmove.mp4"));
        videoEntities.add(new VipPayVideoEntity("局部重绘", R.drawable.video_tab_reworked, "https://media.example/VIP_%20Pixelate.mp4"));
        videoEntities.add(new VipPayVideoEntity("口播视频", R.drawable.video_tab_avatar, "https://media.example/Avatars/avatar_vip.mp4"));
        videoEntities.add(new VipPayVideoEntity("一键PPT", R.drawable.video_tab_poster, ""));
        videoEntities.add(new VipPayVideoEntity(UserManage.isHuaweiChannel() ? "Deep助手" : "DeepSeek", R.drawable.video_tab_deep_recognize, ""));

        VipPayLayoutBinding views = binding;
        videoView = views.videoView;
        backButton = views.backButton;
        payButton = views.payButton;
        tabRecycler = views.tabRecycler;
        protocolView = views.protocol;
        soundToggle = views.soundToggle;
        barrageWidget = views.barrageWidget;
        backButton.setOnClickListener(this);
        soundToggle.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // The pay button starts disabled and is enabled outside this method, once goods are
        // available.
        payButton.setEnabled(false);

        // Registered here and cleared in onDestroy only if it still points at this page.
        UserManage.loginCallback = this;
        tabAdapter = new VideoTabAdapter(this);
        tabAdapter.itemClickListener = this;
        FragmentHelper.setLinearLayoutManager(0, tabRecycler);
        tabRecycler.setAdapter(tabAdapter);
        // One tab per demo video, in videoEntities' order (playTabVideo indexes both by position).
        ArrayList<VipPayVideoTabEntity> tabs = new ArrayList<>();
        for (VipPayVideoEntity videoEntity : videoEntities) {
            VipPayVideoTabEntity tab = new VipPayVideoTabEntity();
            tab.tabName = videoEntity.tabName;
            tab.videoUrl = videoEntity.videoUrl;
            tabs.add(tab);
        }
        tabAdapter.replaceItems(tabs);
        OnBackPressedDispatcher dispatcher = this.getOnBackPressedDispatcher();
        // Without forever goods the page just closes with the result. In the subscribe flow the
        // price popup is always offered. Otherwise it is offered only while the retention popup
        // has not been shown yet (isRetainShown false), and the page closes after that.
        // showPriceDialog itself closes the page for VIP users.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                if (VipPayActivity.isSubscribeFlow) {
                    new ArrayList<>();
                    getCountDownPopup().isShowing();
                }
                UserManage.reportPayment(PaywallEvent.CLICK_BACK.eventId);

                GoodsEntity forverGoodsEntity = binding.goodsWidget.getForeverGoodsEntity();
                if (forverGoodsEntity == null) {
                    finishWithResult();
                    return;
                }
                boolean retainShown = UserManage.isRetainShown();
                if (isSubscribeFlow) {
                    getCountDownPopup().isShowing();
                    showPriceDialog(VipPayActivity.this, forverGoodsEntity);
                } else {
                    if (retainShown) {
                        finishWithResult();
                        return;
                    }

                    showPriceDialog(VipPayActivity.this, forverGoodsEntity);
                }

            }
        };
        dispatcher.addCallback(backCallback);
        statsReporter.report(2, AppSetup.payFunnel);
        statsReporter.report(2, AppSetup.vipFunnel);
        statsReporter.report(3, AppSetup.memberFunnel);
        // Both branches report stage 10 to the subscribe funnel whether or not the VIP audit
        // applies.
        if (isSubscribeFlow) {
            if (!UserManage.shouldAudit(AuditWay.Vip)) {

                statsReporter.report(10, AppSetup.subscribeFunnel);
            } else {
                statsReporter.report(10, AppSetup.subscribeFunnel);
            }
        } else {

            // Reset on every non-subscribe open of the page.
            MainActivity.suppressResult = false;

            statsReporter.report(2, AppSetup.normalPayFunnel);
            statsReporter.report(2, AppSetup.featurePayFunnel);
            if (pageFrom == HomeTab.AI_CHAT.id) {
                statsReporter.report(2, AppSetup.chatFunnel);
            } else if (pageFrom == HomeTab.AI_MUSIC.id) {
                statsReporter.report(2, AppSetup.musicFunnel);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                statsReporter.report(4, AppSetup.imgVideoFunnel);
            } else if (pageFrom == HomeTab.AI_PERSON.id) {
                statsReporter.report(5, AppSetup.personFunnel);
                statsReporter.report(2, AppSetup.personPayFunnel);
            } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                statsReporter.report(3, AppSetup.zaltaRelFunnel);
            } else if (pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
            } else if (EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                statsReporter.report(6, AppSetup.drawFunnel);
            } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                statsReporter.report(4, AppSetup.videoFunnel);
                statsReporter.report(2, AppSetup.videoPayFunnel);
            }

            if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
                statsReporter.report(1, AppSetup.returningUserFunnel);
            } else {
                int fromType = EnterSource.PERSONAL_ENTER.fromType;
            }
        }
    }

    /**
     * A manual tap cancels any queued auto-advance before selecting and playing, so a pending 3000
     * ms advance cannot replace the chosen tab.
     */
    public final void onTabItemClick(BaseViewHolder baseViewHolder, View view, Object object, int i) {
        VipPayVideoTabEntity vipPayVideoTabEntity = (VipPayVideoTabEntity) object;
        mainHandler.removeCallbacks(tabAutoPlayer);
        VideoTabAdapter videoTabAdapter = tabAdapter;
        videoTabAdapter.selectedPosition = i;
        videoTabAdapter.notifyDataSetChanged();
        playTabVideo(i);
    }

    /**
     * Does nothing until the first-visit animation has set hadVipPageAnim. If a video is playing,
     * the selected tab is played again from the start. Otherwise the first tab whose aiType equals
     * the user's attribution type is chosen, with 14 mapped to 3 under the VIP audit, and tab 0 is
     * used when none matches.
     */
    public final void resumeTabPlayback() {
        boolean hadVipPageAnim = UserManage.getUserBean().hadVipPageAnim;
        if (!hadVipPageAnim) return;

        if (binding.videoView.isPlaying()) {
            playTabVideo(tabAdapter.selectedPosition);
            return;
        }
        VideoTabAdapter videoTabAdapter = tabAdapter;
        if (videoTabAdapter == null) {
            return;
        }
        int attributionAdType = UserManage.getUserBean().attributionAdType;
        int playIndex = 0;
        if (UserManage.shouldAudit(AuditWay.Vip) && attributionAdType == 14) {
            attributionAdType = 3;
        }
        List<VipPayVideoTabEntity> items = videoTabAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            VipPayVideoTabEntity tabItem = items.get(i);
            if (tabItem.aiType == attributionAdType) {
                playIndex = i;
                break;
            }
        }
        videoTabAdapter.selectedPosition = playIndex;
        videoTabAdapter.notifyDataSetChanged();
        playTabVideo(playIndex);
    }

    /**
     * Lazy creation means the popup is built only when the back path or showPriceDialog first
     * needs it.
     */
    public final PopPayVipCountDown getCountDownPopup() {
        if (countDownPopup == null) {
            countDownPopup = new PopPayVipCountDown(this);
        }
        return countDownPopup;
    }

    /**
     * Reports the order-submit stage to every funnel that applies, then places the order for the
     * goods widget's selected goods with its pay type. The price goes as a string, for example
     * 38.0f becomes "38.0". The last argument is always false here.
     */
    public final void submitOrder() {

        statsReporter.report(3, AppSetup.payFunnel);
        statsReporter.report(3, AppSetup.vipFunnel);
        statsReporter.report(8, AppSetup.orderFunnel);
        statsReporter.report(4, AppSetup.memberFunnel);
        if (isSubscribeFlow) {
            statsReporter.report(11, AppSetup.subscribeFunnel);
        } else {
            statsReporter.report(3, AppSetup.normalPayFunnel);
            statsReporter.report(3, AppSetup.featurePayFunnel);

            if (pageFrom == HomeTab.AI_CHAT.id) {
                statsReporter.report(3, AppSetup.chatFunnel);
            } else if (pageFrom == HomeTab.AI_MUSIC.id) {
                statsReporter.report(3, AppSetup.musicFunnel);
            } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                statsReporter.report(5, AppSetup.imgVideoFunnel);
            } else if (pageFrom == HomeTab.AI_PPT_FILE.id) {
            } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                statsReporter.report(4, AppSetup.zaltaRelFunnel);
            } else if (pageFrom == HomeTab.AI_PERSON.id) {
                statsReporter.report(6, AppSetup.personFunnel);
                statsReporter.report(3, AppSetup.personPayFunnel);
            } else if (pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
            } else if (pageFrom == HomeTab.AI_PIC_ENHANCE.id) {
            } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
            } else if (pageFrom == HomeTab.AI_BLESSING.id) {
            } else if (EnterSource.isAiDrawSource(UserManage.getFrontTag())) {
                statsReporter.report(7, AppSetup.drawFunnel);
            } else if (pageFrom == HomeTab.AI_VIDEO.id) {
                statsReporter.report(5, AppSetup.videoFunnel);
                statsReporter.report(6, AppSetup.videoCreateFunnel);
                statsReporter.report(6, AppSetup.videoEditFunnel);
                statsReporter.report(4, AppSetup.videoExportFunnel);
                statsReporter.report(3, AppSetup.videoPayFunnel);
                statsReporter.report(6, AppSetup.videoShareFunnel);
                statsReporter.report(6, AppSetup.videoTemplateFunnel);
                statsReporter.report(7, AppSetup.videoResultFunnel);
            }
        }

        if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            statsReporter.report(2, AppSetup.returningUserFunnel);
        } else {
            int fromType = EnterSource.PERSONAL_ENTER.fromType;
        }

        // getSelectedGoodsEntity is read without a null check, so the goods list must have loaded
        // and a goods must be selected before the pay button or agreement path reaches here.
        GoodsEntity selectedGoodsEntity = binding.goodsWidget.getSelectedGoodsEntity();
        int goodsgroupId = selectedGoodsEntity.goodsgroupId;
        int isAgreement = selectedGoodsEntity.isAgreement;
        float price = selectedGoodsEntity.price;
        String vipPayType = binding.goodsWidget.getVipPayType();

        ((AddOrderPresenter) getPresenter()).pay(goodsgroupId, isAgreement, vipPayType, String.valueOf(price), false);
    }

    /** A demo video tab was tapped (the tab adapter reports it through this listener). */
    @Override
    public final void onItemViewLongClick(BaseViewHolder baseViewHolder, View view, Object object, int i) {
        // Long presses on a tab behave exactly like a tap: auto-advance is cancelled and the tab
        // plays.
        onTabItemClick(baseViewHolder, view, object, i);
    }

    /** The first-visit animation has finished (VipPayAnimatorListener). */
    public boolean animationFinished;

    /** The goods widget's picked goods: its price goes on the page (applyGoodsPrice). */
    public final void onGoodsSelected(GoodsEntity goodsEntity) {
        // The goods widget's selection is the only input to applyGoodsPrice's label and discount
        // line.
        applyGoodsPrice(goodsEntity);
    }
}
