/*
 * Prints a deep-thinking reply in stages and then finalises the message. Until the think text
 * shown equals the trimmed think content with thinkFinish set, each run only reschedules itself
 * through PicChatListAdapter.postDeepAnswer. After that, each run grows the rendered answer toward
 * tempAnswer in steps of at most 200 characters. Once the rendered text equals tempAnswer and
 * sdkBackFinish is set, it saves the record, appends the generated-content suffix, shows the
 * action icons, starts reading aloud and clears the answering flags. A manual pause finishes
 * early, and a content_filter finish reason replaces the answer with a fixed refusal.
 */
package com.prilabex.deepstorypostai.adapters;

import android.animation.AnimatorSet;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import sytevo.HomeTab;
import app.activity.AppBootstrap;
import app.base.BaseViewHolder;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import session.ChatSessionHolder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.DeepReadTextWidget;
import com.prilabex.deepstorypostai.widgets.DSMathView;

/**
 * 用于打印AI回答内容的任务类，支持思考内容和回答内容的逐段打印。
 */
public final class ThinkPrintTask implements Runnable {
    public final DeepReadTextWidget readWidget;
    public final ImageView likeIcon;
    public final ImageView copyIcon;
    public final TextView thinkText;
    public final ConstraintLayout contentLayout;
    public final BaseViewHolder holder;
    public final TextView titleView;
    public final Group thinkGroup;
    public final TextView doneView;
    public final LinearLayout answerLayout;
    /**
     * Supplies trimNewlines, printAnswer, listener, handler, activity and the answering flag that
     * is mirrored into ChatSessionHolder.
     */
    public final PicChatListAdapter owner;
    public final DSMathView mathView;
    public final AnimatorSet animator;
    public final ImageView shareIcon;
    /**
     * The message being printed. Its manualPause, thinkFinish and sdkBackFinish flags are read on
     * every run. tempAnswer holds the full answer received so far, and answer holds what is
     * rendered.
     */
    public final ChatDialogueEntity entity;

    /**
     * 构造方法，初始化所有需要使用的控件和数据实体
     */
    public ThinkPrintTask(final AnimatorSet animator, final ImageView shareIcon,
                   final ImageView likeIcon, final ImageView copyIcon,
                   final LinearLayout answerLayout,
                   final TextView titleView, final TextView doneView,
                   final TextView thinkText, final ConstraintLayout contentLayout, final Group thinkGroup,
                   final BaseViewHolder holder, final ChatDialogueEntity entity,
                   final DeepReadTextWidget readWidget,
                   final PicChatListAdapter owner,
                   final DSMathView mathView) {
        this.owner = owner;
        this.entity = entity;
        this.mathView = mathView;
        this.animator = animator;
        this.titleView = titleView;
        this.thinkGroup = thinkGroup;
        this.answerLayout = answerLayout;
        this.doneView = doneView;
        this.readWidget = readWidget;
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.copyIcon = copyIcon;
        this.thinkText = thinkText;
        this.contentLayout = contentLayout;
        this.holder = holder;
    }

