/*
 * Carries out one of a fixed set of small UI actions chosen by actionId, each working on the
 * object held in target. Callers must pair each id with an object of the exact type its branch
 * casts to; a mismatch throws ClassCastException when run() executes, and any id outside 0 to 28
 * falls to the default branch. Most branches only change view visibility, show a toast or start a
 * fade and scale animation through LottieFadeHelper. Several chain further work by posting
 * UiActionTask, UiActionRunnable, ViewActionRunnable, SubscribeStateUpdater or DispatchTask
 * objects with their own ids.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.InspirationBean;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerPicUrlEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.IdeaFragmentAdapter;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.fragments.FragmentClickListener;
import com.prilabex.deepstorypostai.ui.fragments.IdeaThemeFragment;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.ui.fragments.VideoHistoryFragment2;
import com.prilabex.deepstorypostai.ui.fragments.WarnCheckCallback;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondDrawGuideActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerVideoPlayActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxIdeaBaseWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.prilabex.deepstorypostai.widgets.GuideView;
import com.prilabex.libaimusic.mgr.LoadingPopHolder;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.ui.fragment.MusicTaskObserver;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.widgets.AiMusicEditWidget;
import com.prilabex.libainovel.manage.MixVideoPoller;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

import sytevo.ChatTaskType;
import app.activity.AppBootstrap;
import app.intro.GuideGenderFragment;
import app.intro.GuideRadioFragmentC;
import app.intro.GuideVideoFragment;
import app.intro.LottieHideListener;
import app.user.JsonParser;
import app.subscribe.RenewalSubscribeFragment;
import app.subscribe.SubscribeStateUpdater;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * ui任务
 */
public final class ActionRunnable implements Runnable {
	/**
	 * Picks the branch in run(); it is final, so one instance performs the same action every time
	 * it runs.
	 */
	public final int actionId;
	/**
	 * Receiver of the chosen action; its runtime type must match the cast in the branch for
	 * actionId.
	 */
	public final Object target;

	public ActionRunnable(int actionId, Object target) {
		this.actionId = actionId;
		this.target = target;
	}

