/*
 * Runs one deferred UI step chosen by an integer tag, so callers can queue a single Runnable type
 * for many screens. Each case casts target to the screen, popup or helper it updates and argument
 * to the data that step needs, then writes that data into views or starts a download, upload,
 * popup or countdown. The tags handled are 13 to 17, 20 to 22 and 24 to 28, and every other tag
 * runs the start-task failure branch. No state is kept between runs beyond the three final fields
 * set by the constructor.
 */
package dispatch;

import sytevo.HomeTab;

import com.prilabex.baselib.utils.AiFuncGuard;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.AiTrailerMakeActivity.EditorScrollListener;
import com.tormetra.libaitrailer.mgr.TrailerPictureManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerFrameListEntity;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopCommentReminder;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopIllegalReport.ImageUploadCallback;
import com.prilabex.baselib.pop.PopOppoCommentReminder;
import com.prilabex.baselib.ui.MellaZoDanceRestoreActivity;
import com.prilabex.baselib.ui.DanceRestoreCallback;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.CountdownHelper;
import com.prilabex.baselib.utils.FileDownloadTask;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.PopPaySubscribeVip;
import com.prilabex.deepstorypostai.pop.PayCallback;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiImageVideoInspirationActivity;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.StartTaskCallback;
import com.prilabex.deepstorypostai.ui.TaskResultCallback;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Runnable that runs one of several deferred callbacks, selected by {@code tag}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value outside the listed cases goes to the default branch,
     * which expects a StartTaskCallback target.
     */
    public final int tag;
    /**
     * Callback receiver.
     */
    public final Object target;
    /**
     * The parameter of callback receiver.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, tag, argument, unlike the field order, so callers must
     * pass the receiver first.
     */
    public DispatchRunnable(
            Object target,
            int tag,
            Object argument
    ) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The target and argument casts in each case must match what the caller packed for that
        // tag; a mismatched pair fails with ClassCastException when run is called.
        switch (tag) {
            case 13:
                AiTrailerMakeActivity activity = (AiTrailerMakeActivity) target;
                AiTrailerDetailEntity detailEntity = (AiTrailerDetailEntity) argument;

                // The widget gets the detail before the script text is shown, so both come from
                // the same entity.
                activity.bgmVoiceWidget.bindDetail(detailEntity);

                String scriptText = detailEntity.script;
                activity.inputEditText.setTextNow(scriptText);
                break;
            case 14:
                AiTrailerMakeActivity activity1 = (AiTrailerMakeActivity) target;
                AiBaiduChatStreamResult chatResult = (AiBaiduChatStreamResult) argument;

                // The loading state is cleared before the streamed text is added.
                activity1.hideLoading();

                EditorScrollListener editorScrollListener = activity1.editorScrollListener;
                // The scroll listener is made and registered only on the first chunk; later runs
                // reuse the stored one rather than adding another print callback.
                if (editorScrollListener == null) {
                    activity1.editorScrollListener = editorScrollListener = new EditorScrollListener(activity1);
                    activity1.inputEditText.setOnPrintCallback(editorScrollListener);
                }

                // The chunk is appended and printing finished before pollStreamState is called, so
                // the editor holds this chunk first.
                activity1.inputEditText.appendResult(chatResult);
                activity1.inputEditText.finishPrint();

                activity1.pollStreamState();
                break;
            case 15:
                app.adapter.ZaltaRelWorksAdapter adapter = (app.adapter.ZaltaRelWorksAdapter) target;
                List workList0 = (List) argument;
                // The adapter's list reference is replaced by the argument list itself.
                adapter.items = workList0;
                break;
            case 16:
                AiChangeTrailerBoardListActivity activity2 = (AiChangeTrailerBoardListActivity) target;
                AiTrailerFrameListEntity frameList = (AiTrailerFrameListEntity) argument;

                activity2.frameList = frameList;
                List<TrailerFrameEntity> storyboardList = frameList.storyboardList;
                String script = frameList.script;
                activity2.binding.tvScript.setText(script);

                // Cost is the non-whitespace script length over the per-point text size, rounded,
                // times 1.5, then truncated; for 250 characters at 100 per point, 2.5 rounds to 3,
                // times 1.5 is 4.5, shown as 4. With a per-point size of zero or less the cost
                // stays 0.
                int points = 0;
                int localPoints = UserManage.getUserBean().aiTrailerTextPerPoints;
                int length = UserManage.removeWhitespace(script).length();
                if (localPoints > 0) {
                    float count = length / (float) localPoints;
                    points = (int) (Math.round(count) * 1.5);
                    Math.round(count);
                    Math.round(count);
                }
                activity2.binding.btnGenerate.setPoints(points);
                // Every storyboard frame gets status 4 and this trailer's id as its video task id
                // before the list is shown.
                for (int i = 0; i < storyboardList.size(); i++) {
                    TrailerFrameEntity item = storyboardList.get(i);
                    item.status = 4;
                    item.videoTaskId = activity2.trailerId;
                }

                TrailerFrameEntity trailerFrame = TrailerPictureManage.loadTrailerFrame();
                // The adapter's current selection is kept unless a stored frame belongs to this
                // trailer.
                int selectedIndex = activity2.frameAdapter.selectedIndex;
                if (trailerFrame != null) {
                    if (trailerFrame.videoTaskId.equals(activity2.trailerId)) {
                        // The stored frame's sort is one-based, so a sort of 3 selects index 2.
                        activity2.frameAdapter.selectedIndex = selectedIndex = trailerFrame.sort - 1;
                        trailerFrame = null;
                        TrailerPictureManage.updateTrailerFrame(trailerFrame, activity2.trailerId);
                    }
                }

                // The selected index must lie inside storyboardList, or get throws.
                activity2.selectedFrame = storyboardList.get(selectedIndex);
                activity2.frameAdapter.replaceItems(storyboardList);
                final int scrollIndex = selectedIndex;
                // The scroll is posted to the list's message queue so it runs after this pass,
                // once the replaced items are in place.
                activity2.recyclerView.post(() -> activity2.recyclerView.scrollToPosition(scrollIndex));

                TrailerFrameEntity selectedItem = activity2.frameAdapter.findBornFrame();
                TrailerFrameEntity changedFrame = null;
                app.base.BaseRecyclerAdapter adapter2 = activity2.frameAdapter;
                // The scan stops at the first frame whose changed flag is set.
                for (int i = 0; i < adapter2.items.size(); i++) {
                    TrailerFrameEntity frameEntity = (TrailerFrameEntity) adapter2.items.get(i);
                    if (frameEntity.getIsChanged()) {
                        changedFrame = frameEntity;
                        break;
                    }
                }
                // The generate button is refreshed when a frame is being made or no frame is
                // changed. Only a changed frame with none being made shows the adjust-done state.
                if (selectedItem != null) {
                    activity2.refreshGenerateButton();
                } else if (changedFrame == null) {
                    activity2.refreshGenerateButton();
                } else {
                    activity2.showAdjustDone();
                }
                break;
            case 17:
                AiChangeTrailerBoardListActivity activity3 = (AiChangeTrailerBoardListActivity) target;
                String message = (String) argument;
                int DEFAULT_FLAG1 = AiChangeTrailerBoardListActivity.DEFAULT_FLAG;
                // The generate button is refreshed before the message is shown.
                activity3.refreshGenerateButton();
                Toast.makeText(activity3, message, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                PopIllegalReport popIllegalReport = (PopIllegalReport) target;
                String path = (String) argument;

                int DEFAULT_CODE = PopIllegalReport.defaultCode;
                // The callback is given both the popup and the local path, so the upload result
                // can be matched to the file that was sent.
                TosUploadUtils.uploadImage(path, new ImageUploadCallback(popIllegalReport, path));
                break;
            case 21:
                MellaZoDanceRestoreActivity restoreActivity = (MellaZoDanceRestoreActivity) target;
                String resultUrl = (String) argument;

                // The result is saved in the "download_resources" folder under the name taken from
                // the URL, and DanceRestoreCallback receives the download outcome.
                FileUtils.downloadFile(resultUrl, FileUtils.getDirPath(restoreActivity, "download_resources"),
                        FileUtils.getFileName(resultUrl), new DanceRestoreCallback(restoreActivity));
                break;
            case 22:
                AppCommentHelper appCommentHelper = (AppCommentHelper) target;
                Application application = (Application) argument;

                // The device check picks which comment reminder popup is built; both are created
                // on the application context and shown at once.
                boolean isOppoDevice = AppCommentHelper.isOppoDevice();
                if (isOppoDevice) {
                    PopOppoCommentReminder popOppoCommentReminder = new PopOppoCommentReminder(application);
                    popOppoCommentReminder.showPopupWindow();
                } else {
                    PopCommentReminder popCommentReminder = new PopCommentReminder(application);
                    popCommentReminder.showPopupWindow();
                }
                break;
            case 24:
                PopPaySubscribeVip payVipPop = (PopPaySubscribeVip) target;
                Activity activity4 = (Activity) argument;
                // The protocol view is put into subscribe mode before the price texts are filled
                // in.
                payVipPop.protocol.setIsSubscribeType(true);

                boolean isNewUser = UserManage.hasNewUser();
                // Users who are not new see the 7-day text and the one-price subtitle; new users
                // see 3 days and a subtitle with both the price and the original price.
                String dayText = "7";
                String format = activity4.getString(R.string.vip_subscribe_day_default, String.valueOf(payVipPop.price));
                if (isNewUser) {
                    dayText = "3";
                    format = activity4.getString(R.string.vip_subscribe_day_default_new_user, String.valueOf(payVipPop.price), String.valueOf(payVipPop.originalPrice));
                }
                payVipPop.tvTitle.setText(activity4.getString(R.string.vip_subscribe_price_day_default, String.valueOf(dayText), String.valueOf(payVipPop.price)));
                payVipPop.tvSubtitle.setText(format);

                boolean isH = UserManage.isHuaweiChannel();
                // The countdown runs only when the channel check returns false.
                if (!isH) {
                    // lazily created shared instance
                    if (CountdownHelper.instance == null) {
                        synchronized (CountdownHelper.class) {
                            // The second null check inside the lock keeps two threads from both
                            // creating an instance.
                            if (CountdownHelper.instance == null) {
                                CountdownHelper.instance = new CountdownHelper(activity4);
                            }
                        }
                    }

                    PayCallback payCallback = new PayCallback(payVipPop, activity4);
                    // PayCallback gets both the popup and the activity, so the countdown can reach
                    // either when it fires.
                    CountdownHelper.instance.startCountDown(payCallback);
                }
                break;
            case 25:
                AiFuncTestVideoScheduleActivity videoScheduleActivity = (AiFuncTestVideoScheduleActivity) target;
                String progress = (String) argument;
                int defaultFlag = AiFuncTestVideoScheduleActivity.defaultFlag;
                // The progress text is parsed through BigDecimal, so a string that is not a number
                // throws here.
                float floatValue = CommonUtils.toBigDecimal(progress).floatValue();
                videoScheduleActivity.effectProgressBar.setProgress(floatValue / UserManage.limit1000c);
                float percent = floatValue / UserManage.limit1000c;
                // The quotient is printed with one decimal and a percent sign, so 45.56 shows as
                // 45.6%; Locale.CHINA keeps a dot as the separator.
                videoScheduleActivity.percentText.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(percent)).concat("%"));
                break;
            case 26:
                AiImageVideoInspirationActivity activity5 = (AiImageVideoInspirationActivity) target;
                String response = (String) argument;
                activity5.hideLoading();
                // An empty or null response shows the error view, greys out the make button and
                // disables it, then returns without parsing.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(activity5, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    activity5.binding.errorView.setVisibility(View.VISIBLE);
                    activity5.binding.btnMake.setBackgroundResource(R.drawable.back_666666_z0);
                    activity5.binding.btnMake.setClickable(false);
                    return;
                }
                activity5.detail = new app.user.JsonParser().fromJson(response, AiInspirationDetailEntity.class);
                // The page is filled only when the code is 1 and the show list has at least one
                // entry; any other reply shows a toast and closes the activity.
                if (activity5.detail.getCode() == 1 && !activity5.detail.getResult().getShowList().isEmpty()) {
                    activity5.binding.tvTitle.setText(activity5.detail.getResult().getTitle());
                    activity5.binding.tvPrompts.setText(activity5.detail.getResult().getPrompts());
                    activity5.binding.tvFunctionName.setText(activity5.detail.getResult().getFunctionName());
                    //保存地址
                    String dirAiMixMV = FileUtils.getDirPath(activity5, "ai_same_image_to_movie");
                    // Only the first show-list entry is downloaded, named after the same id, and
                    // TaskResultCallback receives the result.
                    FileUtils.downloadFile(dirAiMixMV, "inspirationVideo_" + activity5.detail.getResult().getSameId() + ".mp4", activity5.detail.getResult().getShowList().get(0), new TaskResultCallback(activity5));
                    if (!activity5.detail.getResult().getThreeImg().isEmpty()) {
                        for (int i = 0; i < activity5.detail.getResult().getThreeImg().size(); i++) {
                            String imRemoteUrl = activity5.detail.getResult().getThreeImg().get(i);
                            // Image file names come from a hash of the URL, so the same URL maps
                            // to the same local file on each visit.
                            String name = "inspirationImage_" + FileUtils.hashName(imRemoteUrl);
                            String pathname = dirAiMixMV + File.separator + name;
                            File smVideoFile = new File(pathname);
                            // An image already on disk is added to the local path list at once; a
                            // missing one is queued on the file executor with its index and a
                            // listener tagged 12.
                            if (smVideoFile.exists()) {
                                activity5.detail.getResult().getThreeImgPhonePath().add(dirAiMixMV + File.separator + name);
                            } else {
                                app.camera.ListenerAdapter listener = new app.camera.ListenerAdapter(12, activity5);
                                FileUtils.getExecutor().execute(new FileDownloadTask(i, listener, imRemoteUrl, dirAiMixMV, name));
                            }
                        }
                    }
                    // The make button is enabled here before the downloads started above finish.
                    activity5.binding.errorView.setVisibility(View.GONE);
                    activity5.binding.btnMake.setBackgroundResource(R.drawable.back_50d1c4_10);
                    activity5.binding.btnMake.setClickable(true);
                    return;
                }
                Toast.makeText(activity5, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                activity5.finish();
                break;
            case 27:
                // The test schedule's finishing step: the 136 s mock video gets its duration label
                // and is handed to the page as a schedule update.
                AiMixVideoScheduleActivity scheduleActivity = (AiMixVideoScheduleActivity) target;
                MixVideoScheduleEntity videoScheduleEntity = (MixVideoScheduleEntity) argument;
                // 136 seconds is the same value stored in duration below, so the label and the
                // entity agree.
                String courseDuration = CommonUtils.formatSecondsToMinutes((int) (136L));
                scheduleActivity.durationText.setText(courseDuration);
                videoScheduleEntity.duration = (int) 136L;
                // The entity carries the 136 s duration when the page receives it.
                scheduleActivity.onScheduleUpdate(videoScheduleEntity);
                break;
            case 28:
                AiPersonalCenterActivity centerActivity = (AiPersonalCenterActivity) target;
                UserInfoEntity infoEntity = (UserInfoEntity) argument;
                centerActivity.vipCardWidget.setVipInfo(infoEntity);
                break;
            default:
                StartTaskCallback startTaskCallback = (StartTaskCallback) target;
                String callbackMessage = (String) argument;
                // The emptiness check runs first so a null message never reaches contains; any
                // message without the shortage text, empty ones included, is shown as a toast on
                // the callback's activity.
                if (!TextUtils.isEmpty(callbackMessage) && callbackMessage.contains(UserManage.insufficientPointsMsg)) {
                    // Same route as the music task's shortage: the video function's pay route,
                    // then the shortage recorded with the video way.
                    AiFuncGuard.routeFunc(HomeTab.AI_VIDEO.id);
                    UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=video");
                } else {
                    Toast.makeText(startTaskCallback.activity, callbackMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
