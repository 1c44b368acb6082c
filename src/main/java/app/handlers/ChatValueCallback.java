/*
 * Receives a string result, ignores its content, and tells the stored chat listener that the
 * answer for the stored entity has finished.
 */
package app.handlers;

import android.webkit.ValueCallback;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import app.callback.ChatListener;

public final class ChatValueCallback implements ValueCallback<String> {
    public final ChatListener callback;
    public final ChatDialogueEntity entity;

    public ChatValueCallback(ChatDialogueEntity chatDialogueEntity, ChatListener chatListener) {
        this.callback = chatListener;
        this.entity = chatDialogueEntity;
    }

    @Override
    public final void onReceiveValue(String value) {
        ChatListener chatListener = this.callback;
        // With a null listener the callback does nothing.
        if (chatListener != null) {
            chatListener.onAnswerFinished(this.entity);
        }
    }
}
