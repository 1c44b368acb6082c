/*
 * Runs one of many small UI steps, chosen by an integer action id, on a target object whose type
 * depends on that id. The steps are toasts, visibility changes, bounce and fade animations, a
 * guide overlay, a tab reset and a camera reopen. Each case casts target to the type it expects,
 * so pairing an id with the wrong object throws ClassCastException inside run(). Ids with no case
 * of their own, such as 1, 8, 22, 23 and 26, reach the default branch.
 */
package app.listeners;

import android.content.Context;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import com.prilabex.libaippt.mgr.AiChatManage$1;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.PopHistorySessionHint;
import com.prilabex.deepstorypostai.pop.SessionHintRunner;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.MellaZoDetailActivity;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.fragments.HistoryClickListener;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment;
import com.prilabex.deepstorypostai.ui.fragments.WorksTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.ui.VipPayRunnable;
import com.prilabex.deepstorypostai.ui.VipPayAnimRunnable;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.ui.PicDownloadCallback;
import com.prilabex.deepstorypostai.ui.guide.SecondGuideActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.widgets.GuideView;
import com.prilabex.libainovel.fragments.TweetHistoryFragment;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import app.activity.AppBootstrap;
import app.intro.IntroVideoFragment;
import app.intro.OptionsFragment;
import app.intro.VideoIntroFragment;
import syrolin.SyroLinFragment;
import syrolin.PickResultCallback;
import app.subscribe.RenewalSubscribeFragment;

