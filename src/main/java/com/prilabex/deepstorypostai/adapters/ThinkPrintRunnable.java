/*
 * Types the think content into a TextView in chunks. Each run appends up to 200 characters of the
 * newline-trimmed content, hides the group, signals the listener with flag 1, and posts a fresh
 * copy of itself 500 ms later. Printing stops when the shown text equals the trimmed content and
 * thinkFinish is set. It also stops when manualPause is set, and in that case the partial text
 * shown is saved back into thinkContent.
 */
package com.prilabex.deepstorypostai.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.prilabex.baselib.entities.ChatDialogueEntity;

/**
 * 思考过程的延迟逐段打印处理类，实现逐段打印思考内容的逻辑
 */
public final class ThinkPrintRunnable implements Runnable {
    public final TextView textView;
    public final Group group;
    public final ChatDialogueEntity entity;
    public final PicChatListAdapter owner;

    /**
     * 构造方法，初始化Runnable所需的对象
     *
     * @param owner    ChatMessageAdapter引用，用于回调方法
     * @param entity   当前聊天数据实体
     * @param textView 显示思考文本的控件
     * @param group    打印时隐藏的视图组
     */
    public ThinkPrintRunnable(final PicChatListAdapter owner,
                       final ChatDialogueEntity entity,
                       final TextView textView,
                       final Group group) {
        this.owner = owner;
        this.entity = entity;
        this.textView = textView;
        this.group = group;
    }

    /**
     * 执行逐段打印逻辑
     */
    @Override
    public void run() {
        if (entity.manualPause) {
            entity.thinkContent = textView.getText().toString();
            Log.d("wdc", "手动终止");
            return;
        }
        final String text;
        if (TextUtils.isEmpty(textView.getText().toString())) {
            text = "";
        } else {
            text = textView.getText().toString();
        }
        // While thinking is still streaming, equal text only means the printer has caught up, so
        // polling continues and later content gets picked up.
        if (text.equals(owner.trimNewlines(entity.thinkContent)) && entity.thinkFinish) {
            Log.d("wdc", "深度思考已打印结束");
        } else {
            Log.d("wdc", "深度思考打印");

            // For example, with 450 trimmed characters and 100 shown, 350 remain, so characters
            // 100 to 299 are appended. With 150 or fewer remaining, the whole content is set at
            // once.
            if (owner.trimNewlines(entity.thinkContent).length() - text.length() > 200) {
                String addText = owner.trimNewlines(entity.thinkContent).substring(text.length(), text.length() + 200);
                textView.setText(textView.getText().toString() + addText);
            } else {
                textView.setText(owner.trimNewlines(entity.thinkContent));
            }
            group.setVisibility(View.GONE);
            owner.listener.onDialogueFlag(1, !entity.manualPause);
            owner.handler.postDelayed(
                new ThinkPrintRunnable(owner, entity, textView, group),
                500L
            );
        }
    }

}
