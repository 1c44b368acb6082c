/*
 * Adds nothing of its own: each constructor passes straight through to AiBoxPicChatVoiceButton, so
 * this button behaves exactly as that class does, under a second name for layouts.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按住说话按钮（文字助手输入框里的语音输入）：与图片对话的按住说话按钮是同一个控件，
 * 长按弹出录音弹窗并录音，松开结束或上滑取消。
 */
public class AiBoxVoiceButton extends AiBoxPicChatVoiceButton {

    public AiBoxVoiceButton(Context context) {
        this(context, null);
    }

    public AiBoxVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