public final class UiActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so an instance always performs the
     * same step.
     */
    public final int actionId;
    /**
     * The object the chosen step acts on; its required type differs per id, and for id 24 it is a
     * String.
     */
    public final Object target;

    public UiActionRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 2: {
                PopHistorySessionHint hint = (PopHistorySessionHint) target;
                // Bounces the hint's content down 30 px and back; with a repeat count of 2 it
                // plays three times at 1000 ms each, about 3000 ms in total.
                ObjectAnimator shake = ObjectAnimator.ofFloat(hint.getContentView(), "translationY", 0f, 30f, 0f);
                shake.setDuration(1000);
                shake.setRepeatCount(2);
                shake.setRepeatMode(ValueAnimator.RESTART);
                shake.setInterpolator(new AccelerateDecelerateInterpolator());
                shake.start();
                // Queued on the content view 5000 ms from now, which is about 2000 ms after the
                // third bounce ends.
                hint.getContentView().postDelayed(new SessionHintRunner(hint), 5000);
                return;
            }
            case 3: {
                AiInspirationBannerVideoV2Activity act = (AiInspirationBannerVideoV2Activity) target;
                int i = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE6;
                Toast.makeText(act, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                // The page whose record delete request failed.
                Toast.makeText((Context) target, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                MellaZoDetailActivity act = (MellaZoDetailActivity) target;
                int i = MellaZoDetailActivity.DEFAULT_INT;
                // The loading state is cleared even for a finishing activity; only the toast
                // saying the picture breaks content rules and is not shown is skipped then.
                act.hideLoading();
                if (!act.isFinishing()) {
                    Toast.makeText(act, "图片内容违规，不进行展示", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6: {
                Toast.makeText(((PicDownloadCallback) target).activity, "图片分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                AiViDuImgVideoActivity act = (AiViDuImgVideoActivity) target;
                Toast.makeText(act, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                AiVideoScheduleActivity act = (AiVideoScheduleActivity) target;
                int i = AiVideoScheduleActivity.defaultIndex;
                act.refreshTimeText();
                act.clipView.recyclerView.smoothScrollToPosition(0);
                return;
            }
            case 10: {
                PersonalCenterActivity act = (PersonalCenterActivity) target;
                // Resets the container's logoutAdded flag before refreshUserInfo(true) runs, then
                // confirms with a toast that the user has logged out.
                act.funcContainer.logoutAdded = false;
                act.refreshUserInfo(true);
                Toast.makeText(act, "您已退出登录", Toast.LENGTH_SHORT).show();
                return;
            }
            case 11: {
                VipPayActivity act = (VipPayActivity) target;
                // Both runnables take 1 and are timed from now on the same handler, so the
                // animation step at 300 ms runs well before the one at 3000 ms, whatever order
                // they are posted in.
                act.mainHandler.postDelayed(new VipPayRunnable(act, 1), 3000);
                act.mainHandler.postDelayed(new VipPayAnimRunnable(act, 1), 300);
                return;
            }
            case 12: {
                AiChangeBoardListActivityV2 act = (AiChangeBoardListActivityV2) target;
                // Leaves only the preview image visible: the loading view, progress text, mask and
                // video view are all hidden.
                act.previewImage.setVisibility(View.VISIBLE);
                act.binding.loadingView.setVisibility(View.GONE);
                act.binding.progressText.setVisibility(View.GONE);
                act.binding.loadingMask.setVisibility(View.GONE);
                act.videoView.setVisibility(View.GONE);
                return;
            }
            case 13: {
                VideoHistoryFragment fragment = (VideoHistoryFragment) target;
                GuideView guideView = fragment.guideView;
                // A guide is built only when none is stored or the stored one is not showing, so
                // repeated runs do not stack overlays; the new guide is saved in the fragment for
                // this check.
                if (guideView == null || !guideView.showing) {
                    // The list must already have a child at index 0, because anchor is
                    // dereferenced right after; an empty list gives null here.
                    View anchor = fragment.binding.list.getChildAt(0);
                    View tips = View.inflate(fragment.getContext(), R.layout.fragment_video_history_guide, null);

                    // The builder gets its context from AppBootstrap's current activity, while the
                    // tips view and the padding use the fragment's own context.
                    Activity activity = AppBootstrap.getCurrentActivity();

                    GuideView.Builder builder = new GuideView.Builder(activity);

                    // The highlighted target is looked up by numeric id in the root view of the
                    // first list item, not in the item itself.
                    View anchorView = anchor.getRootView().findViewById(2131363586);
                    // builder.params is a single object; each reassignment of result points at
                    // that same Params, so every setting accumulates on it before build().
                    GuideView.Builder.Params result = builder.params;
                    result.targetView = anchorView;
                    result.targetShape = null;

                    result = builder.params;
                    result.tipsView = tips;

                    result = builder.params;
                    result.tipsOffset = 40;

                    int pixelSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    result = builder.params;
                    result.cornerRadius = pixelSize;

                    result.shapeStyle = 2;

                    pixelSize = fragment.getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
                    result = builder.params;
                    result.padding = pixelSize;

                    result.clickListener = new HistoryClickListener(fragment);
                    GuideView guide = builder.build();
                    fragment.guideView = guide;
                    fragment.guideView.show();
                }
                return;
            }
            case 14: {
                WorksTabFragment fragment = (WorksTabFragment) target;
                ((TabLayout) fragment.binding.tabLayoutView).setScrollPosition(0, 0f, false);
                fragment.tabListener.onTabSelected(((TabLayout) fragment.binding.tabLayoutView).getTabAt(0));
                return;
            }
            case 15: {
                InspirationPopup popup = (InspirationPopup) target;
                int i = InspirationPopup.DEFAULT_ID;
                popup.toggleIdeaPanel();
                return;
            }
            case 16: {
                OptionsFragment fragment = (OptionsFragment) target;
                int i = OptionsFragment.DEFAULT_MODE;
                // Cases 17 and 18 repeat this fade sequence and differ only in the fragment, its
                // animation view and its end listener; the listener is assigned before start(0),
                // so it is in place when the helper starts.
                LottieFadeHelper fade = new LottieFadeHelper();
                fade.setContext(fragment.fragmentActivity);
                fade.target = fragment.binding.animation;
                fade.fade(200, 1f, 0f);
                fade.listener = new OptionsFragment.OptionsAnimationListener(fragment);
                fade.start(0);
                return;
            }
            case 17: {
                IntroVideoFragment fragment = (IntroVideoFragment) target;
                int i = IntroVideoFragment.DEFAULT_STATE;
                LottieFadeHelper fade = new LottieFadeHelper();
                fade.setContext(fragment.fragmentActivity);
                fade.target = (LottieAnimationView) fragment.binding.photoView;
                fade.fade(200, 1f, 0f);
                fade.listener = new IntroVideoFragment.IntroAnimationEndListener(fragment);
                fade.start(0);
                return;
            }
            case 18: {
                VideoIntroFragment fragment = (VideoIntroFragment) target;
                int i = VideoIntroFragment.DEFAULT_VALUE;
                LottieFadeHelper fade = new LottieFadeHelper();
                fade.setContext(fragment.fragmentActivity);
                fade.target = fragment.binding.animation;
                fade.fade(200, 1f, 0f);
                fade.listener = new VideoIntroFragment.IntroAnimationEndListener(fragment);
                fade.start(0);
                return;
            }
            case 19: {
                Toast.makeText(((SecondGuideActivity.BackPressCallback) target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            }
            case 20: {
                RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
                // Switches to the cancel-renewal state: the subscribed amount is shown, and both
                // the refund amount and the tip are hidden.
                fragment.binding.actionButton.setText("取消自动续费");
                fragment.binding.subscribeAmountText.setVisibility(View.VISIBLE);
                fragment.binding.refundAmountText.setVisibility(View.GONE);
                fragment.binding.tipText.setVisibility(View.GONE);
                return;
            }
            case 21: {
                AiTrailerBornActivity act = (AiTrailerBornActivity) target;
                int i = AiTrailerBornActivity.DEFAULT_INDEX;
                act.refreshItemsWithAddButton();
                return;
            }
            case 24: {
                // For this id target is a uri string instead of a view owner, and saveBornFrame
                // gets null as its first argument.
                String uri = (String) target;
                int i = TweetHistoryFragment.DEFAULT_TYPE;
                StoryboardPictureManageV2.saveBornFrame(null, uri);
                return;
            }
            case 25: {
                RecordMeiyanVideoActivity act = (RecordMeiyanVideoActivity) target;
                // Any camera still held is released and its reference cleared first, because
                // Camera.open throws a RuntimeException when the camera cannot be opened, such as
                // while it is in use.
                if (act.camera != null) {
                    act.camera.release();
                    act.camera = null;
                }

                Log.d("VideoCaptureActivity", "打开后置相机");
                // cameraId and the id passed to Camera.open are both 0, the camera the log line
                // calls the rear one; if open throws, camera stays null and task 29 is not posted.
                act.cameraId = 0;
                act.camera = Camera.open(0);

                // runOnUiThread runs task 29 at once when already on the main thread and otherwise
                // posts it there.
                act.runOnUiThread(new UiActionTask(29, act));
                return;
            }
            case 27: {
                SyroLinFragment fragment = (SyroLinFragment) target;
                int i = SyroLinFragment.ZERO_FLAG;
                fragment.showAnalysisPopup();
                return;
            }
            case 28: {
                // Ids 27 and 28 end in the same showAnalysisPopup call; 28 reaches the fragment
                // through the PickResultCallback that holds it.
                SyroLinFragment fragment = ((PickResultCallback) target).fragment;
                int i = SyroLinFragment.ZERO_FLAG;
                fragment.showAnalysisPopup();
                return;
            }
            default: {
                // Every id without a case lands here, so target must be an AiChatManage$1; the
                // toast uses its manager's answer view context and says many users are on now and
                // to try later.
                Toast.makeText(((AiChatManage$1) target).manager.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
