/*
 * Handles the JSON response to a request for a new chat in ChatRecordFragment. Empty strings, and
 * responses whose "code" is not 1, are ignored. On success the returned contextId is adopted, or a
 * toast is shown if it matches the current one. Then the session's round count, the dialogue list
 * and the message and file lists are reset, and the screen's views are put into their fresh-chat
 * state with an empty input and the keyboard hidden.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prilabex.libaichat.R;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import json.JsonParser;
import json.JsonObject;
import session.ChatSessionHolder;
import toast.CharStrategyFactory;
import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.CommonUtils;

public final class ChatCreateResponseObserver implements Observer<String> {
    public final ChatRecordFragment owner;

    public ChatCreateResponseObserver(final ChatRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final String s) {
        final ChatRecordFragment owner = this.owner;
        if (TextUtils.isEmpty(s)) {
            return;
        }
        final JsonObject parseObject = JsonParser.parseObject(s);
        if (parseObject.getInt("code") != 1) {
            return;
        }
        // The new id is read from the nested "result" object.
        final String string = parseObject.getObject("result").getString("contextId");
        // A non-empty current id equal to the returned one means no new context was made, so a
        // toast with a fixed message is shown and the id is kept. In every other case, including
        // an empty current id, the returned id replaces it.
        if (!TextUtils.isEmpty(owner.contextInfo.contextId) && owner.contextInfo.contextId.equals(string)) {
            CharStrategyFactory.showToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "\u5df2\u7ecf\u5728\u65b0\u5bf9\u8bdd\u4e2d");
        }
        else {
            owner.contextInfo.contextId = string;
        }
        ChatSessionHolder.getInstance().roundCount = 0;
        owner.dialogues.clear();
        // Only when messages are present is clearing posted to the message list as a
        // ClearHistoryRunnable and the send button disabled.
        if (owner.adapter.items.size() > 0) {
            owner.binding.messageList.post(new ClearHistoryRunnable(owner));
            owner.binding.sendButton.setEnabled(false);
        }
        if (owner.fileAdapter.items.size() > 0) {
            // The file items are replaced with a new empty list rather than cleared in place, and
            // refreshOnMain then redraws them.
            owner.fileAdapter.items = new ArrayList<>();
            owner.fileAdapter.refreshOnMain();
        }
        owner.binding.guideView.setVisibility(View.GONE);
        owner.binding.emptyView.setVisibility(View.GONE);
        owner.binding.hintView.setVisibility(View.GONE);
        owner.binding.closeButton.setVisibility(View.VISIBLE);
        owner.binding.newChatButton.setVisibility(View.VISIBLE);
        owner.binding.sendButton.setVisibility(View.GONE);
        owner.binding.backButton.setVisibility(View.GONE);
        final EditText inputView = owner.binding.inputView.getInputView();
        inputView.setText("");
        // The text is cleared before the keyboard is hidden, so the next conversation starts from
        // an empty input.
        CommonUtils.hideSoftInput(inputView);
    }
}
