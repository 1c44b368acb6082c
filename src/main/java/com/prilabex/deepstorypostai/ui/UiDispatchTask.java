/*
 * Each case casts target and extra to the pair of types that case expects, so a mismatched pair
 * throws ClassCastException when the task runs. Types 0 to 14 have their own branches, and every
 * other value falls through to the dance-style response handler. The cases share no state. JSON
 * replies are parsed here with Gson or fastjson before the screen or view model is updated.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import app.activity.AppBootstrap;

import com.google.android.material.appbar.AppBarLayout;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.VideoStyleEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.entities.aimusic.AiMusicStyleInfoEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.libaimusic.pop.PopMusicStyle;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;
import com.prilabex.libpicdance.viewmodel.DanceStylesCallback;
import com.prilabex.libpicdance.viewmodel.SubmitTaskCallback;

import app.mellazo.dance.DanceStyleGroupAdapter;

import sytevo.ChatTaskType;

import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;

import intro.IntroFragment;

import java.io.IOException;

import app.aivideo.LoadingController;

import music.MusicStyleCallback;


import app.drm.DrmUtils;

import app.ppt.callback.NetworkRemindCallback;

import razerdp.basepopup.BasePopupWindow;


import com.google.gson.Gson;
import app.anim.base.ResultCallback;

import app.camera.CaptureEventRouter;

// Runs one of several UI callbacks, chosen by type, on the target with the extra argument
public final class UiDispatchTask implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 14 go to the default handler.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; its expected class depends on type.
     */
    public final Object target;
    /**
     * Argument handed over with the target, such as a response string, an animation, an activity,
     * an exception or a view holder.
     */
    public final Object extra;

    /**
     * The argument order differs from the field order: target comes first, then type, then extra.
     */
    public UiDispatchTask(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Shows one streamed answer chunk. The print callback is created and attached only
                // on the first chunk and reused after that; the chunk is appended before printing
                // starts.
                AiVideoAnswerActivity answerActivity = (AiVideoAnswerActivity) target;
                AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) extra;
                answerActivity.hideLoading();
                if (answerActivity.printCallback == null) {
                    AiVideoAnswerActivity.PrintCallback printCallback = new AiVideoAnswerActivity.PrintCallback(answerActivity);
                    answerActivity.printCallback = printCallback;
                    answerActivity.scriptInput.setOnPrintCallback(printCallback);
                }
                answerActivity.scriptInput.appendResult(streamResult);
                answerActivity.scriptInput.startPrint();
                answerActivity.onAnswerShown();
                return;
            case 1:
                AiVideoAnswerCallback aiVideoAnswerCallback = (AiVideoAnswerCallback) target;
                String str = (String) extra;
                try {
                    // The style list area is revealed before parsing, so it stays visible on both
                    // the success path and the fallback path.
                    aiVideoAnswerCallback.activity.binding.styleLoadingView.setVisibility(View.GONE);
                    aiVideoAnswerCallback.activity.binding.styleLoadingText.setVisibility(View.GONE);
                    aiVideoAnswerCallback.activity.binding.styleTitleView.setVisibility(View.VISIBLE);
                    aiVideoAnswerCallback.activity.binding.rvVideoStyle.setVisibility(View.VISIBLE);
                    VideoStyleEntity videoStyleEntity = new com.google.gson.Gson().fromJson(str, VideoStyleEntity.class);
                    java.util.List styleList;
                    // The built-in list is used when parsing yields null, when the code is not 1,
                    // or when the result is empty. On this path the more button keeps its current
                    // visibility.
                    if (videoStyleEntity == null || videoStyleEntity.getCode().intValue() != 1 || videoStyleEntity.getResult().size() == 0) {
                        UserManage.reportRequestErrorDetail("query_video_style", str, "&code=0");
                        styleList = VideoStyleEnum.getVideoStyleList();
                        aiVideoAnswerCallback.activity.styleAdapter.replaceItems(styleList);
                    } else {
                        styleList = videoStyleEntity.getResult();
                        // 0 and 8 are View.VISIBLE and View.GONE, so the more button appears only
                        // when there are more than three styles.
                        aiVideoAnswerCallback.activity.binding.styleMoreView.setVisibility(videoStyleEntity.getResult().size() > 3 ? 0 : 8);
                        aiVideoAnswerCallback.activity.styleAdapter.replaceItems(videoStyleEntity.getResult());
                    }
                    int i4 = 0;
                    // The start index stays 0 unless saved settings exist and the reply parsed.
                    // With styles 2, 5 and 7 and a saved style of 5, the loop stops at index 1.
                    // Each item is cast to VideoStyleEnum, so the list must hold that type.
                    if (aiVideoAnswerCallback.activity.lastVideoSettings != null && videoStyleEntity != null) {
                        for (int i5 = 0; i5 < styleList.size(); i5++) {
                            if (((VideoStyleEnum) styleList.get(i5)).videoStyle.intValue() == aiVideoAnswerCallback.activity.lastVideoSettings.getVideoStyle()) {
                                i4 = i5;
                                break;
                            }
                        }
                    }
                    // With a null parse, the fallback list is shown, but the selected style and
                    // the person widget are left as they were.
                    if (videoStyleEntity != null) {
                        aiVideoAnswerCallback.activity.selectedVideoStyle = (VideoStyleEnum) styleList.get(i4);
                        AiVideoAnswerActivity styleActivity = aiVideoAnswerCallback.activity;
                        AiBoxPersonSelectWidget selectWidget = styleActivity.binding.personSelect;
                        String scriptText = styleActivity.getScriptText();
                        // Both null checks fall back to the first built-in style, so the widget
                        // always gets a style id and a character-support value.
                        String styleId = aiVideoAnswerCallback.activity.selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() + "" : aiVideoAnswerCallback.activity.selectedVideoStyle.videoStyle + "";
                        VideoStyleEnum selectedStyle = aiVideoAnswerCallback.activity.selectedVideoStyle;
                        selectWidget.updateParams((selectedStyle == null ? VideoStyleEnum.getVideoStyleList().get(0) : selectedStyle).getSupportSelectCharacter(), scriptText, styleId);
                    }
                    // The scroll, the adapter selection and the refresh all use the same index, so
                    // the highlighted item matches the scroll position.
                    aiVideoAnswerCallback.activity.binding.rvVideoStyle.scrollToPosition(i4);
                    aiVideoAnswerCallback.activity.styleAdapter.selectedPosition = i4;
                    aiVideoAnswerCallback.activity.styleAdapter.refreshOnMain();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    aiVideoAnswerCallback.activity.binding.styleMoreView.setVisibility(View.VISIBLE);
                    aiVideoAnswerCallback.activity.styleAdapter.replaceItems(VideoStyleEnum.getVideoStyleList());
                    aiVideoAnswerCallback.activity.styleAdapter.selectedPosition = 0;
                    aiVideoAnswerCallback.activity.styleAdapter.refreshOnMain();
                    UserManage.reportRequestError("query_video_style", e.getMessage());
                    return;
                }
            case 2:
                AiVideoInspirationActivity inspirationActivity = (AiVideoInspirationActivity) target;
                String str2 = (String) extra;
                inspirationActivity.hideLoading();
                // A failed Gson parse is printed and leaves the entity null, which is handled
                // below as a network error.
                AiInspirationDetailEntity aiInspirationDetailEntity = null;
                try {
                    aiInspirationDetailEntity = new Gson().fromJson(str2, AiInspirationDetailEntity.class);
                } catch (com.google.gson.JsonParseException e) {
                    e.printStackTrace();
                }
                if (aiInspirationDetailEntity != null) {
                    inspirationActivity.detailEntity = aiInspirationDetailEntity;
                    // Success needs code 1 and at least one show item. The first item is
                    // downloaded into the same-movie folder, for example as
                    // inspirationVideo_12.mp4 for sameId 12, and the confirm button is enabled.
                    if (aiInspirationDetailEntity.getCode().intValue() == 1 && !inspirationActivity.detailEntity.getResult().getShowList().isEmpty()) {
                        inspirationActivity.hideLoading();
                        inspirationActivity.binding.titleView.setText(inspirationActivity.detailEntity.getResult().getTitle());
                        inspirationActivity.binding.promptView.setText(inspirationActivity.detailEntity.getResult().getPrompts());
                        String dirPath = FileUtils.getDirPath(inspirationActivity, "ai_same_movie");
                        FileUtils.downloadFile(dirPath, DrmUtils.toStringBuilder("inspirationVideo_").append(inspirationActivity.detailEntity.getResult().getSameId()).append(".mp4").toString(), inspirationActivity.detailEntity.getResult().getShowList().get(0), (FileUtils.FileCallback) new CaptureEventRouter(15, inspirationActivity));
                        inspirationActivity.binding.errorLayout.setVisibility(View.GONE);
                        inspirationActivity.binding.confirmButton.setBackgroundResource(R.drawable.same_ai_video_confrim_shape);
                        inspirationActivity.binding.confirmButton.setClickable(true);
                        return;
                    }
                    // A parsed reply that fails shows the server msg, or a fixed text when the msg
                    // is null or empty, and then closes the screen.
                    String strObj = inspirationActivity.detailEntity.getMsg() == null ? "" : inspirationActivity.detailEntity.getMsg().toString();
                    if (TextUtils.isEmpty(strObj)) {
                        strObj = "内容数据请求失败，请稍后重试";
                    }
                    Toast.makeText(inspirationActivity, strObj, Toast.LENGTH_SHORT).show();
                    inspirationActivity.finish();
                    return;
                }
                Toast.makeText(inspirationActivity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                inspirationActivity.binding.errorLayout.setVisibility(View.VISIBLE);
                inspirationActivity.binding.confirmButton.setBackgroundResource(R.drawable.same_cant_click_shape);
                inspirationActivity.binding.confirmButton.setClickable(false);
                ((AppBarLayout.LayoutParams) inspirationActivity.binding.headerLayout.getLayoutParams()).setScrollFlags(0);
                ViewGroup.LayoutParams layoutParams = inspirationActivity.binding.headerLayout.getLayoutParams();
                layoutParams.height = inspirationActivity.getResources().getDisplayMetrics().widthPixels;
                inspirationActivity.binding.headerLayout.setLayoutParams(layoutParams);
                return;
            case 3:
                ((MainActivity) target).mainViewModel.onResult((String) extra);
                return;
            case 4:
                RenewalResultActivity renewalResultActivity = (RenewalResultActivity) target;
                String str3 = (String) extra;
                // Shows the given text as a short toast on the renewal result screen.
                Toast.makeText(renewalResultActivity, str3, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                IntroFragment.ShowTask.FadeListener fadeListener = (IntroFragment.ShowTask.FadeListener) target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) extra;
                // The guide view is made visible before the animation starts, so the fade can be
                // drawn.
                fadeListener.this$1.this$0.binding.guideView.setVisibility(View.VISIBLE);
                fadeListener.this$1.this$0.binding.guideView.startAnimation(alphaAnimation);
                return;
            case 6:
                MusicStyleCallback musicStyleCallback = (MusicStyleCallback) target;
                String str4 = (String) extra;
                try {
                    // A reply with a code other than 1 is ignored. A parse error or a null entity
                    // throws and is printed, and the popup's style info stays unchanged.
                    AiMusicStyleInfoEntity aiMusicStyleInfoEntity = new com.google.gson.Gson().fromJson(str4, AiMusicStyleInfoEntity.class);
                    if (aiMusicStyleInfoEntity.getCode().intValue() == 1) {
                        PopMusicStyle popMusicStyle = musicStyleCallback.popMusicStyle;
                        popMusicStyle.styleInfo = aiMusicStyleInfoEntity;
                        popMusicStyle.refreshStyleList();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 7:
                ((AiMusicPlayActivity) target).binding.musicPlayView.bind((String) extra);
                return;
            case 8:
                AiImgVideoBViewModel.RelayCallback responseCallback = (AiImgVideoBViewModel.RelayCallback) target;
                // Passes the string unchanged to the callback's target through setValue.
                responseCallback.target.setValue((String) extra);
                return;
            case 9:
                AiPowerPointAnswerActivity powerPointActivity = (AiPowerPointAnswerActivity) target;
                ChatTaskType chatTaskType = ChatTaskType.BaiduChat;
                BasePopupWindow basePopupWindow = powerPointActivity.networkRemind;
                // Does nothing while the reminder is showing. Otherwise the popup is created once
                // and then reused, and its retry callback is replaced each time with one bound to
                // the chat task type set just above.
                if (basePopupWindow == null || !basePopupWindow.isShowing()) {
                    if (powerPointActivity.networkRemind == null) {
                        powerPointActivity.networkRemind = new PopNetworkRemind(powerPointActivity);
                    }
                    powerPointActivity.networkRemind.retryCallback = new NetworkRemindCallback(powerPointActivity, chatTaskType);
                    powerPointActivity.networkRemind.showPopupWindow();
                    return;
                }
                return;
            case 10:
                ResultCallback requestCallback = (ResultCallback) target;
                ((IOException) extra).getMessage();
                // The callback always receives 6, whatever the exception says.
                requestCallback.onResult(Integer.valueOf(6));
                return;
            case 11:
                AiImgVideoBViewModel.VideoCallback responseHandler = (AiImgVideoBViewModel.VideoCallback) target;
                String str5 = (String) extra;
                // Code 0 toasts the server msg, and 500, 404 or a missing code toasts a generic
                // text. Any other code, including 1, forwards the raw string.
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                com.alibaba.fastjson.JSONObject jsonObject = null;
                Integer code = null;
                try {
                    // Malformed JSON or a non-integer code throws here and is caught, which leaves
                    // code null and ends in the generic toast. The toasts use the current
                    // foreground activity, not the target.
                    jsonObject = com.alibaba.fastjson.JSON.parseObject(str5);
                    code = jsonObject == null ? null : jsonObject.getInteger("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == null) {
                    Toast.makeText(currentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.intValue() == 0) {
                    Toast.makeText(currentActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (code.intValue() == 500 || code.intValue() == 404) {
                    Toast.makeText(currentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    responseHandler.viewModel.resultData.setValue(str5);
                    return;
                }
            case 12:
                LoadingController loadingController = (LoadingController) target;
                Activity activity = (Activity) extra;
                // The loading popup is built once from the first activity passed in; later calls
                // reuse it even when a different activity is passed.
                if (loadingController.popView == null) {
                    loadingController.popView = new LoadingPopView(activity);
                }
                loadingController.popView.showPopupWindow();
                return;
            case 13:
                DanceStyleGroupAdapter danceStyleGroupAdapter = (DanceStyleGroupAdapter) target;
                DanceStyleGroupAdapter.GroupViewHolder holder = (DanceStyleGroupAdapter.GroupViewHolder) extra;
                // Starts playback for the videos held by that row, using the row's own style
                // adapter.
                danceStyleGroupAdapter.playVisibleVideos(holder.videoList, holder.styleAdapter);
                return;
            case 14:
                SubmitTaskCallback submitTaskCallback = (SubmitTaskCallback) target;
                String str6 = (String) extra;
                // Loading is cleared and the same-use counter is raised by one before the result
                // string is published.
                submitTaskCallback.viewModel.loading.setValue(Boolean.FALSE);
                UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                submitTaskCallback.viewModel.secondaryResult.setValue(str6);
                return;
            default:
                // Any type not matched above lands here, not only 15.
                DanceStylesCallback.handleResponse((DanceStylesCallback) target, (String) extra);
                return;
        }
    }
}
