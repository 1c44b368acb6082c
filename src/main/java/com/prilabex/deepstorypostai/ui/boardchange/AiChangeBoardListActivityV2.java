/*
 * Lets the user adjust the frames of one storyboard video task and then ask the backend to make
 * the final video. The task id arrives through the intent. initData wires the views, the frame
 * list and the view model observers. onResume registers this page as the StoryboardPictureManageV2
 * callback and requests the task detail. The frame list comes back through the presenter into
 * onAiFrameListResult, and tapping a frame runs showFrame, which picks the picture, making, failed
 * or illegal state from the frame's status. Every edit button first calls checkModifyTask, then
 * hands the chosen frame (selectedEntity) to StoryboardPictureManageV2 with this page as the
 * callback, so progress and results come back into onProgress, onImageReady and onModifyResult.
 */
package com.prilabex.deepstorypostai.ui.boardchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.QueryModifyScheduleResult;
import com.prilabex.baselib.mgr.StoryboardPictureManageV2;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.ApiService;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AiFrameListPresenter;
import com.prilabex.baselib.presenters.StoryboardListCallback;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxCircleBallLoadWidget;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.adapters.AiStoryBoardAdapter;
import com.prilabex.deepstorypostai.manage.BornReminderManager;
import com.prilabex.deepstorypostai.manage.CompositeRequestCallback;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PopBoardBornReminder;
import com.prilabex.deepstorypostai.pop.PopStoryboardDescribe;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.viewmodel.StoryboardRequestCallback;
import com.prilabex.deepstorypostai.viewmodel.StoryboardViewModel;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;

import actions.StoryboardActionCallback;
import app.activity.AppBootstrap;
import callback.BornReminderListener;
import callback.CompositeCallback;
import observers.DescriptionObserver;
import observers.TaskDetailObserver;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.deepstorypostai.R;
import app.anim.base.PictureResultCallback;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.callbacks.FragmentHelper;
import sytevo.HomeTab;
import app.callback2.LoadingObserver;
import app.callback2.UploadCommitObserver;
import app.user.JsonParser;
import app.base.BaseViewHolder;
import app.base.DelayedActionTask;
import app.camera.DispatchRunnable2;
import app.camera.FuncSelectListener;
import viewbinding.ChangeBoardBinding;
import views.ViewFinder;
import worker.LocalPictureTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * The page is its own frame-list data view, picture picker callback, background music and voice
 * listener, frame long-click listener and storyboard edit callback, so every request started here
 * reports back to this instance.
 */
