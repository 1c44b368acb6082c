/*
 * Routes small UI jobs for many screens through one Runnable. Each instance stores a target
 * object, an integer task type and an argument. run() switches on the type, casts target and
 * argument to the classes that case expects, and applies the result to views, widgets, view models
 * or shared state. The casts are unchecked, so whoever builds an instance must pair the type with
 * a matching target and argument, or run() throws ClassCastException. Cases 0, 19 and the default
 * share one pattern: create a LoadingPopView on the holder once, then show it. Several cases turn
 * a network reply into either an error state or a filled screen, and case 8 uses plusDays to shift
 * a VIP expiry date before display.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.view.PreviewView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.MellaZoInspirationActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerListener;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.TakePhotoActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.guide.GuideAiStartActivity;
import com.prilabex.deepstorypostai.ui.test.SinglePicBornTestActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.deepstorypostai.widgets.MixTabSelectedListener;
import com.prilabex.deepstorypostai.widgets.ZoomImageInspirationView;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaimusic.mgr.LoadingPopHolder;
import com.prilabex.libaimusic.ui.AiMusicInspirationActivity;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;
import com.prilabex.libaimusic.ui.fragment.PrinterScrollListener;
import com.prilabex.libaimusic.ui.fragment.WidgetReadyPoller;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.widgets.AiMusicDiscWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import app.pic.dance.LoadingDialogHolder;
import app.user.JsonParser;
import musicplay.InspirationCompletionListener;
import musicplay.InspirationPreparedListener;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;
import app.subscribe.RenewalSubscribeFragment;

import sytevo.ChatRole;
import sytevo.ChatTaskType;
import sytevo.HomeTab;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;

import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

import okhttp3.FormBody;

/**
 * The three public final fields are set only by the constructor, and run() only reads them, so an
 * instance can be built now, posted to a handler or runOnUiThread, and run later.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * The object the task acts on; its class depends on taskType, for example a PopPaySubscribeVip
     * for 0 and an AiMusicFragment for 21.
     */
    public final Object target;
    /**
     * Selects the switch branch in run(); values 0 to 25 have their own cases and any other value
     * falls to the default loading-popup branch.
     */
    public final int taskType;
    /**
     * Per-task payload such as a parsed entity, a JSON string, a camera-provider Future or an
     * Activity; cases 6 and 11 check it for null, the others use it directly.
     */
    public final Object argument;

    /**
     * Takes the target first and the type second; nothing is checked here, so a wrong pairing only
     * surfaces as a cast failure when run() executes.
     */
    public DispatchRunnable(Object target, int type, Object arg) {
        this.taskType = type;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        // Each case returns or breaks after its own block, so exactly one branch runs per call;
        // return and break behave alike here because nothing follows the switch.
        switch (taskType) {
            case 0: {
                PopPaySubscribeVip pop = (PopPaySubscribeVip) target;
                Activity activity = (Activity) argument;

                // The popup is created lazily and kept on the pop, so repeated calls reuse one
                // LoadingPopView instead of building a new one each time.
                if (pop.loadingView == null) {
                    pop.loadingView = new LoadingPopView(activity);
                }
                pop.loadingView.showPopupWindow();
            }
            break;
            case 1: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) target;
                VideoScheduleBean scheduleBean = (VideoScheduleBean) argument;
                int defaultFlag = AiFuncTestVideoScheduleActivity.defaultFlag;

                // 1440x1080 is the fallback size, used when neither the size string nor a
                // thumbnail gives dimensions.
                int width = 1440;
                int height = 1080;
                String videoUrl = scheduleBean.videoUrl;
                String videoSize = scheduleBean.videoSize;

                if (TextUtils.isEmpty(videoSize)) {
                    Bitmap thumbnailBitmap = null;
                    VideoManager videoManager = VideoManager.getInstance();
                    // Remote URLs, which start with http, go through loadThumbnail, and local
                    // paths go through getThumbnail; a null bitmap keeps the fallback size.
                    if (videoUrl.startsWith("http")) {
                        thumbnailBitmap = videoManager.loadThumbnail(videoUrl);
                    } else {
                        thumbnailBitmap = videoManager.getThumbnail(videoUrl);
                    }
                    if (thumbnailBitmap == null) {
                        width = 1440;
                        height = 1080;
                    } else {
                        width = thumbnailBitmap.getWidth();
                        height = thumbnailBitmap.getHeight();
                    }
                } else {
                    // videoSize is expected as width*height, and the asterisk is escaped because
                    // split takes a regex; for "1920*1080", width becomes 1920 and height 1080,
                    // each converted with CommonUtils.toInt.
                    String[] sizeStr = videoSize.split("\\*");
                    width = CommonUtils.toInt(sizeStr[0]);
                    height = CommonUtils.toInt(sizeStr[1]);
                }

                // Float division keeps the fraction: 1920/1080 gives about 1.78, where integer
                // division would give 1.
                float aspect = (float) width / height;
                ViewGroup.LayoutParams videoViewLayoutParams = activity.videoView.getLayoutParams();

                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int maxH = (int) activity.getResources().getDimension(R.dimen.dp_270);
                int w = -1;
                int h = -1;
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Landscape video (aspect above 1)
                // fills the width and gets height widthPixels/aspect, for example 1080/1.78 ≈ 607
                // px on a 1080 px wide screen. Square or portrait video fills the height and gets
                // width dp_270 times aspect, so a 1080*1920 video gets 0.5625 of that dimension
                // and a square one gets all of it.
                if (aspect > 1) {
                    w = -1;
                    h = (int) (widthPixels / aspect);
                } else {
                    w = (int) (maxH * aspect);
                    h = -1;
                }
                videoViewLayoutParams.width = w;
                videoViewLayoutParams.height = h;
                // 更新UI
                activity.runOnUiThread(new app.camera2.TaskRunnable(activity, scheduleBean, videoUrl, 8));
            }
            break;
            case 2: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                MixVideoScheduleEntity scheduleEntity = (MixVideoScheduleEntity) argument;

                // The title starts empty, so null or empty text leaves the title view blank.
                String title = "";
                String text = scheduleEntity.text;
                if (!TextUtils.isEmpty(text)) {
                    // The text is cut to 50 characters before newlines are stripped, so a title
                    // can end up shorter than 50: a 60-character text with two newlines in its
                    // first 50 gives 48 characters.
                    if (text.length() > 50) {
                        title = text.substring(0, 50).replaceAll("\n", "");
                    } else {
                        title = text.replaceAll("\n", "");
                    }
                }
                activity.titleText.setText(title);
                // The script view gets the full, unstripped text; only the title is shortened.
                activity.binding.scriptText.setText(scheduleEntity.text);
                activity.binding.scriptLayout.setOnClickListener(new com.prilabex.deepstorypostai.ui.ScriptClickListener(activity, scheduleEntity));
            }
            break;
            case 3: {
                MellaZoInspirationActivity activity = (MellaZoInspirationActivity) target;
                String json = (String) argument;
                int defaultFlag = MellaZoInspirationActivity.defaultFlag;

                // Loading is hidden first, so both the error path and the success path end with
                // the spinner gone.
                activity.hideLoading();
                // An empty reply is treated as a network failure: the error layout shows, the
                // generate button is greyed and made unclickable, and the method returns without
                // parsing.
                if (TextUtils.isEmpty(json)) {
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    activity.binding.errorLayout.setVisibility(View.VISIBLE);
                    activity.binding.generateButton.setBackgroundResource(R.drawable.solid_round22_999999);
                    activity.binding.generateButton.setClickable(false);
                    return;
                }

                activity.detailEntity = (AiInspirationDetailEntity) StringHelper.parseObject(AiInspirationDetailEntity.class, json);
                // Code 1 is the success value; any other code shows a request-failed toast and
                // closes the activity.
                if (activity.detailEntity.getCode() == 1) {
                    activity.binding.titleText.setText(activity.detailEntity.getResult().getTitle());
                    activity.binding.promptText.setText(activity.detailEntity
                            .getResult().getPrompts());

                    // Style and size share one line, joined by " | ".
                    activity.binding.styleText.setText(activity.detailEntity.getResult().getStyleStr()
                            + " | " + activity.detailEntity.getResult().getSize());
                    ZoomImageInspirationView imageView = activity.binding.coverImage;
                    ImageLoader.loadImage(activity, imageView,
                            activity.detailEntity.getResult().getCoverUrl());

                    // On success the error layout is hidden and the button regains its gradient
                    // and clickability, undoing any earlier empty-reply state.
                    activity.binding.errorLayout.setVisibility(View.GONE);
                    activity.binding.generateButton.setBackgroundResource(R.drawable.gradient_5b88fe_to_735dff_round21);
                    activity.binding.generateButton.setClickable(true);
                } else {
                    Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
            break;
            case 4: {
                AiVideoAnswerActivity activity = (AiVideoAnswerActivity) target;
                String json = (String) argument;
                int defaultFlag = AiVideoAnswerActivity.DEFAULT_INT;

                // Only the "msg" field of the JSON reply is read, and it is shown as a toast.
                String msg = com.alibaba.fastjson.JSON.parseObject(json).getString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {
                AiVideoAnswerActivity.AnswerRequestCallback requestCallback = (AiVideoAnswerActivity.AnswerRequestCallback) target;
                String msg = (String) argument;

                // A message containing UserManage.insufficientPointsMsg counts as a points
                // shortage: it routes to the AI video function by its HomeTab id and reports a
                // pointsNotEnough error with the way=video suffix. Any other non-empty message is
                // shown as a toast, and an empty one does nothing.
                if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.insufficientPointsMsg)) {
                    // 积分不足
                    AiVideoAnswerActivity answerActivity = requestCallback.activity;
                    Context context = (Context) new WeakReference<>(answerActivity).get();
                    AiFuncGuard.routeFunc(HomeTab.AI_VIDEO.id);
                    UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=video");
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(requestCallback.activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
            case 6: {
                AiVideoAnswerListener answerListener = (AiVideoAnswerListener) target;
                List<AiMixVideoTabEntity> tabEntities = (List<AiMixVideoTabEntity>) argument;

                // A null tag list means there are no mix styles: the style layout is hidden and
                // mix mode is switched off before returning.
                if (tabEntities == null) {
                    // 隐藏tag
                    answerListener.activity.binding.mixStyleLayout.setVisibility(View.GONE);
                    answerListener.activity.switchMixMode(false);
                    return;
                }

                // 添加tag
                AiBoxMixVideoStyleWidget styleWidget = answerListener.activity.binding.mixVideoStyle;
                // The widget keeps this list, so later reads of tagList and selectedIndex refer to
                // this data.
                styleWidget.tagList = tabEntities;
                int size = styleWidget.tagList.size();

                LayoutInflater inflater = LayoutInflater.from(styleWidget.context);
                // The saved last video settings supply the tags to preselect: mixTag1 for the top
                // tab and mixTag2 for the sub tag.
                LastVideoSetEntity lastEntity = new JsonParser()
                        .fromJson(LastVideoSetEntity.class, AppPrefs.getLastVideoSet());
                // "-1" stands in as the saved top tag when no settings were saved.
                String lastTabTag = String.valueOf(-1);
                if (lastEntity != null) {
                    lastTabTag = lastEntity.mixTag1;
                }

                // Existing tabs are cleared first, so refilling the widget does not duplicate
                // tabs.
                styleWidget.tabLayout.removeAllTabs();

                for (int i = 0; i < size; i++) {
                    AiMixVideoTabEntity visualTag = styleWidget.tagList.get(i);

                    View view = inflater.inflate(R.layout.ai_widget_mix_video_tab, styleWidget.tabLayout, false);
                    TextView text = view.findViewById(R.id.tagTextView);
                    text.setText(visualTag.tagNote);

                    TabLayout.Tab tab = styleWidget.tabLayout.newTab();
                    tab.setCustomView(view);
                    styleWidget.tabLayout.addTab(tab);

                    // A tag equal to the saved one moves selectedIndex to its position; without a
                    // match, selectedIndex keeps its current value.
                    if (visualTag.tag.equals(lastTabTag)) {
                        styleWidget.selectedIndex = i;
                    }
                    // Highlighting happens in the same pass: white text on the main-colour tint
                    // for the tab at selectedIndex.
                    if (i == styleWidget.selectedIndex) {
                        text.setTextColor(styleWidget.context.getColor(R.color.white));
                        text.setBackgroundTintList(ColorStateList.valueOf(styleWidget.context.getColor(R.color.main_color)));
                    }
                }

                // The selection listener is built once per widget and reused on later refills.
                if (styleWidget.listener == null) {
                    styleWidget.listener = new MixTabSelectedListener(styleWidget, tabEntities);
                }
                styleWidget.tabLayout.addOnTabSelectedListener(styleWidget.listener);
                // 默认选中
                styleWidget.tabLayout.selectTab(
                        styleWidget.tabLayout.getTabAt(styleWidget.selectedIndex), true);

                // The default tag is read at selectedIndex after the tab is selected, so it
                // matches the highlighted tab.
                styleWidget.defaultTag = styleWidget.tagList.get(styleWidget.selectedIndex);
                new JsonParser().toJson(styleWidget.defaultTag);

                //adapter
                AiMixVideoTabEntity defaultTag = styleWidget.defaultTag;
                List<AiMixVideoTabEntity.SubTagListDTO> tagEntities = defaultTag.subTagList;

                // A tag whose note is 随机 takes the random path and skips the sub-tag list
                // entirely; every other tag fills the adapter with its sub tags.
                if (defaultTag.tagNote.equals("随机")) {
                    // 随机
                    styleWidget.selectRandom();
                } else {
                    // The lottie view shows only when there are more than four sub tags: five
                    // shows it, four hides it.
                    if (tagEntities.size() > 4) {
                        styleWidget.lottieView.setVisibility(View.VISIBLE);
                    } else {
                        styleWidget.lottieView.setVisibility(View.GONE);
                    }

                    String lastSubTabTag = "";
                    if (lastEntity != null) {
                        lastSubTabTag = lastEntity.mixTag2;
                    }

                    // With a saved sub tag, the first sub tag whose tag equals it becomes selected
                    // and its index goes to the adapter; if none matches, selectedSubTag stays
                    // unchanged. Without a saved one, the first sub tag is chosen and the adapter
                    // position is not touched.
                    if (!TextUtils.isEmpty(lastSubTabTag)) {
                        for (int i = 0; i < tagEntities.size(); i++) {
                            AiMixVideoTabEntity.SubTagListDTO subTagEntity = tagEntities.get(i);
                            if (subTagEntity.tag.equals(lastSubTabTag)) {
                                styleWidget.selectedSubTag = subTagEntity;
                                styleWidget.adapter.selectedPosition = i;
                                break;
                            }
                        }
                    } else {
                        styleWidget.selectedSubTag = tagEntities.get(0);
                    }
                    // The adapter gets the full sub-tag list after the selection state is set.
                    styleWidget.adapter.replaceItems(tagEntities);
                }
            }
            break;
            case 7: {
                AiVideoScheduleActivity activity = (AiVideoScheduleActivity) target;
                VideoScheduleBean scheduleBean = (VideoScheduleBean) argument;

                // The action group is hidden before ActionRunnable2 with code 1 is queued on the
                // UI thread; the clip view then gets this schedule and the activity as its seek
                // callback.
                activity.actionGroup.setVisibility(View.GONE);
                activity.runOnUiThread(new ActionRunnable2(1, activity));
                activity.clipView.setSchedule(scheduleBean);
                activity.clipView.setOnVideoSeekCallback(activity);
            }
            break;
            case 8: {
                PersonalCenterActivity activity = (PersonalCenterActivity) target;
                UserInfoEntity entity = (UserInfoEntity) argument;
                int defaultFlag = PersonalCenterActivity.NONE;

                // VIP state and points are read once, and together they decide whether the VIP
                // card or the activation widget is visible.
                boolean isVip = UserManage.isVip();
                int userPoints = UserManage.getUserPoints();

                if (isVip) {
                    activity.settingsIcon.setVisibility(View.VISIBLE);
                    String vipTime = entity.getVipExpireTime();
                    // An empty expiry string leaves the expiry text at its current visibility.
                    if (!vipTime.isEmpty()) {
                        activity.binding.vipExpireText.setVisibility(View.VISIBLE);
                        // Only the part before the first space is kept, so a date-time string
                        // becomes its yyyy-MM-dd date for plusDays.
                        String time = vipTime.split(" ")[0];
                        int vipType = entity.vipType;
                        boolean newUser = UserManage.hasNewUser();

                        // For vipType 1 held by a new user, the shown expiry is four days later;
                        // every other case passes 0, which only reparses and reformats the date.
                        String formatDate = plusDays((vipType == 1 && newUser) ? 4 : 0, time, "yyyy-MM-dd");
                        activity.binding.vipExpireText.setText(activity.getString(R.string.vip_valid_time, formatDate));

                        // vipType 5 hides the expiry text after it has been set.
                        if (vipType == 5) {
                            activity.binding.vipExpireText.setVisibility(View.GONE);
                        }
                    }

                    activity.activeVipStateWidget.setVisibility(View.GONE);
                    activity.vipCardWidget.setVisibility(View.VISIBLE);
                    // A follow-up task of type 24, on a different DispatchRunnable class, is
                    // posted 500 ms later on the activity's handler with the same entity.
                    activity.mainHandler.postDelayed(new app.camera.DispatchRunnable(activity, 24, entity), 500L);
                } else {
                    activity.binding.vipExpireText.setVisibility(View.GONE);
                    activity.settingsIcon.setVisibility(View.GONE);

                    // A non-VIP with points above zero sees the same card and follow-up as a VIP;
                    // with zero or fewer points the activation widget shows instead.
                    if (userPoints > 0) {
                        activity.activeVipStateWidget.setVisibility(View.GONE);
                        activity.vipCardWidget.setVisibility(View.VISIBLE);
                        activity.mainHandler.postDelayed(new app.camera.DispatchRunnable(activity, 24, entity), 500L);
                    } else {
                        activity.activeVipStateWidget.setVisibility(View.VISIBLE);
                        activity.vipCardWidget.setVisibility(View.GONE);
                    }
                }

                int value = AppPrefs.getUserState();
                // User state -1 or 1 triggers refreshUserInfo(false) and skips the logged-in
                // display below; any other state fills in the account details.
                if (value == -1 || value == 1) {
                    activity.refreshUserInfo(false);
                } else {
                    activity.userInfoArea.setEnabled(false);

                    // loginWay 0 shows the phone number; other login ways show the nickname and
                    // head image.
                    if (UserManage.getUserBean().loginWay == 0) {
                        // 手机号
                        String phoneNum = entity.phoneNum;
                        if (phoneNum.isEmpty()) {
                            activity.vipBadge.setVisibility(View.INVISIBLE);
                            activity.binding.userNameLayout.setVisibility(View.GONE);
                        } else {
                            activity.vipBadge.setVisibility(View.VISIBLE);
                            activity.binding.userNameLayout.setVisibility(View.VISIBLE);
                            // Masks the fourth to seventh characters: the first three characters,
                            // four asterisks, then everything from index 7, so 12345678901 becomes
                            // 123****8901.
                            String displayPhone = entity.phoneNum.substring(0, 3) + "****" + entity.phoneNum.substring(7);
                            activity.vipBadge.setText(displayPhone);
                        }

                        // Here the avatar depends only on VIP state: the VIP lion icon, or the
                        // default avatar drawn as a circle.
                        if (UserManage.isVip()) {
                            ImageLoader.loadImage(activity, activity.avatarImage, R.drawable.icon_mine_vip_lion);
                        } else {
                            ImageLoader.loadCircleImage(activity, activity.avatarImage, R.drawable.ic_avatar_default, true);
                        }
                    } else {
                        activity.vipBadge.setVisibility(View.VISIBLE);
                        activity.binding.userNameLayout.setVisibility(View.VISIBLE);
                        activity.vipBadge.setText(entity.nickName);
                        // A non-empty headUrl is loaded into binding.headImage, while both
                        // fallbacks use avatarImage.
                        if (!TextUtils.isEmpty(entity.headUrl)) {
                            ImageLoader.loadImage(activity, activity.binding.headImage, entity.headUrl);
                        } else {
                            if (UserManage.isVip()) {
                                ImageLoader.loadImage(activity, activity.avatarImage, R.drawable.icon_mine_vip_lion);
                            } else {
                                ImageLoader.loadCircleImage(activity, activity.avatarImage, R.drawable.ic_avatar_default, true);
                            }
                        }
                    }

                    // The logged-in label and the logout button are set only in this branch.
                    activity.loginText.setText("已登录");

                    activity.funcContainer.addLogoutButton();
                }

                // Both refresh calls run on every path, after the branches above.
                activity.activeVipStateWidget.refresh();
                activity.funcContainer.updateMessageBadge();
            }
            break;
            case 9: {
                TakePhotoActivity activity = (TakePhotoActivity) target;
                Future future = (Future) argument;
                int defaultFlag = TakePhotoActivity.INITIAL_FLAG;

                try {
                    // future.get() blocks if the camera provider is not ready yet; a failure here
                    // or during binding ends in the catch below.
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) future.get();

                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                    // One resolution selector is shared by preview and capture. It prefers 4:3
                    // with automatic fallback and targets 1200x1600; if that size is missing, it
                    // takes the closest lower size, then the closest higher.
                    AspectRatioStrategy aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                    ResolutionStrategy resolutionStrategy = new ResolutionStrategy(new Size(1200, 1600), ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER);
                    ResolutionSelector resolutionSelector = new ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatioStrategy).setResolutionStrategy(resolutionStrategy).build();
                    Preview.Builder previewBuilder = new Preview.Builder();

                    previewBuilder.setResolutionSelector(resolutionSelector);

                    Preview preview = previewBuilder.build();

                    ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                    // Capture mode favours shorter capture latency over image quality.
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                    captureBuilder.setResolutionSelector(resolutionSelector);
                    // The ImageCapture use case is stored on the activity as cameraController and
                    // bound below together with the preview.
                    activity.cameraController = captureBuilder.build();

                    preview.setSurfaceProvider(((PreviewView) activity.binding.bottomLeft).getSurfaceProvider());
                    // unbindAll clears any earlier binding, so a repeat run starts from just these
                    // two use cases.
                    cameraProvider.unbindAll();
                    // Binding to the activity's lifecycle lets CameraX open and close the camera
                    // as the activity starts and stops.
                    cameraProvider.bindToLifecycle(activity, cameraSelector, preview,
                            activity.cameraController);
                } catch (Exception e) {
                    // Any exception, including an interrupted or failed future, prints a stack
                    // trace and shows a camera-start failure toast.
                    e.printStackTrace();
                    Toast.makeText(activity, "相机启动失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 10: {
                AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) target;
                String errMsg = (String) argument;
                int defaultFlag = AiChangeBoardListActivityV2.defaultFlag;
                // The caller's error message is shown as it is.
                Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
            }
            break;
            case 11: {
                DrawingFragment fragment = (DrawingFragment) target;
                List<IncantationBean> beans = (List<IncantationBean>) argument;
                int defaultFlag = DrawingFragment.defaultFlag;

                String incantation = "";
                // A null list skips the random pick and leaves the incantation empty, so the fixed
                // scenery prompt is sent.
                if (beans != null) {
                    ArrayList incantationPool = CommonUtils.incantationPool;
                    ArrayList<String> candidates = new ArrayList<>();
                    for (int i = 0; i < beans.size(); i++) {
                        // Every bean's incantation is collected, duplicates included.
                        candidates.add(beans.get(i).getIncantation());
                    }
                    // 排除最近抽到过的咒语
                    candidates.removeAll(CommonUtils.recentIncantations);
                    // Logs the remaining candidates and the recent picks.
                    for (int i = 0; i < candidates.size(); i++) {
                        Log.e("testRandom", "getRandomPick: " + candidates.get(i));
                    }
                    for (int i = 0; i < CommonUtils.recentIncantations.size(); i++) {
                        Log.e("testRandom",
                                "getLastRandomPick: " + (String) CommonUtils.recentIncantations.get(i));
                    }
                    // If every candidate was a recent pick, the list is empty and the fallback
                    // prompt is used.
                    if (!candidates.isEmpty()) {
                        incantation = candidates.get(new Random().nextInt(candidates.size()));
                        CommonUtils.recentIncantations.add(incantation);
                        // recentIncantations acts as a queue of the last three picks: with [a, b,
                        // c], picking d gives [a, b, c, d], and removing index 0 leaves [b, c, d].
                        if (CommonUtils.recentIncantations.size() > 3) {
                            CommonUtils.recentIncantations.remove(0);
                        }
                    }
                }
                // The fragment is set as the manager's dataView before the request starts.
                AiScriptFunctionManage.getInstance().dataView = fragment;
                AiScriptFunctionManage manage = AiScriptFunctionManage.getInstance();
                ArrayList<AiBaiduChatMessage> messages = new ArrayList<>();
                AiBaiduChatMessage message = new AiBaiduChatMessage();
                // The single user message carries the pick or, when there is none, a request for a
                // short scenery prompt; requestChat also gets a system prompt describing a
                // painting-scene assistant.
                message.role = ChatRole.User.role;
                message.content = TextUtils.isEmpty(incantation)
                        ? "给我一个描述风景的Stable Diffusion生成的画面，要求20字以内"
                        : incantation;
                Log.e("AiDrawTag", "随机灵感咒语: " + message.content);
                messages.add(message);
                manage.requestChat("你是一个专业的绘画场景描述生成AI助手", messages);
            }
            break;
            case 12: {
                DrawingFragment.ExampleClickCallback callback = (DrawingFragment.ExampleClickCallback) target;
                PictureExampleResultBean entity = (PictureExampleResultBean) argument;

                ((AiDrawingActivity) callback.fragment.fragmentActivity).onModeSelected(0);
                // Mode 0 is selected before this check, so even a refused click switches the
                // activity's mode; while generating, only a toast follows.
                if (callback.fragment.generateState.isGenerating()) {
                    // 正在生成
                    Toast.makeText(callback.fragment.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    UserManage.isVip();

                    // 设置描述信息
                    (callback.fragment.binding.descriptionEdit)
                            .setText(entity.getDescription());

                    // Draw type 2 is saved before applyExample, after the description field
                    // already holds the example's text.
                    AppPrefs.saveDrawType(2);
                    callback.fragment.applyExample(entity);
                }
            }
            break;
            case 13: {
                GuideAiStartActivity activity = (GuideAiStartActivity) target;
                AiBoxPrinterEditText editText = (AiBoxPrinterEditText) argument;
                int defaultFlag = GuideAiStartActivity.START_INDEX;

                // A new fade helper targets the lottie view with fade(200, 1.0f, 0f); the listener
                // holding the edit text is set before start(0), so it is in place when the
                // animation runs.
                LottieFadeHelper printHelper = new LottieFadeHelper();
                printHelper.setContext(activity);
                printHelper.target = activity.binding.lottieView;
                printHelper.fade(200, 1.0f, 0f);
                printHelper.listener = new GuideAiStartActivity.PrintEndAnimationListener(activity, editText);
                printHelper.start(0);
                return;
            }
            case 14: {
                RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
                String msg = (String) argument;
                int defaultFlag = RenewalSubscribeFragment.DEFAULT_FLAG;

                // The message is shown on the fragment's activity, then the fragment switches to
                // its contact state.
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                fragment.showContactState();
            }
            break;
            case 15: {
                SinglePicBornTestActivity activity = (SinglePicBornTestActivity) target;
                String url = (String) argument;
                // 加载显示图片
                ImageView imageView = (ImageView) activity.binding.webView;
                ImageLoader.loadCircleImage(activity, imageView, url, true);
            }
            break;
            case 16: {
                AiBoxBgmVoiceSelectWidget voiceSelectWidget = (AiBoxBgmVoiceSelectWidget) target;
                BgmVoiceEntity entity = (BgmVoiceEntity) argument;
                int defaultFlag = AiBoxBgmVoiceSelectWidget.DEFAULT_INDEX;

                String speakName = entity.description;
                voiceSelectWidget.voiceNameText.setText(speakName);

                // For the no-BGM or no-voice entry the selected mark is made INVISIBLE rather than
                // GONE, so it still takes up its layout space.
                if (entity.getIsNoBgmOrVoice()) {
                    voiceSelectWidget.binding.selectedMark.setVisibility(View.INVISIBLE);
                } else {
                    voiceSelectWidget.binding.selectedMark.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 17: {
                AiBoxPersonSelectWidget.PersonRequestCallback requestCallback = (AiBoxPersonSelectWidget.PersonRequestCallback) target;
                FormBody formBody = (FormBody) argument;

                // The second form value is the video style. It is marked as no longer
                // requesting whether or not it is the selected style.
                requestCallback.widget.pendingRequests.put(formBody.value(1), false);
                // If the failed style is the selected one, the loading panel gives way to the
                // empty-result layout and the result is cleared.
                if (formBody.value(1).equals(requestCallback.widget.videoStyle)) {
                    ((RelativeLayout) requestCallback.widget.binding.pointsPanel).setVisibility(View.GONE);
                    ((RelativeLayout) requestCallback.widget.binding.tabs).setVisibility(View.VISIBLE);
                    requestCallback.widget.extractEntity = null;
                }
            }
            break;
            case 18: {
                AiMusicScriptAnswerActivity activity = (AiMusicScriptAnswerActivity) target;
                List baiduChats = (List) argument;
                int defaultFlag = AiMusicScriptAnswerActivity.DEFAULT_FLAG;

                // The chat list goes to showAnswer tagged as a Baidu chat task, with an empty
                // extra string.
                activity.showAnswer(ChatTaskType.BaiduChat, baiduChats, "");
            }
            break;
            case 19: {
                LoadingPopHolder h = (LoadingPopHolder) target;
                Activity activity = (Activity) argument;

                // Same lazy create-then-show as case 0, but on a LoadingPopHolder.
                if (h.loadingView == null) {
                    h.loadingView = new LoadingPopView(activity);
                }
                h.loadingView.showPopupWindow();
            }
            return;
            case 20: {
                AiMusicInspirationActivity activity = (AiMusicInspirationActivity) target;
                String json = (String) argument;
                int defaultFlag = AiMusicInspirationActivity.defaultFlag;

                activity.hideLoading();
                // An empty reply is handled as in case 3: error layout shown, button greyed and
                // unclickable, early return.
                if (TextUtils.isEmpty(json)) {
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    activity.binding.errorLayout.setVisibility(View.VISIBLE);
                    activity.binding.generateButton.setBackgroundResource(com.prilabex.libaimusic.R.drawable.solid_round22_999999);
                    activity.binding.generateButton.setClickable(false);
                    return;
                }

                activity.detailEntity = (AiInspirationDetailEntity) StringHelper.parseObject(AiInspirationDetailEntity.class, json);
                // Success needs code 1 and at least one entry in showList, whose first item
                // becomes the audio source; an empty list fails just like a bad code.
                if (activity.detailEntity.getCode() == 1 && !activity.detailEntity.getResult().getShowList().isEmpty()) {
                    activity.binding.discWidget.setCoverUrl(activity.detailEntity.getResult().getCoverUrl());

                    ImageLoader.loadImage(activity, activity.binding.coverBgImage,
                            activity.detailEntity.getResult().getCoverUrl());
                    activity.binding.topTitleText.setText(activity.detailEntity.getResult().getTitle());
                    activity.binding.topTagText.setText(activity.detailEntity.getResult().getMusicTag());
                    activity.binding.titleText.setText(activity.detailEntity.getResult().getTitle());
                    activity.binding.tagText.setText(activity.detailEntity.getResult().getMusicTag());
                    activity.binding.promptText.setText(activity.detailEntity.getResult().getPrompts());

                    activity.binding.errorLayout.setVisibility(View.GONE);
                    activity.binding.generateButton.setBackgroundResource(
                            com.prilabex.baselib.R.drawable.gradient_5b88fe_to_735dff_round21);
                    activity.binding.generateButton.setClickable(true);

                    // A new MediaPlayer is created and stored on the activity each time this case
                    // runs.
                    activity.mediaPlayer = new MediaPlayer();
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        activity.mediaPlayer.setDataSource(activity.detailEntity.getResult().getShowList().get(0));
                        // prepareAsync returns at once; readiness and completion reach the
                        // activity through the two listeners set below.
                        activity.mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // An IOException from setDataSource only shows a toast; the listeners are
                        // still attached afterwards.
                        Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    activity.mediaPlayer.setOnPreparedListener(new InspirationPreparedListener(activity));
                    activity.mediaPlayer.setOnCompletionListener(new InspirationCompletionListener(activity));
                } else {
                    Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
            return;
            case 21: {
                AiMusicFragment fragment = (AiMusicFragment) target;
                AiBaiduChatStreamResult chatStreamResult = (AiBaiduChatStreamResult) argument;
                int defaultCode = AiMusicFragment.DEFAULT_CODE;

                // Each stream chunk hides loading, is appended to the printer text, and printing
                // is started again.
                fragment.hideLoading();
                // The print callback is created and registered once, so later chunks reuse it.
                if (fragment.printerListener == null) {
                    fragment.printerListener = new PrinterScrollListener(fragment);
                    fragment.inputText.setOnPrintCallback(fragment.printerListener);
                }
                fragment.inputText.appendStream(chatStreamResult);
                fragment.inputText.startPrint();

                // The readiness poller is posted once per fragment; later chunks find it non-null
                // and do not post it again.
                if (fragment.readyPoller == null) {
                    fragment.readyPoller = new WidgetReadyPoller(fragment);
                    fragment.handler.post(fragment.readyPoller);
                }
            }
            return;
            case 22: {
                AiMusicPlayViewModel network = (AiMusicPlayViewModel) target;
                HttpResult result = (HttpResult) argument;
                // LiveData.setValue may only be called on the main thread, so this task has to run
                // there.
                network.detailLiveData.setValue(result);
            }
            return;
            case 23: {
                AiMusicDiscWidget discWidget = (AiMusicDiscWidget) target;
                String coverUrl = (String) argument;

                // The cover is loaded into the disc card as a circle; the default disc image then
                // gets the same fade(200, 1.0f, 0f) and start(0) calls as case 13, without a
                // listener.
                ImageLoader.loadCircleImage(discWidget.context, discWidget.discCardImage, coverUrl, true);

                LottieFadeHelper discPlayHelper = new LottieFadeHelper();
                discPlayHelper.setContext(discWidget.context);
                View animationView = discWidget.defaultDiscImage;
                discPlayHelper.target = animationView;
                discPlayHelper.fade(200, 1.0f, 0f);
                discPlayHelper.start(0);
                return;
            }
            case 24: {
                CalnoVikModePlayWidget playWidget = (CalnoVikModePlayWidget) target;
                String playTimeText = (String) argument;
                // Sets the play time text exactly as the caller formatted it.
                playWidget.playTimeText.setText(playTimeText);
                return;
            }
            case 25: {
                AiImgVideoBViewModel.VideoCallback callback = (AiImgVideoBViewModel.VideoCallback) target;
                String json = (String) argument;

                // Toasts use the current foreground activity from AppBootstrap, since the callback
                // holds no context.
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                com.alibaba.fastjson.JSONObject resultObj = com.alibaba.fastjson.JSON.parseObject(json);
                Integer code = resultObj.getInteger("code");
                // Code 0 shows the reply's msg if it is non-empty; 500 or 404 show a generic
                // data-error toast; any other code posts the raw JSON to resultData for its
                // observers.
                if (code.intValue() == 0) {
                    String msg = resultObj.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (code.intValue() == 500 || code.intValue() == 404) {
                    Toast.makeText(currentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    callback.viewModel.resultData.setValue(json);
                }
                return;
            }
            default: {
                // Every type outside 0 to 25 lands here and must come with a LoadingDialogHolder
                // and an Activity.
                LoadingDialogHolder holder = (LoadingDialogHolder) target;
                Activity oActivity = (Activity) argument;

                if (holder.loadingView == null) {
                    holder.loadingView = new LoadingPopView(oActivity);
                }

                holder.loadingView.showPopupWindow();
            }
            break;
        }
    }

    /**
     * The date (in pattern) moved on by days, in the same pattern: (4, "2024-01-30", "yyyy-MM-dd")
     * gives "2024-02-03". A date that does not parse is returned as it is.
     */
    static String plusDays(int days, String date, String pattern) {
        // A new formatter is built on each call, with Locale.CHINA used for both parsing and
        // formatting.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // parse throws ParseException when the text does not fit the pattern; that is the only
            // exception caught here.
            calendar.setTime(format.parse(date));
            // A negative days value moves the date back.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