	@Override
	public final void run() {
		// Each case is wrapped in braces so branches can reuse local names such as activity,
		// fragment and helper without clashing.
		switch (actionId) {
			case 0: { // 0: Handle image generation success (MellaZoDetail)
				MellaZoDetailActivity activity = (MellaZoDetailActivity) target;
				// Loading is hidden before the finishing check, so the indicator goes away even on
				// a closing activity; only the toast and the list reload are skipped then.
				activity.hideLoading();
				if (!activity.isFinishing()) {
					Toast.makeText(activity, "图片生成成功", Toast.LENGTH_SHORT).show();
					activity.loadPictureList();
				}
				break;
			}
			case 1: { // 1: Handle image generation success (MellaZoExampleDetail)
				MellaZoExampleDetailActivity activity = (MellaZoExampleDetailActivity) target;
				Toast.makeText(activity, "图片生成成功", Toast.LENGTH_SHORT).show();
				activity.initViewPager();
				break;
			}
			case 2: { // 2: Request count for the current mode and show loading (AiVideoAnswer)
				AiVideoAnswerActivity activity = (AiVideoAnswerActivity) target;
				// Script mode asks for a script count and every other mode asks for a points
				// calculation; the loading indicator is shown in both cases.
				if (activity.shouldUseAiScript()) activity.requestScriptCount();
				else activity.requestPointsCalc();
				activity.showLoading();
				break;
			}
			case 3: { // 3: Update state on typing completion (AiVideoAnswer)
				// The target here is a typing callback rather than the activity, which is reached
				// through its instanceProvider.
				AiVideoAnswerActivity activity = ((AiVideoAnswerTypingCallback) target).instanceProvider.activity;
				activity.updatePointsCount();
				activity.binding.placeholderView.setVisibility(View.GONE);
				activity.binding.contentView.setVisibility(View.VISIBLE);
				break;
			}
			case 4: { // 4: Update first frame (AiVideoSchedule)
				AiVideoScheduleActivity activity = (AiVideoScheduleActivity) target;
				// Only while the player is visible is the first-frame image shown and the progress
				// re-applied at the stored seekOffset.
				if (activity.videoView.getVisibility() == View.VISIBLE) {
					activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
					activity.onProgressChanged(activity.seekOffset);
				}
				break;
			}
			case 5: { // 5: Show error (RecordDeleteListener)
				Toast.makeText(((DeleteVideoConfirmCallback) target).activity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
			case 6: { // 6: Show error (CustomerServiceActivity)
				Toast.makeText(((CustomerServiceActivity.JsBridge) target).activity, "未安装微信，无法添加客服微信", Toast.LENGTH_SHORT).show();
				break;
			}
			case 7: { // 7: Play reward animation (VipPay)
				VipPayActivity activity = (VipPayActivity) target;
				activity.binding.rewardView.setVisibility(View.VISIBLE);
				// A fresh helper is built on each run; the reward view is made visible first so
				// the fade from alpha 0 to 1 can be seen, followed by a scale from 1 up to 1.1 and
				// back to 1, with a linear interpolator.
				final LottieFadeHelper helper = new LottieFadeHelper();
				helper.setContext(activity);
				helper.target = activity.binding.rewardView;
				helper.fade(200, 0f, 1f);
				helper.scale(500, 1f, 1.1f, 1.1f, 1f);
				helper.interpolator = new LinearInterpolator();
				helper.start(0);
				break;
			}
			case 8: { // 8: Apply style (DrawingFragment)
				DrawingFragment.StyleSelectListener listener = (DrawingFragment.StyleSelectListener) target;
				listener.onConfirm();
				break;
			}
			case 9: { // 9: Show guide view (VideoHistoryFragment2)
				VideoHistoryFragment2 fragment = (VideoHistoryFragment2) target;
				// Returns early while a guide is already showing, so a repeated post does not
				// stack a second overlay.
				if (fragment.guideView != null && fragment.guideView.showing) {
					return;
				}
				// The first list child is used only to reach the window root, so the list must
				// already have at least one laid-out child.
				View itemView = fragment.binding.list.getChildAt(0);
				int guideLayout = R.layout.video_answer_guide;
				View guideView = View.inflate(fragment.fragmentActivity, guideLayout, null);

				// The builder uses the foreground activity from AppBootstrap, while the tips
				// layout and the dp_1 size come from the fragment's own activity.
				Activity currentActivity = AppBootstrap.getCurrentActivity();
				GuideView.Builder builder = new GuideView.Builder(currentActivity);

				// The highlighted anchor is the input field found from the window root, not a view
				// inside the list item.
				View anchor = itemView.getRootView().findViewById(R.id.input_field);
				GuideView.Builder.Params params = builder.params;
				params.targetView = anchor;
				params.targetShape = null;
				params.tipsView = guideView;
				int offset = 40;
				params.tipsOffset = offset;
				int radius = currentActivity.getResources().getDimensionPixelSize(R.dimen.dp_6);
				params.cornerRadius = radius;
				params.shapeStyle = 2;
				int strokeWidth = fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_1);
				params.padding = strokeWidth;
				params.clickListener = new FragmentClickListener(fragment);
				// The built guide is stored on the fragment so the showing check above can find it
				// on the next run.
				fragment.guideView = builder.build();
				fragment.guideView.show();
				break;
			}
			case 10: { // 10: Initialize views (InspirationPopup)
				InspirationPopup fragment = (InspirationPopup) target;
				// Nothing is built when inspirations is null; an empty list yields no tabs and an
				// adapter with no pages.
				if (fragment.inspirations != null) {
					fragment.ideaAdapter.setData(fragment.inspirations);
					AiBoxIdeaBaseWidget idea = fragment.ideaWidget;
					List<InspirationBean> list = fragment.inspirations;
					idea.ideas = list;
					// One custom tab per inspiration: the first gets dp_16 left and dp_8 right
					// padding, the last dp_8 left and dp_30 right, and the rest dp_8 on both
					// sides; with a single item only the first-item rule applies.
					for (int i = 0; i < list.size(); i++) {
						InspirationBean bean = list.get(i);
						LayoutInflater inflater = LayoutInflater.from(idea.context);
						int tabLayout = R.layout.idea_fragment_tab;
						TabLayout testTabLayout = idea.tabLayout;
						View tab = inflater.inflate(tabLayout, testTabLayout, false);
						int titleId = 2131364549;
						TextView tabTitle = tab.findViewById(titleId);
						if (i == 0) {
							int left = (int) idea.getResources().getDimension(R.dimen.dp_16);
							int right = (int) idea.getResources().getDimension(R.dimen.dp_8);
							tabTitle.setPadding(left, 0, right, 0);
						} else if (i == list.size() - 1) {
							int left = (int) idea.getResources().getDimension(R.dimen.dp_8);
							int right = (int) idea.getResources().getDimension(R.dimen.dp_30);
							tabTitle.setPadding(left, 0, right, 0);
						} else {
							int dp_8 = (int) idea.getResources().getDimension(R.dimen.dp_8);
							tabTitle.setPadding(dp_8, 0, dp_8, 0);
						}
						String content = bean.getContent();
						tabTitle.setText(content);
						TabLayout tabLayout1 = idea.tabLayout;
						TabLayout.Tab newTab = tabLayout1.newTab();
						newTab.setCustomView(tab);
						tabLayout1.addTab(newTab);
					}
					idea.viewPager.setSaveEnabled(false);
					List<Fragment> fragments = new ArrayList<>();
					// Each page is an IdeaThemeFragment that gets its inspiration under
					// KEY_BUNDLE_DATA and the parent height under KEY_INTEGER_DATA, in the same
					// order as the tabs.
					for (int i = 0; i < idea.ideas.size(); i++) {
						InspirationBean bean = idea.ideas.get(i);
						Fragment ideaFragment = new IdeaThemeFragment();
						Bundle args = new Bundle();
						args.putParcelable("KEY_BUNDLE_DATA", bean);
						args.putInt("KEY_INTEGER_DATA", idea.parentHeight);
						ideaFragment.setArguments(args);
						fragments.add(ideaFragment);
					}
					int position = 0;
					TabLayout tabLayout2 = idea.tabLayout;
					// Tab 0 is selected before the adapter is attached; getTabAt(0) gives null
					// when there are no tabs.
					TabLayout.Tab tabAt = tabLayout2.getTabAt(position);
					tabLayout2.selectTab(tabAt, true);
					idea.adapter = new IdeaFragmentAdapter(idea.fragmentManager, idea.lifecycleOwner, fragments, fragment);
					idea.viewPager.setOffscreenPageLimit(fragments.size());
					idea.viewPager.setSaveEnabled(false);
					idea.viewPager.setAdapter(idea.adapter);
				}
				break;
			}
			case 11: { // 11: Handle risk check
				WarnCheckCallback warnCheckCallback = (WarnCheckCallback) target;
				InspirationPopup fragment = warnCheckCallback.fragment;
				// The risk check runs on the current input text, and warnCheckCallback is handed
				// on to showNetworkRemind with it.
				ChatTaskType taskType = ChatTaskType.RiskCheck;
				String s = fragment.binding.inputField.getText().toString();
				fragment.showNetworkRemind(taskType, s, warnCheckCallback);
				break;
			}
			case 12: { // 12: Show intro tips (GuideActivity)
				GuideActivity activity = (GuideActivity) target;
				activity.binding.introView.setVisibility(View.GONE);
				activity.binding.startButton.setVisibility(View.VISIBLE);
				int tipResId = R.string.guide_ic_tip;
				String appName = activity.getString(R.string.app_name);
				// The tip string resource is formatted with the app name as its single argument.
				String tipMsg = activity.getString(tipResId, appName);
				activity.binding.printerText.setTextNeedPrint(tipMsg);
				activity.binding.lottieView.setVisibility(View.VISIBLE);
				activity.binding.bottomLayout.setVisibility(View.VISIBLE);
				// A new list of the three icon views replaces any earlier list on each run.
				activity.layouts = new ArrayList<>();
				activity.layouts.add(activity.binding.icon1);
				activity.layouts.add(activity.binding.icon2);
				activity.layouts.add(activity.binding.icon3);
				int delay = 500;
				// The handler runs UiActionTask 13 about 500 ms later, while the lottie view fades
				// in over 1000 ms and its own animation starts at once.
				activity.handler.postDelayed(new UiActionTask(13, activity), delay);
				Animation animation = new AlphaAnimation(0f, 1f);
				int lottieAnimDuration = 1000;
				animation.setDuration(lottieAnimDuration);
				activity.binding.lottieView.startAnimation(animation);
				activity.binding.lottieView.playAnimation();
				break;
			}
			case 13: { // 13: Fade out animation (GuideRadioFragmentC)
				GuideRadioFragmentC fragment = (GuideRadioFragmentC) target;

				final LottieFadeHelper helper = new LottieFadeHelper();
				helper.setContext(fragment.fragmentActivity);
				helper.target = (LottieAnimationView) fragment.binding.bottomView;
				helper.fade(200, 1f, 0f);
				// Cases 13 to 15 follow one pattern: fade a view from alpha 1 to 0 and call a
				// fragment-bound end listener, differing only in the faded view and the listener.
				helper.listener = fragment.new GuideRadioFragmentCEndListener();
				helper.start(0);
				break;
			}
			case 14: { // 14: Fade out cover (GuideVideoFragment)
				GuideVideoFragment fragment = (GuideVideoFragment) target;

				final LottieFadeHelper helper = new LottieFadeHelper();
				helper.setContext(fragment.fragmentActivity);
				helper.target = fragment.binding.coverView;
				helper.fade(200, 1f, 0f);
				helper.listener = fragment.new CoverHideListener();
				helper.start(0);
				break;
			}
			case 15: { // 15: Fade out animation (GuideGenderFragment)
				GuideGenderFragment fragment = (GuideGenderFragment) target;

				final LottieFadeHelper helper = new LottieFadeHelper();
				helper.setContext(fragment.fragmentActivity);
				helper.target = fragment.binding.lottieView;
				helper.fade(200, 1f, 0f);
				helper.listener = new LottieHideListener(fragment);
				helper.start(0);
				break;
			}
			case 16: { // 16: Handle double back press (SecondDrawGuideActivity)
				Toast.makeText(((SecondDrawGuideActivity.ExitHintListener) target).activity, "再按一次退出", Toast.LENGTH_SHORT).show();
				break;
			}
			case 17: { // 17: Show closed subscription state (RenewalSubscribeFragment)
				RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
				fragment.binding.actionLayout.setVisibility(View.GONE);
				fragment.binding.stateText.setText(fragment.getString(R.string.subscribe_record_state, "已关闭"));
				// With canRefund, a SubscribeStateUpdater with argument 1 is queued on the UI
				// thread; otherwise the contact state is shown at once.
				if (fragment.canRefund) {
					fragment.fragmentActivity.runOnUiThread(new SubscribeStateUpdater(fragment, 1));
				} else {
					fragment.showContactState();
				}
				break;
			}
			case 18: { // 18: Scroll to first invalid material (AiTrailerBorn)
				AiTrailerBornActivity activity = (AiTrailerBornActivity) target;
				activity.hideLoading();
				Toast.makeText(activity, "有部分图片或视频违规，请更改后重试", Toast.LENGTH_SHORT).show();

				// The violation toast is shown even when the fast-click guard returns; only the
				// scroll is skipped.
				if (ViewFinder.isFastClick(activity.generateButton)) {
					return;
				}
				// Stays at position 0 when no failing item is found.
				int targetPosition = 0;
				List<AiTrailerSelectEntity> dataList = activity.adapter.items;

				// Add-type items are skipped; a video fails when its frame check is not allPass,
				// and an image fails when its pic entity exists and isPass is false, so an image
				// with no pic entity counts as passing. For example, items [add, passing image,
				// failing video] scroll to position 2.
				for (int i = 0; i < dataList.size(); i++) {
					AiTrailerSelectEntity item = dataList.get(i);
					if (item.getIsAddType()) continue;

					if (item.getIsVideoType()) {
						if (!item.frameCheckUrlEntity.allPass) {
							targetPosition = i;
							break;
						}
					} else if (item.getIsImageType()) {
						AiTrailerPicUrlEntity picUrlEntity = item.picUrlEntity;
						if (picUrlEntity != null && !picUrlEntity.isPass) {
							targetPosition = i;
							break;
						}
					}
				}
				activity.recyclerView.smoothScrollToPosition(targetPosition);
				break;
			}
			case 19: { // 19: Show download retry view (AiTrailerVideoPlay)
				AiTrailerVideoPlayActivity activity = (AiTrailerVideoPlayActivity) target;
				activity.downloadFailedView.setVisibility(View.VISIBLE);
				// The activity itself receives retry clicks.
				activity.downloadFailedView.setOnDownloadRetryClickListener(activity);
				break;
			}
			case 20: { // 20: Update UI (AiBoxBgmVoiceSelectWidget)
				AiBoxBgmVoiceSelectWidget widget = (AiBoxBgmVoiceSelectWidget) target;
				new JsonParser().toJson(widget.selectedVoice);
				widget.selectedVoice.getIsNoBgmOrVoice();
				widget.voiceNameText.setText(widget.selectedVoice.description);
				widget.refreshUi();
				// For the no-voice choice the label is overwritten after refreshUi and
				// UiActionRunnable 14 is posted to the container; any other choice posts
				// ViewActionRunnable 11 instead.
				if (widget.selectedVoice.getIsNoBgmOrVoice()) {
					widget.binding.container.post(new UiActionRunnable(14, widget));
					widget.voiceNameText.setText("不要配音");
				} else {
					widget.binding.container.post(new ViewActionRunnable(11, widget));
				}
				break;
			}
			case 21: { // 21: Play gift animation (AiBoxSubGiftAnimWidget)
				AiBoxSubGiftAnimWidget widget = (AiBoxSubGiftAnimWidget) target;
				widget.binding.giftView.setVisibility(View.VISIBLE);

				final LottieFadeHelper helper = new LottieFadeHelper();
				helper.setContext(widget.context);
				helper.target = widget.binding.giftView;
				helper.fade(200, 0f, 1f);
				helper.scale(500, 1f, 1.1f, 1.1f, 1f);
				helper.interpolator = new LinearInterpolator();
				helper.start(0);
				break;
			}
			case 22: { // 22: Update loading popup (LoadingPopHolder)
				((LoadingPopHolder) target).loadingView.dismiss();
				break;
			}
			case 23: { // 23: Disable mode buttons (AiMusicFragment)
				AiMusicEditWidget widget = ((AiMusicFragment) target).editWidget;
				widget.ideaModeCheckBox.setEnabled(false);
				widget.wordsModeCheckBox.setEnabled(false);
				break;
			}
			case 24: { // 24: Clear input text (MusicTaskObserver)
				((MusicTaskObserver) target).fragment.inputText.setTextNow("");
				break;
			}
			case 25: { // 25: Reset player state (ProgressListener)
				((AiMusicPlayViewModel) target).musicIdLiveData.setValue(-1);
				break;
			}
			case 26: { // 26: Update video generation schedule
				// Hands the task entity to MixVideoPoller to query its schedule.
				MixVideoPoller.querySchedule((TaskEntity) target);
				break;
			}
			case 27: { // 27: Switch camera (RecordMeiyanVideoActivity)
				RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) target;
				// Any held camera is released first, because Camera.open throws a RuntimeException
				// when it cannot connect to a camera that is still in use.
				if (activity.camera != null) {
					activity.camera.release();
					activity.camera = null;
				}
				activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
				Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				// cameraId is already front-facing before the open; the opened camera is passed to
				// the activity through DispatchTask 12 on the UI thread.
				activity.runOnUiThread(new DispatchTask(activity, 12, camera));
				break;
			}
			case 28: { // 28: Update popup (PopupHolder)
				// Same dismissal as case 22, except that a null popup is tolerated.
				BasePopupWindow popup = ((LoadingPopHolder) target).loadingView;

				if (popup != null) {
					popup.dismiss();
				}
				break;
			}
			// Every unmatched id lands here, so target must then be an DallaVoPlayActivity.
			default: { // 29: Hide download prompt (DallaVoPlay)
				((DallaVoPlayActivity) target).downloadFailedView.setVisibility(View.GONE);
				break;
			}
		}
	}
}
