/*
 * Static helpers that build and show the app's popups. showReminder creates a PopReminder with the
 * given button texts and wires its two buttons to DispatchClickListener action 1 and
 * ActionClickListener action 0, both with the caller's ResultCallback. showLoginProtocol,
 * showAuthorizePopup and the six-argument show all go through it, and showReminderDialog does the
 * same on a Dialog. The text and audio helpers post work to the current activity's UI thread.
 * showFeedbackWindow fills the feedback choices for a numbered type, and showVideoMaterialSelector
 * keeps its popup in a static field.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.FeedBackChoseEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;

import app.activity.AppBootstrap;
import app.callbacks.LogHelpers;
import app.camera.TaskRunner2;
import app.gallery.DispatchClickListener;

/**
 * 提醒对话框工具类
 */
public final class RemindDialogs {
    /**
     * Last popup opened by showVideoMaterialSelector; each call replaces it.
     */
    public static PopSelectVideoMaterial appCompatActivity;
    public static PopNetworkRemind popPublicTip;
    public static boolean canClickUserInfo;

    /**
     * 提醒对话框点击结果回调接口
     */
    public interface ResultCallback {
        void onResult(boolean confirmed);
    }

    /**
     * 在界面线程处理传入的文本
     */
    public static void showTextOnUi(String str) {
        // The text is wrapped in a TaskRunner2 with action number 24 and run through runOnUiThread
        // of the current activity.
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(new TaskRunner2(activity, 24, str));
    }

    /** showTextOnUi under the name the storyboard describe popup calls (risk words reminder). */
    public static void show(String str) {
        showTextOnUi(str);
    }

    /**
     * 在界面线程显示音频生成提醒
     */
    public static void showAudioBornRemind() {
        // The posted task looks up the current activity again when it runs, not when it is posted.
        AppBootstrap.getCurrentActivity().runOnUiThread(new ShowAudioBornRemindTask());
    }

    /**
     * 显示登录协议提醒对话框
     */
    public static void showLoginProtocol(Context context, final ResultCallback callback) {
        Context ctx = context;

        // The message and the agree and disagree labels come from string resources. Passing true
        // makes the message show as protocol text.
        showReminder(
                ctx,
                ctx.getString(R.string.string_login_read_protocol),
                ctx.getString(R.string.string_agree),
                ctx.getString(R.string.string_disagree),
                true,
                callback);
    }

    /**
     * 显示提醒对话框（带确认取消按钮）
     */
    public static void showReminder(Context context, String message, String confirmText, String cancelText, boolean isAutoDismiss, final ResultCallback callback) {
        Context ctx = context;

        // Button texts are set before showWithTwoButtons. The second listener is
        // ActionClickListener action 0, which dismisses the popup and reports false.
        PopReminder dialog = new PopReminder(ctx);
        dialog.confirmButton.setText(confirmText);
        dialog.cancelButton.setText(cancelText);
        dialog.showWithTwoButtons(
                message,
                new DispatchClickListener(
                        dialog, 1, callback),
                new ActionClickListener(
                        dialog, 0, callback));

        // isAutoDismiss only switches the message to protocol mode, after the buttons are wired
        // and before the popup shows.
        if (isAutoDismiss) {
            dialog.setMessageAsProtocol();
        }

        dialog.showPopupWindow();
    }

    /**
     * 显示提醒对话框（基于Dialog）
     */
    /** showReminder under the name the chat history's delete confirm calls. */
    public static void show(Context context, String message, String confirmText, String cancelText, boolean isAutoDismiss, final ResultCallback callback) {
        showReminder(context, message, confirmText, cancelText, isAutoDismiss, callback);
    }

    /**
     * Same wiring as showReminder, but the PopReminder is built on a Dialog, and title becomes the
     * message text.
     */
    public static void showReminderDialog(Dialog dialog, String title, String confirmText, String cancelText, boolean isAutoDismiss, final ResultCallback callback
    ) {
        PopReminder dlg = new PopReminder(dialog);
        dlg.confirmButton.setText(confirmText);
        dlg.cancelButton.setText(cancelText);
        dlg.showWithTwoButtons(
                title,
                new DispatchClickListener(
                        dlg,1, callback),
                new ActionClickListener(
                        dlg, 0, callback));

        if (isAutoDismiss) {
            dlg.setMessageAsProtocol();
        }

        dlg.showPopupWindow();
    }

    /**
     *显示授权弹窗
     */
    public static void showAuthorizePopup(Activity act, String message, final ResultCallback callback) {
        Context ctx = act;

        // Fixed labels "开始授权" and "取消"; false keeps the plain message mode.
        showReminder(
                ctx,
                message,
                "开始授权",
                "取消",
                false,
                callback);
    }

    /**
     * 显示反馈对话框
     */
    public static void showFeedbackWindow(
            int feedbackType, PopFeedbackWindow.FeedbackCallback callback) {
        // The window uses the current activity, and its choices list is cleared so only the chosen
        // type's options remain.
        Activity act = AppBootstrap.getCurrentActivity();

        PopFeedbackWindow popFeedbackWindow = new PopFeedbackWindow(act, callback);
        popFeedbackWindow.choices.clear();

        // Each of types 1 to 6 adds one unselected entry directly and passes further labels,
        // ending with "其他", to LogHelpers.addFeedbackChoice. Any other type leaves the cleared
        // list empty.
        switch (feedbackType) {
            case 1:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("格式错误", false));
                LogHelpers.addFeedbackChoice("逻辑问题", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("有害信息", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("事实错误", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("没有帮助", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("答非所问", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
            case 2:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("故事不精彩", false));
                LogHelpers.addFeedbackChoice("缺少关键剧情", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("和想要的不相关", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("有逻辑漏洞", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("生成时间过长", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("故事很肤浅", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
            case 3:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("和故事无关", false));
                LogHelpers.addFeedbackChoice("缺少关键画面", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("男女主角混淆", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("画面质量差", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("生成时间过长", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("视频风格不符", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
            case 4:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("图文无关", false));
                LogHelpers.addFeedbackChoice("图片质量差", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("生成速度慢", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
            case 5:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("排队时间长", false));
                LogHelpers.addFeedbackChoice("视频画面不清晰", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("视频动作不流畅", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("不喜欢视频风格", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("和原视频有差距", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
            case 6:
                popFeedbackWindow.choices.add(new FeedBackChoseEntity("和我描述的不符", false));
                LogHelpers.addFeedbackChoice("曲风不喜欢", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("歌曲千篇一律", false, popFeedbackWindow.choices);
                LogHelpers.addFeedbackChoice("其他", false, popFeedbackWindow.choices);
                break;
        }

        // The adapter receives the list only after the switch, so the popup shows the complete
        // set.
        popFeedbackWindow.feedbackAdapter.replaceItems(popFeedbackWindow.choices);
        popFeedbackWindow.showPopupWindow();
    }

    /**
     * 显示视频素材选择弹窗
     */
    public static void showVideoMaterialSelector(
            Context context, String videoUrl, int position, PopSelectVideoMaterial.VideoSelectListener callback) {
        // A new popup is built on every call and stored before playback starts at position, and
        // the listener is set before the popup shows.
        appCompatActivity = new PopSelectVideoMaterial(context);
        appCompatActivity.playVideo(position, videoUrl);
        appCompatActivity.listener = callback;
        appCompatActivity.showPopupWindow();
    }
}