    /**
     * 复写run方法，实现逐段打印AI回答内容
     */
    @Override
    public void run() {
        // On a manual stop, the current answer is saved as it is, or not at all when empty. The
        // suffix is then appended for display and reading only, and the same finished UI as a
        // normal end is applied.
        if (entity.manualPause) {
            Log.d("wdc", "手动终止");
            entity.isLastPrint = true;
            if (!TextUtils.isEmpty(entity.getAnswer())) {
                SQLiteDatabase database = DatabaseHolder.getInstance(
                        AppBootstrap.getCurrentActivity()).getDatabaseSafely();
                AppBootstrap.getCurrentActivity();
                new ChatRecordDao(database).insertRecordFull(entity);
            }
            // For example, answer "Hi" becomes "Hi" plus the suffix, and an empty answer becomes
            // the suffix alone.
            entity.setAnswer(TextUtils.isEmpty(entity.getAnswer()) ?
                    UserManage.aiGeneratedSuffix :
                    (entity.getAnswer() + UserManage.aiGeneratedSuffix));
            owner.printAnswer(entity, mathView, null);
            animator.cancel();
            titleView.setText("思考完成");
            thinkGroup.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.VISIBLE);
            owner.listener.onAnswerFinished(entity);
            readWidget.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
            copyIcon.setVisibility(View.VISIBLE);
            readWidget.startReading(entity.getAnswer());
            owner.answering = false;
            ChatSessionHolder.getInstance().answering = owner.answering;
            BaseBindActivity a = (BaseBindActivity) owner.activity;
            BasePresenter p = a.getPresenter();
            p.reportFuncUse(p.view, HomeTab.AI_CHAT.id);
            // Passing null clears every pending callback and message on the shared handler, so no
            // queued run overwrites the finished state.
            owner.handler.removeCallbacksAndMessages(null);
            return;
        }
        final String text;
        if (TextUtils.isEmpty(thinkText.getText().toString())) {
            text = "";
        } else {
            text = thinkText.getText().toString();
        }
        // Answer printing starts only after the shown think text equals the trimmed think content
        // and thinking has finished. Until then, the outer else branch just reposts.
        if (text.equals(owner.trimNewlines(entity.thinkContent)) && entity.thinkFinish) {
            // The mathView text is the answer rendered so far. It is compared against the full
            // tempAnswer, which is treated as empty when missing.
            final String curAnswerContent = mathView.getText();
            final String oldAnswerContent;
            if (TextUtils.isEmpty(entity.getTempAnswer())) {
                oldAnswerContent = "";
            } else {
                oldAnswerContent = entity.getTempAnswer();
            }
            // Both conditions are needed, because matching text alone can mean the printer has
            // only caught up with a reply that is still streaming.
            if (curAnswerContent.equals(oldAnswerContent) && entity.sdkBackFinish) {//真正的打印结束了
                // For a filtered reply, model is set to 1 and the think content is cleared before
                // saving, so the stored record holds only the refusal. The think area is then
                // hidden and its text emptied.
                if ("content_filter".equals(entity.finishReason)) {
                    entity.isLastPrint = true;
                    //sdk返回的内容违规
                    Log.d("wdc", "返回的内容违规");
                    entity.model = 1;
                    entity.thinkContent = "";
                    entity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                    SQLiteDatabase database = DatabaseHolder.getInstance(
                            AppBootstrap.getCurrentActivity()).getDatabaseSafely();
                    AppBootstrap.getCurrentActivity();
                    new ChatRecordDao(database).insertRecordFull(entity);
                    // Here the answer is the refusal text, so it is never empty and the suffix is
                    // simply appended.
                    entity.setAnswer(TextUtils.isEmpty(entity.getAnswer()) ?
                            UserManage.aiGeneratedSuffix :
                            (entity.getAnswer() + UserManage.aiGeneratedSuffix));
                    animator.cancel();
                    titleView.setText("思考完成");
                    thinkGroup.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.VISIBLE);
                    doneView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    thinkText.setText(owner.trimNewlines(entity.thinkContent));

                    owner.printAnswer(entity, mathView, null);
                    owner.listener.onAnswerFinished(entity);
                    readWidget.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.VISIBLE);
                    copyIcon.setVisibility(View.VISIBLE);
                    readWidget.startReading(entity.getAnswer());
                    owner.answering = false;
                    ChatSessionHolder.getInstance().answering = owner.answering;

                    return;
                }
                Log.d("wdc", "打印结束");
                entity.isLastPrint = true;
                // The record is stored with tempAnswer without the suffix. The suffix is added
                // afterwards only to the text that is displayed and read aloud.
                entity.setAnswer(
                    TextUtils.isEmpty(entity.getTempAnswer()) ?
                        "" : entity.getTempAnswer());
                SQLiteDatabase database = DatabaseHolder.getInstance(
                        AppBootstrap.getCurrentActivity()).getDatabaseSafely();
                AppBootstrap.getCurrentActivity();
                new ChatRecordDao(database).insertRecordFull(entity);
                entity.setAnswer(TextUtils.isEmpty(entity.getTempAnswer()) ?
                    UserManage.aiGeneratedSuffix :
                    (entity.getTempAnswer() + UserManage.aiGeneratedSuffix));
                animator.cancel();
                titleView.setText("思考完成");
                thinkGroup.setVisibility(View.GONE);
                answerLayout.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.VISIBLE);
                owner.printAnswer(entity, mathView, null);
                owner.listener.onAnswerFinished(entity);
                readWidget.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                copyIcon.setVisibility(View.VISIBLE);
                readWidget.startReading(entity.getAnswer());
                owner.answering = false;
                ChatSessionHolder.getInstance().answering = owner.answering;
                // Reports use of the AI chat feature through the host's presenter, so
                // owner.activity must be a BaseBindActivity.
                BaseBindActivity a = (BaseBindActivity) owner.activity;
                BasePresenter p = a.getPresenter();
                p.reportFuncUse(p.view, HomeTab.AI_CHAT.id);
            } else {
                // For example, with a 700-character tempAnswer and 300 characters rendered, 400
                // remain, so the answer becomes the rendered text plus characters 300 to 499. With
                // 200 or fewer remaining, the whole tempAnswer is used.
                final String oldAnswer = !TextUtils.isEmpty(entity.getTempAnswer())?entity.getTempAnswer():"";
                if (oldAnswer.length() - curAnswerContent.length() > 200) {
                    final String addText = oldAnswer.substring(
                        curAnswerContent.length(),
                        curAnswerContent.length() + 200);
                    // The chunk is cut by position, which relies on the rendered text being a
                    // prefix of tempAnswer.
                    entity.setAnswer(curAnswerContent + addText);
                } else {
                    entity.setAnswer(entity.getTempAnswer());
                }

                // The callbacks are empty because nothing waits on rendering. The next run decides
                // the next step by comparing the mathView text again.
                owner.printAnswer(entity, mathView, new DSMathView.RenderCallback() {
                    @Override
                    public void onCompile() {
                    }

                    @Override
                    public void onSteady(Throwable th) {
                    }
                });
                // Stays true and is mirrored into ChatSessionHolder while the answer is still
                // growing.
                owner.answering = true;
                ChatSessionHolder.getInstance().answering = owner.answering;
                //虽然思考过程已经结束，但还需要继续进行"回答"打印
                PicChatListAdapter.postDeepAnswer(animator, shareIcon,
                    likeIcon, copyIcon,
                    answerLayout, thinkText, titleView, doneView, contentLayout, thinkGroup,
                    holder, entity, readWidget, owner, mathView);
            }
        } else {
            Log.d("wdc", "等待思考打印结束"+(text.equals(owner.trimNewlines(entity.thinkContent))));
            // Reposts with the same views and entity, so the next run resumes from the text
            // already shown.
            PicChatListAdapter.postDeepAnswer(animator, shareIcon,
                likeIcon, copyIcon,
                answerLayout, thinkText, titleView, doneView, contentLayout, thinkGroup,
                holder, entity, readWidget, owner, mathView);
        }
    }
}