public class AiChangeBoardListActivityV2 extends BaseBindActivity
        implements Contact.AiFrameListDataView, PictureResultCallback, AiBoxBgmVoiceSelectWidget.OnBgmVoiceSelectListener, BaseViewHolder.OnItemViewLongClickListener, StoryboardPictureManageV2.StoryboardCallback {

    /**
     * Zero, shared by defaultFlag below; both are public constants with no other use in this
     * class.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final int defaultFlag = DEFAULT_VALUE;

    public ChangeBoardBinding binding;
    public AiBoxTopBarView topBar;
    public AiBoxVideoView videoView;
    public RecyclerView recyclerView;
    public ImageView previewImage;
    public AiStoryBoardAdapter adapter;
    public StoryboardViewModel viewModel;
    /**
     * Read from the intent in initView; every request on this page (frame list, task detail,
     * edits, composite video) is keyed by it.
     */
    public String taskId;
    /**
     * Task detail used by the action button for the default voice and background sound; when it is
     * null, fixed defaults are used instead.
     */
    public AiVideoTaskDetailEntity taskDetail;
    /**
     * The frame being edited, set together with adapter.selectedIndex in onFrameItemClick and
     * goToFrame; showFrame, onImageReady and the edit buttons dereference it, so a frame must be
     * chosen before they run.
     */
    public AiStoryBoardEntity selectedEntity;
    public AiBoxBgmVoiceSelectWidget bgmVoiceWidget;
    /**
     * Frame descriptions keyed by frame sort, created empty in initData; showFrame reads it and
     * asks the view model to generate a description when a sort has none.
     */
    public HashMap<Integer, String> frameDescriptions;
    public String screenDescription;
    /**
     * Background music choice: its id becomes backgroundSoundId in the composite request, ahead of
     * the task detail's backgroundSoundId.
     */
    public BgmVoiceEntity bgmVoice;
    /**
     * Voice choice: when set, its id, emotion, pitch and speed replace all four speech values
     * taken from the task detail.
     */
    public BgmVoiceEntity selectedBgmVoice;

    /**
     * The task id is stored under "KEY_BUNDLE_DATA", the same key initView reads; goToFrame reuses
     * this to open another task's page.
     */
    public static void launch(Activity activity, String taskId) {
        Intent intent = new Intent(activity, AiChangeBoardListActivityV2.class);
        intent.putExtra("KEY_BUNDLE_DATA", taskId);
        activity.startActivity(intent);
    }

    /**
     * The action button is disabled while a frame is being made; its text names the sort of the
     * frame the adapter reports as being made (sort 3 gives a text with 3 in it), or shows a
     * general adjust prompt when the adapter finds none.
     */
    public final void showGeneratingState() {
        binding.actionButton.setEnabled(false);
        AiStoryBoardEntity frame = adapter.findBornEntity();
        if (frame == null) {
            binding.actionButton.setText("请调整画面、背景音乐、配音");
        } else {
            binding.actionButton.setText(String.format("第%s幕视频画面正在生成中", frame.sort));
        }
    }

    /**
     * Re-enables the action button so the composite request can be sent.
     */
    public final void showAdjustDoneState() {
        binding.actionButton.setEnabled(true);
        binding.actionButton.setText("调整完毕，去生成");
    }

    /**
     * Shows one frame: cost points, a video and image sized to the frame's original width and
     * height inside the container, the cached or freshly requested description, and then the state
     * its status calls for.
     */
    public final void showFrame(AiStoryBoardEntity frame) {
        this.screenDescription = frame.screenDescription;
        binding.pointsView.setPointsCount(frame.keLingPrePointValue);
        int width = frame.originalWidth;
        int height = frame.originalHeight;
        ViewSizeUtils.adjustViewAspect(binding.videoContainer, videoView, width, height, false);
        ViewSizeUtils.adjustViewAspect(binding.videoContainer, previewImage, width, height, false);
        String description = this.frameDescriptions.get(frame.sort);
        // A missing description is only requested here; the cache is not filled in this method, so
        // the text view keeps its old text until the view model answers.
        if (TextUtils.isEmpty(description)) {
            this.viewModel.generateDescription(frame.sort, this.taskId);
        } else {
            binding.descriptionText.setText(description);
            // Writes to selectedEntity rather than frame, so callers must set selectedEntity to
            // this frame first, as onFrameItemClick and goToFrame do.
            this.selectedEntity.frameDescription = description;
        }
        // Success is checked before the born, failed and illegal flags, so a successful frame
        // never shows a hint; a frame with none of these flags leaves the state views as they
        // were.
        if (frame.getIsSuccess()) {
            if (frame.getIsStaticFrame()) {
                runOnUiThread(() -> showAdjustDoneState());
                showPictureState();
                // Posted to the preview image, so the static-frame work with code 4 runs on the UI
                // thread after the sizing above.
                this.previewImage.post(new DispatchTask(this, 4, frame));
            } else {
                runOnUiThread(new app.callback2.TaskRunnable(this, 0, frame));
            }
        } else {
            boolean born = frame.getIsBorn();
            boolean failed = frame.getIsFailed();
            boolean illegal = frame.getIsIllegal();
            if (born) {
                // modifyType2 is read as the making progress shown by showMakingState, where 0
                // shows no percentage.
                int progress = frame.modifyType2;
                AiStoryBoardEntity bornFrame = this.selectedEntity;
                if (bornFrame != null) {
                    // The frame being made is recorded against this task, which later makes
                    // checkModifyTask block new edits while its status is 1.
                    StoryboardPictureManageV2.saveBornFrame(bornFrame, this.taskId);
                }
                runOnUiThread(() -> showMakingState(progress));
            } else if (failed) {
                runOnUiThread(this::showFailedState);
            } else if (illegal) {
                runOnUiThread(this::showIllegalState);
            }
        }
    }

    /**
     * Returns true when the caller must stop: either the network check returned true, or a
     * recorded frame is still being made (status 1), in which case a reminder is shown first.
     */
    public final boolean checkModifyTask() {
        if (CommonUtils.checkNetworkAndNotify()) {
            return true;
        }
        AiStoryBoardEntity activeFrame = StoryboardPictureManageV2.getBornFrame();
        String bornFrameJson = UserManage.getUserBean().bornFrameJson;
        if (activeFrame == null) {
            return false;
        } else if (activeFrame.status == 1) {
            // A frame is still being generated: remind the user instead of starting a new task
            String modifyTaskId = activeFrame.modifyTaskId;
            AiStoryBoardEntity selected = null;
            // Looks for the listed frame with the same modifyTaskId as the frame being made; the
            // first match wins. Example: items with modifyTaskId a, b, c and a made frame with b
            // select the second item.
            for (int i = 0; i < adapter.items.size(); i++) {
                AiStoryBoardEntity frame = (AiStoryBoardEntity) adapter.items.get(i);
                if (modifyTaskId.equals(frame.modifyTaskId)) {
                    selected = frame;
                    break;
                }
            }
            // The match, or null when no listed frame matches, is stored before the reminder;
            // showBornReminder then stores the frame it is given.
            UserManage.store.saveAiStoryEntity(selected);
            if (selected == null) {
                showBornReminder(activeFrame);
            } else {
                showBornReminder(selected);
            }
            return true;
        } else {
            // Any status other than 1 leaves the caller free to go on.
            return false;
        }
    }

    /**
     * Clears the recorded frame being made for its own task and reports that it was there before
     * closing the page; with nothing recorded the page only closes.
     */
    public final void finishWithBornMark() {
        AiStoryBoardEntity entity = StoryboardPictureManageV2.getBornFrame();
        if (entity != null) {
            StoryboardPictureManageV2.saveBornFrame(null, entity.videoTaskId);
            UserManage.reportRequestError("frameListCallback", "&is_had_born=true&taskId=" + entity.videoTaskId);
        }
        finish();
    }

    public final void onFrameItemClick(BaseViewHolder holder, View view, Object item, int position) {
        AiStoryBoardEntity frame = (AiStoryBoardEntity) item;
        // Only taps on the view with this id inside the row choose a frame; other views in the row
        // are ignored.
        if (view == holder.getView(2131364753)) {
            selectedEntity = frame;
            adapter.selectedIndex = position;
            // The index is set before the refresh so the adapter can mark the new row, and
            // selectedEntity is set before showFrame writes into it.
            adapter.refreshOnMain();
            showFrame(frame);
        }
    }

    /**
     * Reloads the frames of this task; onAiFrameListResult, this page's data-view method, hides
     * the loading shown here.
     */
    public final void requestFrameList() {
        if (CommonUtils.checkNetworkAndNotify()) {
            return;
        }
        this.showLoading();
        AiFrameListPresenter presenter = (AiFrameListPresenter) this.getPresenter();
        String taskId = this.taskId;
        Contact.AiFrameListDataView view = presenter.view;
        AppBootstrap.getCurrentActivity();
        String acsParams = AttributionManager.encryptedCommonInfo();
        ApiService apiService = DataService.getInstance();
        UserManage.getUmChannel().equals("moying");
        presenter.subscribe(apiService.getFrameList(acsParams, "deepstory", taskId), new StoryboardListCallback(presenter.view, view));
    }

    /**
     * Builds a reminder popup over the current activity for a frame still being made, names the
     * task theme and the frame's sort, and routes its listener to goToFrame.
     */
    public final void showBornReminder(AiStoryBoardEntity frame) {
        UserManage.store.saveAiStoryEntity(frame);
        int frameIndex = frame.sort;
        BornReminderManager manager = BornReminderManager.getInstance();
        String videoTaskId = frame.videoTaskId;
        BornReminderListener reminderListener = this::goToFrame;
        Activity activity = AppBootstrap.getCurrentActivity();
        PopBoardBornReminder reminder = new PopBoardBornReminder(activity);
        manager.reminderPopup = reminder;
        reminder.videoTaskId = videoTaskId;
        reminder.sort = frameIndex;
        TaskEntity task = UserManage.findTaskById(videoTaskId);
        // A missing task or theme becomes an empty string, so the substring below never sees null.
        String scriptTheme = task == null || task.scriptTheme == null ? "" : task.scriptTheme;
        // Only the first 10 characters of the theme are shown
        String shortTheme = scriptTheme.length() > 10 ? scriptTheme.substring(0, 10) : scriptTheme;
        Context context = AppBootstrap.getCurrentActivity();
        reminder.contentText.setText(context.getString(R.string.board_born_reminder, shortTheme, String.valueOf(reminder.sort)));
        // The popup is read back from the manager, so the listener and show act on the popup the
        // manager now holds.
        PopBoardBornReminder current = manager.reminderPopup;
        current.listener = reminderListener;
        current.showPopupWindow();
    }

    /**
     * The picker gives back the frame JSON passed to it in onClick; only its sort is used to
     * upload the chosen file for that frame of this task.
     */
    @Override
    public final void onPictureResult(LocalPictureVideoResult result, String entity) {
        this.showLoading();
        AiStoryBoardEntity frame = new JsonParser().fromJson(entity, AiStoryBoardEntity.class);
        StoryboardViewModel model = this.viewModel;
        String filePath = result.filePath;
        int sort = frame.sort;
        String taskId = this.taskId;
        model.loadingData.setValue(Boolean.TRUE);
        // The upload runs off the main thread; loadingData is set first so the loading observer
        // shows progress at once.
        Executors.newCachedThreadPool().execute(new LocalPictureTask(model, filePath, sort, taskId));
    }

    /**
     * Each progress report reloads the frame list; while the frame is still being made nothing
     * else happens, otherwise the progress goes to the task with code 2 on the UI thread.
     */
    @Override
    public final void onProgress(int progress, boolean isBorn) {
        this.requestFrameList();
        if (isBorn) {
            return;
        }
        runOnUiThread(new DelayedActionTask(progress, this, 2));
    }

    /**
     * A born image only updates the making state when the chosen frame is also being made; a
     * finished image refreshes the description and frame list and clears the recorded frame being
     * made for this task.
     */
    @Override
    public final void onImageReady(QueryModifyScheduleResult.ImgItemBean image, int progress) {
        this.hideLoading();
        if (image.getIsBorn()) {
            if (this.selectedEntity.getIsBorn()) {
                AiStoryBoardEntity bornFrame = this.selectedEntity;
                if (bornFrame != null) {
                    StoryboardPictureManageV2.saveBornFrame(bornFrame, this.taskId);
                }
                runOnUiThread(() -> showMakingState(progress));
            }
        } else {
            this.viewModel.generateDescription(image.sort, this.taskId);
            this.requestFrameList();
            // Clearing the recorded frame lets checkModifyTask allow new edits again.
            StoryboardPictureManageV2.saveBornFrame((AiStoryBoardEntity) null, this.taskId);
            // Failed is checked before illegal; a finished image with neither flag only triggers
            // the refreshes above.
            if (image.getIsFailed()) {
                runOnUiThread(this::showFailedState);
            } else if (image.getIsIllegal()) {
                runOnUiThread(this::showIllegalState);
            }
        }
    }

    @Override
    public final void onAiFrameListResult(int resultCode, List<AiStoryBoardEntity> frames, String message) {
        this.hideLoading();
        // Only result code 1 counts as success; the frames then go to the UI thread with code 29.
        if (resultCode == 1) {
            this.runOnUiThread(new DispatchRunnable2(this, 29, frames));
        } else {
            // The frames could not be listed: the message (or a network hint) is shown.
            this.runOnUiThread(() -> Toast.makeText(this, TextUtils.isEmpty(message) ? "无法连接到网络，请检查网络连接" : message,
                    Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Every edit path first runs checkModifyTask so only one frame is being made at a time.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        ChangeBoardBinding binding = this.binding;
        if (view == binding.backButton) {
            this.finish();
        } else if (view == binding.regenerateImageButton) {
            // An empty modify task id asks for a new picture for the chosen frame rather than
            // changing an existing edit.
            this.regenerateStaticFrame("");
        } else if (view == binding.replaceImageButton) {
            if (this.checkModifyTask()) {
                return;
            }
            TextView button = this.binding.replaceImageButton;
            String data = json.JsonParser.toJson(this.selectedEntity);
            // The chosen frame goes to the picker as JSON and comes back in onPictureResult,
            // because this page is passed as the result callback.
            SelectPictureActivity.startPicker(this, data, HomeTab.AI_VIDEO.id, this);
        } else if (view == binding.regenerateFrameButton) {
            this.regenerateFrame("");
        } else if (view == binding.modifyButton) {
            // A chosen frame whose static picture is being made is regenerated as a static frame
            // and one whose dynamic frame is being made is regenerated as a frame, both with its
            // own modifyTaskId; otherwise the picker opens.
            boolean modifyStaticFrame = this.selectedEntity.getIsBornStaticFrameStata();
            boolean modifyDynamicFrame = this.selectedEntity.getIsBornDynamicFrameStata();
            if (modifyStaticFrame) {
                this.regenerateStaticFrame(this.selectedEntity.modifyTaskId);
            } else if (modifyDynamicFrame) {
                this.regenerateFrame(this.selectedEntity.modifyTaskId);
            } else {
                if (this.checkModifyTask()) {
                    return;
                }
                TextView replaceImageButton = this.binding.replaceImageButton;
                String data = json.JsonParser.toJson(this.selectedEntity);
                SelectPictureActivity.startPicker(this, data, HomeTab.AI_VIDEO.id, this);
            }
        } else if (view == binding.describeButton) {
            AiStoryBoardEntity frame = this.selectedEntity;
            int selectedIndex = adapter.selectedIndex;
            // The popup edits the chosen frame; its listener is a StoryboardActionCallback with
            // type 5 bound to this page and frame.
            PopStoryboardDescribe popup = new PopStoryboardDescribe(this, frame);
            int type = 5;
            StoryboardActionCallback callback = new StoryboardActionCallback(this, type, frame);
            popup.listener = callback;
            popup.show();
        } else if (view == binding.actionButton) {
            Context context = new WeakReference<Context>(this).get();
            // Stops when the feature guard consumes the click; then, when the VIP entry should be
            // shown, the login page opens through the application and the click ends.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id)) {
                return;
            }
            int defaultSoundId = 0;
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.FeatureGateHandler delegate = ActionRecorder.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) delegate).openLogin(this, intent);
                return;
            }
            if (this.checkModifyTask()) {
                return;
            }
            // The first failed frame in list order blocks the request; the user is sent to it
            // instead.
            AiStoryBoardEntity failedFrame = null;
            for (int i = 0; i < this.adapter.items.size(); i++) {
                AiStoryBoardEntity entity = (AiStoryBoardEntity) this.adapter.items.get(i);
                if (entity.getIsFailed()) {
                    failedFrame = entity;
                    break;
                }
            }
            if (failedFrame == null) {
                this.binding.actionButton.setEnabled(false);
                // A fast repeat click re-enables the button and sends nothing; otherwise the
                // button stays disabled while the request runs.
                if (ViewFinder.isFastClick(this.binding.actionButton)) {
                    this.binding.actionButton.setEnabled(true);
                } else {
                    AiVideoTaskDetailEntity taskDetailEntity = this.taskDetail;
                    String speechEmotion;
                    String speechPitch;
                    String speechSpeed;
                    int timbreId;
                    // Without task detail the voice falls back to timbre 0, pitch and speed "1.0"
                    // and no emotion.
                    if (taskDetailEntity != null) {
                        speechEmotion = taskDetailEntity.speechEmotion;
                        speechPitch = taskDetailEntity.speechPitch;
                        speechSpeed = taskDetailEntity.speechSpeed;
                        timbreId = CommonUtils.toInt(taskDetailEntity.timbreId);
                    } else {
                        timbreId = 0;
                        speechPitch = "1.0";
                        speechSpeed = "1.0";
                        speechEmotion = "";
                    }

                    BgmVoiceEntity selectedBgmVoice = this.selectedBgmVoice;
                    if (selectedBgmVoice != null) {
                        timbreId = selectedBgmVoice.id;
                        speechEmotion = selectedBgmVoice.speechEmotion;
                        speechPitch = selectedBgmVoice.speechPitch;
                        speechSpeed = selectedBgmVoice.speechSpeed;
                    }

                    AiVideoTaskDetailEntity detail = this.taskDetail;
                    // Background sound: bgmVoice's id if chosen, else the task detail's id, else
                    // 0. Example: no choice and a task detail with backgroundSoundId "7" sends 7.
                    int taskSoundId = detail != null ? CommonUtils.toInt(detail.backgroundSoundId) : defaultSoundId;
                    BgmVoiceEntity bgmVoice = this.bgmVoice;
                    int bgmVoiceId = bgmVoice != null ? bgmVoice.id : taskSoundId;

                    final String taskId = this.taskId;
                    CompositeCallback compositeCallback = new CompositeCallback(this);
                    VideoManage.ScheduleListener scheduleListener = VideoManage.scheduleListener;
                    // Posts a form with the attribution info, app code, sound, speech settings and
                    // task id, with the timbre id added as an int field; the reply goes to
                    // CompositeRequestCallback for this task.
                    DataService.postEnqueue(FragmentHelper.addIntAndBuild(timbreId,
                            FragmentHelper.newFormBuilder("acsparam", AttributionManager.encryptedCommonInfo(), "appCode", "deepstory")
                                    .add("backgroundSoundId", "" + bgmVoiceId)
                                    .add("speechEmotion", speechEmotion)
                                    .add("speechPitch", speechPitch)
                                    .add("speechSpeed", speechSpeed)
                                    .add("taskId", taskId),
                            "timbreId"), "https://app.backend.example/papp/ai_video/composite_video",
                            new CompositeRequestCallback(compositeCallback, taskId));
                }
                return;
            }
            int sort = failedFrame.sort;
            // Sort is treated as 1-based here: the frame with sort 4 scrolls to list position 3
            // and the toast names frame 4.
            this.recyclerView.scrollToPosition(sort - 1);
            String message = String.format(
                    Locale.getDefault(),
                    "第%s幕图片生成失败，请重新生成",
                    sort
            );
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page becomes the StoryboardPictureManageV2 callback only when no frame is recorded
        // as being made, so an edit already running keeps its existing callback.
        if (StoryboardPictureManageV2.getBornFrame() == null) {
            StoryboardPictureManageV2.callback = this;
        }
        StoryboardViewModel model = this.viewModel;
        String taskId = this.taskId;
        // The loading state is set before the task detail request is posted;
        // StoryboardRequestCallback receives the view model to report the result.
        model.loadingData.setValue(Boolean.TRUE);
        AppBootstrap.getCurrentActivity();
        String acsParams = AttributionManager.encryptedCommonInfo();
        String url = "https://app.backend.example".concat("/papp/ai_video/task_detail");
        DataService.postEnqueue(FragmentHelper.newFormBuilder("taskId", taskId, "acsparam", acsParams).add("appCode", "deepstory").build(), url,
                new StoryboardRequestCallback(model));
        // The points view is shown for VIP users; nothing here hides it again.
        if (UserManage.isVip()) {
            this.binding.pointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the frame is still being made the list is reloaded; once done, the frame id goes to
     * the UI thread with code 10 and the action button is re-enabled.
     */
    @Override
    public final void onModifyResult(String frameId, boolean isBorn) {
        if (isBorn) {
            this.requestFrameList();
        } else {
            this.hideLoading();
            this.runOnUiThread(new DispatchRunnable(this, 10, frameId));
            this.runOnUiThread(() -> showAdjustDoneState());
        }
    }

    /**
     * requestFrameList casts getPresenter to this type, so the presenter must stay an
     * AiFrameListPresenter.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new AiFrameListPresenter(this);
    }

    @Override
    public final View createContentView() {
        this.binding = ChangeBoardBinding.inflate(getLayoutInflater());
        return this.binding.rootLayout;
    }

    @Override
    public final void initView() {
        // Must run before onResume and any request, since they all read taskId.
        this.taskId = this.getIntent().getStringExtra("KEY_BUNDLE_DATA");
    }

    @Override
    public final void initData() {
        // Created first because showFrame reads this map as soon as a frame is chosen.
        this.frameDescriptions = new HashMap<>();
        ChangeBoardBinding binding = this.binding;
        this.topBar = binding.topBar;
        this.videoView = binding.videoView;
        this.previewImage = binding.previewImage;
        this.bgmVoiceWidget = binding.bgmVoiceSelect;
        binding.regenerateImageButton.setOnClickListener(this);
        this.binding.replaceImageButton.setOnClickListener(this);
        this.binding.regenerateFrameButton.setOnClickListener(this);
        this.binding.modifyButton.setOnClickListener(this);
        this.binding.describeButton.setOnClickListener(this);
        this.bgmVoiceWidget.setOnBgmVoiceSelectListener(this);
        this.binding.actionButton.setOnClickListener(this);
        this.adapter = new AiStoryBoardAdapter(this);
        // Row taps go to onFrameItemClick; long clicks reach the same method through
        // onItemViewLongClick.
        this.adapter.itemViewClickListener = this::onFrameItemClick;
        this.recyclerView = this.binding.listView;
        FragmentHelper.setLinearLayoutManager(0, this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // The view model is obtained through the provider with this page as owner, and each
        // observer is bound to the page lifecycle so updates stop when it is destroyed.
        this.viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(StoryboardViewModel.class);
        this.viewModel.loadingData.observe(this, new LoadingObserver(this));
        this.viewModel.commitResult.observe(this, new UploadCommitObserver(this));
        this.viewModel.taskDetailJson.observe(this, new TaskDetailObserver(this));
        this.viewModel.descriptionResult.observe(this, new DescriptionObserver(this));
        // History taps from the top bar go to a listener with code 13 bound to this page.
        this.topBar.setOnHistorySkipListener(new FuncSelectListener(13, this));
    }

    /**
     * Makes the chosen frame's video again from its current picture and screen description;
     * passing modifyTaskId changes that edit, while an empty one starts a new one.
     */
    public final void regenerateFrame(String modifyTaskId) {
        if (this.checkModifyTask()) {
            return;
        }
        Context context = new WeakReference<Context>(this).get();
        // Unlike regenerateStaticFrame, this path also passes the feature guard before loading
        // starts.
        if (AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id)) {
            return;
        }
        this.showLoading();
        TextView frameText = this.binding.regenerateFrameText;
        AiStoryBoardEntity frame = this.selectedEntity;
        int sort = frame.sort;
        String frameScreenDescription = frame.screenDescription;
        String imgUrl = frame.imgUrl;
        StoryboardPictureManageV2.modifyStoryboardWithImage(this.taskId, modifyTaskId, sort, imgUrl, frameScreenDescription, this);
    }

    /**
     * Makes a new picture for the chosen frame with an empty description; only checkModifyTask
     * gates it.
     */
    public final void regenerateStaticFrame(String modifyTaskId) {
        if (this.checkModifyTask()) {
            return;
        }
        this.showLoading();
        TextView button = this.binding.regenerateImageButton;
        int sort = this.selectedEntity.sort;
        StoryboardPictureManageV2.regenerateStoryboardImage(this.taskId, modifyTaskId, sort, "", this);
    }

    /** The frame's picture is made again from a new description (the describe popup). */
    public final void regenerateWithDescription(AiStoryBoardEntity frame, String description) {
        if (this.checkModifyTask()) {
            return;
        }
        if (AiFuncGuard.consumeOrRoute(HomeTab.AI_VIDEO.id)) {
            return;
        }
        this.showLoading();
        // The frame passed in is used instead of selectedEntity, and the empty modify id asks for
        // a new picture from the given description.
        StoryboardPictureManageV2.regenerateStoryboardImage(this.taskId, "", frame.sort, description, this);
    }

    /** A picture uploaded for the chosen frame was accepted: the frames are listed again. */
    public final void onUploadCommitted() {
        this.requestFrameList();
    }

    /**
     * The reminder's frame: in this video it becomes the chosen frame; a frame of another video
     * opens that video's storyboard edit instead.
     */
    public final void goToFrame(String videoTaskId, int sort) {
        // A null id, or this task's id, stays on this page; another task's id closes it and opens
        // that task's page.
        if (videoTaskId != null && !videoTaskId.equals(this.taskId)) {
            finish();
            launch(AppBootstrap.getCurrentActivity(), videoTaskId);
            return;
        }
        // Frames are matched by sort, not list position. Example: sort 5 at position 2 selects and
        // scrolls to position 2; no match leaves the page unchanged.
        for (int i = 0; i < adapter.items.size(); i++) {
            AiStoryBoardEntity frame = (AiStoryBoardEntity) adapter.items.get(i);
            if (frame.sort == sort) {
                selectedEntity = frame;
                adapter.selectedIndex = i;
                adapter.refreshOnMain();
                recyclerView.scrollToPosition(i);
                showFrame(frame);
                return;
            }
        }
    }

    /** The chosen frame's picture is shown (no video, no state over it). */
    public final void showPictureState() {
        // Shows the picture with its image layout and hides the video, progress, hint and mask.
        previewImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.hintLayout.setVisibility(View.GONE);
        binding.loadingMask.setVisibility(View.GONE);
        binding.imageLayout.setVisibility(View.VISIBLE);
    }

    /** The chosen frame is being made: the mask and its progress; "go make" waits. */
    public final void showMakingState(int progress) {
        previewImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        binding.hintLayout.setVisibility(View.GONE);
        binding.loadingMask.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        // Example: progress 45 shows the making text with "45%"; 0 or less shows it without a
        // number.
        binding.progressText.setText(progress > 0 ? "画面生成中 " + progress + "%" : "画面生成中…");
        // The action button is disabled as well, so no composite request starts while a frame is
        // being made.
        showGeneratingState();
    }

    /** The chosen frame failed: a hint to make it again. */
    public final void showFailedState() {
        showHint("画面生成失败，请重新生成");
    }

    /** The chosen frame was refused by the content check: a hint to change it. */
    public final void showIllegalState() {
        showHint("画面内容不合规，请修改描述后重新生成");
    }

    /**
     * Failed and illegal share this view: the mask and hint cover the frame, progress and video
     * are hidden, and the action button is enabled again.
     */
    private void showHint(String text) {
        videoView.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.loadingMask.setVisibility(View.VISIBLE);
        binding.hintLayout.setVisibility(View.VISIBLE);
        binding.hintText.setText(text);
        showAdjustDoneState();
    }

    @Override
    public final void releaseResources() {
    }

    /** A frame row reported through the view-long-click listener the page declares: the same as a tap. */
    @Override
    public final void onItemViewLongClick(BaseViewHolder holder, View view, Object item, int position) {
        // Long clicks use the same view-id check as taps, so only a long click on that view
        // chooses a frame.
        onFrameItemClick(holder, view, item, position);
    }
}
