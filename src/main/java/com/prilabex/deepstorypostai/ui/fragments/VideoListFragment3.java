/*
 * Shows the history list of generated videos and handles the per-item actions and page commands
 * for it. createView binds the layout. initListener then builds the adapter, layout manager,
 * permission launcher, view models and observers. initView uses videoAdapter and listViewModel, so
 * initListener has to run before it. Adapter callbacks, header and footer clicks and handleCommand
 * all work on the shared adapter items, mixingVideo and historyPopup. Saving goes through
 * saveVideoToPhone, which checks storage permission and then either copies an existing local file
 * to the album or downloads it first and lets the nested VideoSaveCallback finish the save.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.AiVideoMakeResultActivity;
import com.prilabex.deepstorypostai.viewmodel.VideoTaskViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.activity.AppBootstrap;
import app.aitask.TaskListViewModel;
import app.aitask.TaskViewModel;
import app.base.BaseBindFragment;
import app.binding.ConvertProgressBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import sytevo.PageEventCode;
import views.ViewFinder;

import java.util.List;

import app.anim.base.PlayerListener;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
/**
* 历史视频列表界面
*/
public class VideoListFragment3 extends BaseBindFragment<BasePresenter>
		implements Contact.UserInfoDataView, VideoDetailAdapter2.RefreshListener, MixVideoTaskManager.MixProgressListener, VideoDetailAdapter2.VideoItemActionListener {

	// ViewModel
	public TaskListViewModel editViewModel;
	/**
	 * Obtained from the fragment's own provider in initListener, so its loading, mixHistory and
	 * result data belong to this fragment alone. editViewModel comes from the activity's provider
	 * instead.
	 */
	public VideoTaskViewModel listViewModel;
	// 适配器
	public VideoDetailAdapter2 videoAdapter;
	public LinearLayoutManager layoutManager;
	public boolean hasPendingTask;
	/**
	 * Popup from the latest onItemClick; each click replaces it, and both its delete action and
	 * the ClickDelBtn command dismiss it.
	 */
	public PopHistoryTools historyPopup;
	/**
	 * Assigned in createView only after every required view was found; every other method reaches
	 * views through it.
	 */
	public ConvertProgressBinding binding;
	public boolean isLoading = false;
	/**
	 * Registered in initListener for a multiple-permission request; saveVideoToPhone passes it to
	 * UserManage.requestPermissionsOrExit, and ImagePermissionResult receives the outcome.
	 */
	public androidx.activity.result.ActivityResultLauncher permissionLauncher;
	public static final int DEFAULT_VALUE = 0;

	// 当前选中的视频（点击分享时保存）
	public VideoDetailEntity selectedVideo;
	public Handler mainHandler;

	// 混剪中的 item
	public VideoDetailEntity mixingVideo = null;

	public boolean isSaving = false;

	@Override
	public final BasePresenter createPresenter() {
		return new BasePresenter(this);
	}

	/**
	 * Inflates history_fragment without a parent and checks each required view in turn, with one
	 * nested null check per view. The variable i is set before every lookup, so when one fails it
	 * still holds that view's id; for example, a layout without footer stops with i = R.id.footer.
	 * Some checked views, such as header, header2, labelScroll and progressValue, only have to
	 * exist and are not passed to the binding.
	 */
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View inflate = getLayoutInflater().inflate(R.layout.history_fragment, null, false);
		int i = R.id.convert_pb;
		AiBoxConvertProgressBar convertPb = (AiBoxConvertProgressBar) ViewFinder.find(i, inflate);
		if (convertPb != null) {
			i = R.id.empty_view;
			View emptyView = ViewFinder.find(i, inflate);
			if (emptyView != null) {
				i = R.id.footer;
				ConstraintLayout footer = (ConstraintLayout) ViewFinder.find(i, inflate);
				if (footer != null) {
					i = R.id.header;
					CardView header = (CardView) ViewFinder.find(i, inflate);
					if (header != null) {
						i = R.id.header2;
						ConstraintLayout header2 = (ConstraintLayout) ViewFinder.find(i, inflate);
						if (header2 != null) {
							i = R.id.icon_back;
							ImageView iconBack = (ImageView) ViewFinder.find(i, inflate);
							if (iconBack != null) {
								i = R.id.icon_end;
								ImageView iconEnd = (ImageView) ViewFinder.find(i, inflate);
								if (iconEnd != null) {
									i = R.id.icon_mid;
									ImageView iconMid = (ImageView) ViewFinder.find(i, inflate);
									if (iconMid != null) {
										i = R.id.icon_start;
										ImageView iconStart = (ImageView) ViewFinder.find(i, inflate);
										if (iconStart != null) {
											i = R.id.item_container;
											LinearLayout itemContainer = (LinearLayout) ViewFinder.find(i, inflate);
											if (itemContainer != null) {
												i = R.id.l_progress;
												LottieAnimationView lProgress = (LottieAnimationView) ViewFinder.find(i, inflate);
												if (lProgress != null) {
													i = R.id.l_progress_grp;
													Group lProgressGrp = (Group) ViewFinder.find(i, inflate);
													if (lProgressGrp != null) {
														i = R.id.label;
														TextView label = (TextView) ViewFinder.find(i, inflate);
														if (label != null) {
															i = R.id.label_scroll;
															ScrollView labelScroll = (ScrollView) ViewFinder.find(i, inflate);
															if (labelScroll != null) {
																i = R.id.list;
																RecyclerView list = (RecyclerView) ViewFinder.find(i, inflate);
																if (list != null) {
																	i = R.id.progress_value;
																	TextView progressValue = (TextView) ViewFinder.find(i, inflate);
																	if (progressValue != null) {
																		i = R.id.txt_hint;
																		TextView txtHint = (TextView) ViewFinder.find(i, inflate);
																		if (txtHint != null) {
																			i = R.id.txt_hint_value;
																			TextView txtHintValue = (TextView) ViewFinder.find(i, inflate);
																			if (txtHintValue != null) {
																				i = R.id.txt_label;
																				TextView txtLabel = (TextView) ViewFinder.find(i, inflate);
																				if (txtLabel != null) {
																					i = R.id.txt_subtitle;
																					TextView txtSubtitle = (TextView) ViewFinder.find(i, inflate);
																					if (txtSubtitle != null) {
																						i = R.id.txt_title;
																						TextView txtTitle = (TextView) ViewFinder.find(i, inflate);
																						if (txtTitle != null) {
																							i = R.id.wuxian_view;
																							View wuxianView = ViewFinder.find(i, inflate);
																							if (wuxianView != null) {
																								// Reached only after all lookups succeeded, so
																								// binding is never built from a partial layout.
																								this.binding = new ConvertProgressBinding(
																										(ConstraintLayout) inflate,
																										convertPb,
																										emptyView,
																										footer,
																										iconBack,
																										iconEnd,
																										iconMid,
																										lProgress,
																										lProgressGrp,
																										list,
																										txtHint,
																										txtHintValue,
																										txtLabel,
																										txtSubtitle,
																										txtTitle,
																										wuxianView, 0);
																								return inflate;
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
		// Reached on the first failed lookup; getResourceName turns the id held in i into a
		// readable name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}

	/**
	 * Relies on initListener having created videoAdapter and listViewModel. It registers this
	 * fragment for item actions and starts a task list request with (1, 1, "").
	 */
	@Override
	public final void initView() {
		AppSetup.init();
		videoAdapter.actionListener = this;
		listViewModel.listTasks(1, 1, "");

	}

	/**
	 * Sets the guide-finished flag on every call.
	 */
	@Override
	public final void initData() {
		// 调用一次完成引导
		UserManage.setHadGuideFinish(true);
	}

	/**
	 * videoAdapter is built before it is attached to the list. registerForActivityResult must be
	 * called before the fragment is started, so this method belongs early in setup. The mid icon,
	 * label1, label2 and footer all route to onClick, and label1 is made visible only on the
	 * "moying" channel.
	 */
	@Override
	public final void initListener() {
		mainHandler = new Handler();
		videoAdapter = new VideoDetailAdapter2(fragmentActivity, VideoListFragment3.this);
		binding.list.setAdapter(videoAdapter);
		binding.iconMid.setOnClickListener(this);
		binding.label2.setOnClickListener(this);
		binding.footer.setOnClickListener(this);
		binding.label1.setOnClickListener(this);
		if (UserManage.getUmChannel().equals("moying")) {
			binding.label1.setVisibility(View.VISIBLE);
		}
		layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
		binding.list.setLayoutManager(layoutManager);

		permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ImagePermissionResult(this));
		// The activity provider shares TaskListViewModel and TaskViewModel with anything else in
		// the same activity. The fragment provider gives this fragment its own VideoTaskViewModel.
		ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
		ViewModelProvider providerFragemnt = new ViewModelProvider(this, new ReflectiveViewModelFactory());
		editViewModel = activityProvider.get(TaskListViewModel.class);
		listViewModel = providerFragemnt.get(VideoTaskViewModel.class);
		TaskViewModel videoCreationViewModel = activityProvider.get(TaskViewModel.class);
		// scrollBottom changes from the activity-scoped TaskViewModel go to LoadMoreOnIdleObserver
		// for this fragment.
		videoCreationViewModel.scrollBottom.observe(this, new LoadMoreOnIdleObserver(this));
		// Unlike the other observers, this one is given the fragment's view lifecycle as owner.
		editViewModel.redrawItem.observe(getViewLifecycleOwner(), new HistoryVideoObserver(this));
		// These three observers use the fragment itself as lifecycle owner, so they stay attached
		// until the fragment is destroyed rather than only its view.
		listViewModel.loading.observe(this, new HistoryLoadingObserver(this));
		listViewModel.mixHistory.observe(this, new MixHistoryResponseObserver(this));
		listViewModel.result.observe(this, new StopTaskResponseObserver(this));

	}

	/**
	 * 处理指令分发
	 */
	public final void handleCommand(PageEventCode command) {
		// Every command is ignored while isVisible() is false.
		if (!isVisible()) return;
		// onKeyDown re-enters with CancelEdit to leave edit mode; the later checks then compare
		// onKeyDown and match nothing. Each check tests a different constant, so a command runs at
		// most one branch.
		if(command == PageEventCode.onKeyDown) {
			handleCommand(PageEventCode.CancelEdit);
		}
		if(command == PageEventCode.Edit) {
			Log.d("VideoList", "dealEditCommand_Eidt");
			// The end icon and footer appear in edit mode only while the making card container is
			// visible; select mode and the header are switched on regardless.
			if(binding.container.getVisibility() == View.VISIBLE) {
				binding.iconEnd.setVisibility(View.VISIBLE);
				binding.footer.setVisibility(View.VISIBLE);
			}
			videoAdapter.setSelectMode(true);
			binding.header.setVisibility(View.VISIBLE);
		}
		if(command == PageEventCode.CancelEdit) {
			Log.d("VideoList", "dealEditCommand_CancelEdit");
			binding.iconEnd.setVisibility(View.GONE);
			binding.footer.setVisibility(View.GONE);
			videoAdapter.setSelectMode(false);
			binding.header.setVisibility(View.GONE);
		}
		// After every item is checked or unchecked, onRefresh recomputes whether the delete button
		// is enabled.
		if(command == PageEventCode.ChooseAll) {
			videoAdapter.setAllChecked(true);
			onRefresh();
		}
		if(command == PageEventCode.CancelChooseAll) {
			videoAdapter.setAllChecked(false);
			onRefresh();
		}
		// Closes any open popup, then joins the task ids of all checked items into one string with
		// a comma after each. For checked ids 12 and 15, the call sends "12,15," in a single
		// deleteTasks request.
		if(command == PageEventCode.ClickDelBtn) {
			if(videoAdapter != null) {
				if(historyPopup != null)
					historyPopup.dismiss();
				List<VideoDetailEntity> entities = videoAdapter.items;
				StringBuilder sb = new StringBuilder();
				for (VideoDetailEntity entity : entities) {
					if (entity.checked) {
						sb.append(entity.taskId).append(",");
					}
				}
				String taskIds = sb.toString();
				listViewModel.deleteTasks(taskIds);
			}
		}
		// These back and edit-button events are forwarded to the activity-scoped editViewModel;
		// DelAllBack also makes the group view visible.
		if(command == PageEventCode.DelItemsBack) {
			editViewModel.setDeleteItem(PageEventCode.DelItemsBack);
		}
		if(command == PageEventCode.DelAllBack) {
			editViewModel.setDeleteItem(PageEventCode.DelAllBack);
			binding.group.setVisibility(View.VISIBLE);
		}
		if(command == PageEventCode.ShowEditBtn) {
			Log.d("VideoList", "mix_ShowEidtBtn");
			editViewModel.setDeleteItem(PageEventCode.ShowEditBtn);
		}
	}

	/**
	 * Builds a local TaskEntity from the detail only when findTaskById finds none for its taskId.
	 * Later lookups in saveVideoToPhone, onEdit and the save callback then get a task.
	 */
	public final void cacheVideoIfMissing(VideoDetailEntity entity) {
		if (UserManage.findTaskById(entity.taskId) == null) {
			MixVideoTaskManager.saveTaskFromDetail(entity);
		}
	}

	/**
	 * Needs a TaskEntity for entity.taskId, which onShare creates through cacheVideoIfMissing
	 * before calling.
	 */
	public final void saveVideoToPhone(VideoDetailEntity entity) {
		Log.d("VideoList","saveVideoToPhone");
		// From API 33 (TIRAMISU) the check is READ_MEDIA_IMAGES; below that it is
		// WRITE_EXTERNAL_STORAGE, and the request asks for both read and write storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (AppBootstrap.getCurrentActivity()
					.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
				// While the stored flag says storage was not refused, the system request goes
				// through permissionLauncher; otherwise only the settings dialog with request code
				// 1002 is shown.
				if (!AppPrefs.isStorePermissionDenied()) {
					UserManage.requestPermissionsOrExit(
							AppBootstrap.getCurrentActivity(),permissionLauncher,
							"\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011",
							false,"android.permission.READ_MEDIA_IMAGES");

				} else {
					PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
							"\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a",
							1002, null);
				}
				// Returns without saving, whichever of the request or the dialog was shown.
				return;
			}
		} else {
			if (AppBootstrap.getCurrentActivity()
					.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
				if (!AppPrefs.isStorePermissionDenied()) {
					UserManage.requestPermissionsOrExit(
							AppBootstrap.getCurrentActivity(),permissionLauncher,
							"\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011",
							false,
							"android.permission.READ_EXTERNAL_STORAGE",
							"android.permission.WRITE_EXTERNAL_STORAGE");

				} else {
					PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(),
							"\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a",
							1002, null);
				}
				return;
			}
		}
		TaskEntity task = UserManage.findTaskById(entity.taskId);
		// When the local copy is not valid for the entity's duration, the video is downloaded
		// first. A toast is shown, the event is logged with isLoadVideo=0, and the file goes to a
		// new .mp4 path built from "video", "/video_" and task.id.
		if (!MixVideoTaskManager.isVideoValidForSave(entity.taskId, entity.getDuration())) {
			String downloadVideoUrl = entity.videoUrl;
			Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.tv_hint_25), Toast.LENGTH_SHORT).show();
			UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone","&isLoadVideo=0&taskId="+entity.taskId);
			StringBuilder filePath = new StringBuilder();
			CommonHelpers.appendFilePath(AppBootstrap.app,
					"video", filePath, "/video_");
			String savePath = StartupHelper.appendTimestamped(filePath, task.id, "_", ".mp4");
			DownloadManager.getInstance().download(downloadVideoUrl, savePath,
					new VideoSaveCallback(VideoListFragment3.this,entity));
			return;
		}

		// With a valid local copy, its size is logged with isLoadVideo=1 and the path from a fresh
		// task lookup is saved to the album.
		long length = FileUtils.getFileSize(task.videoPath);
		UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone","&isLoadVideo=1&taskId="+entity.taskId+"&length="+length);
		TaskEntity videoEntity = UserManage.findTaskById(entity.taskId);
		FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(VideoListFragment3.this), videoEntity.videoPath);
	}

	/**
	 * Opens a new popup anchored at the tapped view and keeps it in historyPopup. onClick also
	 * calls this for the mid icon with the mixing entity, which is why the delete action compares
	 * view with binding.iconMid.
	 */
	@Override
	public final void onItemClick(View view, VideoDetailEntity entity) {
		historyPopup = new PopHistoryTools(fragmentActivity, () -> {
		    // Confirmed delete: removes the video, logs it, closes the popup, and hides the making
		    // card when the popup was opened from its more button.
		    listViewModel.deleteTasks(entity.taskId);
		    DrmUtils.showAppMessage(entity.title, DrmUtils.toStringBuilder("&title="), AppBootstrap.app, "videoDelete");
		    if (historyPopup != null) historyPopup.dismiss();
		    if (view == binding.iconMid) binding.container.setVisibility(View.GONE);
		});
		historyPopup.showPopupWindow(view);
	}

	@Override
	public final void onEdit(VideoDetailEntity entity) {
		// Runs first so that task is not null when task.videoPath or task.id is read below.
		cacheVideoIfMissing(entity);
		TaskEntity task = UserManage.findTaskById(entity.taskId);
		if (MixVideoTaskManager.isVideoValidForSave(entity.taskId, entity.getDuration())) {
			FileOpenUtils.shareFile(AppBootstrap.getCurrentActivity(), task.videoPath, "video/*");
		} else {
			Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.tv_hint_25), Toast.LENGTH_SHORT).show();
			UserManage.logEvent(AppBootstrap.getCurrentActivity(), "shareVideo","&isLoadVideo=0&taskId="+entity.taskId);
			StringBuilder filePath = new StringBuilder();
			CommonHelpers.appendFilePath(AppBootstrap.app,
					"video", filePath, "/video_");
			String savePath = StartupHelper.appendTimestamped(filePath, task.id, "_", ".mp4");
			DownloadManager.getInstance().download(entity.videoUrl, savePath,
					new ShareVideoDownloadCallback(VideoListFragment3.this,entity));
		}
	}

	@Override
	public final void onDelete(VideoDetailEntity entity) {
		// Entities with isLocation only get the save-to-phone hint. Others get a cached task and
		// open AiVideoMakeResultActivity for their taskId. runOnUiThread runs the hint at once
		// when already on the UI thread and posts it otherwise.
		if (entity.isLocation) {
			AppBootstrap.getCurrentActivity().runOnUiThread(new SaveHintRunnable());
			return;
		}
		cacheVideoIfMissing(entity);
		AiVideoMakeResultActivity.launchForTask(entity.taskId);
	}

	@Override
	public final void onShare(VideoDetailEntity entity) {
		// Keeps the entity in selectedVideo and makes sure a task exists for it before the
		// permission check and save.
		selectedVideo = entity;
		cacheVideoIfMissing(entity);
		saveVideoToPhone(entity);
	}

	@Override
	public final void onRetry(VideoDetailEntity entity) {
		// A retry is refused with a toast while mixingVideo is still being made. Otherwise
		// MixVideoTaskManager retries the entity, and onRetried requests the list again with the
		// same arguments as initView.
		if (mixingVideo != null && mixingVideo.isMixMaking()) {
			AppBootstrap.getCurrentActivity().runOnUiThread(new BusyHintRunnable());
			return;
		}
		MixVideoTaskManager.retryTask(entity, fragmentActivity, new MixVideoTaskManager.RetryCallback() {
			@Override
			public final void onRetried() {
				listViewModel.listTasks(1, 1, "");
			}
		});
	}

	/**
	 * 刷新删除按钮
	 */
	@Override
	public final void onRefresh() {
		// Returns quietly when called before initListener has created the adapter.
		if (null == videoAdapter) {
			return;
		}
		List<VideoDetailEntity> items = videoAdapter.items;
		// Stops at the first checked item and enables the delete button; it is disabled only when
		// no item is checked. For checks [false, true, false], the loop ends at the second item
		// with DelBtnEnable.
		for (VideoDetailEntity entity : items) {
			if (entity.checked) {
				// 有勾选，展示出来
				editViewModel.setDeleteItem(PageEventCode.DelBtnEnable);
				return;
			}
		}
		editViewModel.setDeleteItem(PageEventCode.DelBtnNotEnable);
	}

	@Override
	public final void onClick(View v) {
		// Opens the popup for the adapter's mixing entity and does nothing when there is none.
		if (v == binding.iconMid) {
			VideoDetailEntity mixing = videoAdapter.findMixingEntity();
			if (mixing != null) {
				onItemClick(v, mixing);
			}
		} else if (v == binding.label2) {
			// In select mode label2 only shows a toast saying videos being made can't be deleted.
			// Otherwise it opens the result page for mixingVideo, and only while that video is
			// being made.
			if (videoAdapter != null && videoAdapter.selectMode) {
				Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mixingVideo != null && mixingVideo.isMixMaking()) {
				cacheVideoIfMissing(mixingVideo);
				AiVideoMakeResultActivity.launchForTask(mixingVideo.taskId);
			}
		} else if (v == binding.footer) {
			// Footer taps are ignored while mixingVideo is inline. In select mode they show the
			// same toast; otherwise they do nothing.
			if (mixingVideo != null && mixingVideo.isMixInline()) {
				return;
			}
			if (videoAdapter != null && videoAdapter.selectMode) {
				Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
			}
		} else if (v == binding.label1) {
			// label1, visible only on the "moying" channel, clears the video cache.
			UserManage.clearVideoCache();
		}
	}

	/**
	 * 混剪进度回调
	 */
	@Override
	public final void onProgress(int progress) {
		// Progress is dropped unless mixingVideo is set and still being made; otherwise
		// MixTaskStatusPoller gets the value on the UI thread.
		if (mixingVideo == null || !mixingVideo.isMixMaking()) return;
		AppBootstrap.getCurrentActivity().runOnUiThread(new MixTaskStatusPoller(this, progress));
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * Required by Contact.UserInfoDataView; this page ignores user info results.
	 */
	@Override
	public final void onUserInfoResult(UserInfoEntity entity, String message, int code, int type) {}

    /**
     * Download listener used by saveVideoToPhone, holding the fragment and the entity being saved.
     * onStart logs an onDownLoadFail event and clears the item's result, and onProgress forwards
     * each value to the adapter. onTrack stores the downloaded path, saves it to the album and
     * sets the result.
     */
    public static final class VideoSaveCallback implements PlayerListener {

        public final VideoListFragment3 fragment;
        public final VideoDetailEntity entity;

        public VideoSaveCallback(VideoListFragment3 fragment, VideoDetailEntity entity) {
            this.fragment = fragment;
            this.entity = entity;
        }

        @Override
        public final void onStart() {
            // appendToActivityLog logs the event and returns the object whose runOnUiThread posts
            // ItemCheckOffRunnable, which sets the item's result to false.
            DrmUtils.appendToActivityLog(new StringBuilder("&onDownLoadFail=1&taskId="), entity.taskId, AppBootstrap.getCurrentActivity(), "saveVideoToPhone").runOnUiThread(new ItemCheckOffRunnable(this));
        }

        @Override
        public final void onTrack(String videoPath) {
            // Relies on the task created by cacheVideoIfMissing. The new path is written onto it
            // and persisted before the album save reads it back.
            TaskEntity taskEntity = UserManage.findTaskById(entity.taskId);
            taskEntity.videoPath = videoPath;
            // The DAO session is shared static state created on first use, so the update below
            // always has a session.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
            ToastHelper.appendAndLogEvent(new StringBuilder("&onDownLoadSuccess=1&taskId="), entity.taskId, AppBootstrap.getCurrentActivity(), "saveVideoToPhone");

            // 下载完成后保存到相册
            TaskEntity videoEntity = UserManage.findTaskById(entity.taskId);
            // Reads back the path just written, through a fresh lookup of the same task.
            String videoPath2 = videoEntity.videoPath;
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoResultListener(fragment), videoPath2);

            // Sets the item's download result to true once the album save has been started.
            AppBootstrap.getCurrentActivity().runOnUiThread(new ItemCheckOnRunnable(this));
        }

        @Override
        public final void onProgress(int progress) {
            // Each value gets its own ProgressUpdateRunnable, so values reach the adapter in the
            // order they are posted.
            AppBootstrap.getCurrentActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress));
        }
    }
}
