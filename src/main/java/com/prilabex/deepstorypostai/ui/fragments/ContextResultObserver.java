/*
 * Reacts to the result of starting a chat context in ChatFragment2. On code 1 it records the
 * returned contextId in freeCatalogue and resets the session round count and the chat list. It
 * clears the adapter only if it holds items, and shows or hides the new-chat title and tip by
 * makeType. A repeated contextId triggers a toast only when showToast is 1, and the reset still
 * runs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activity.AppBootstrap;
import session.ChatSessionHolder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libaichat.R;
import toast.CharStrategyFactory;

public final class ContextResultObserver implements Observer {
    public final ChatFragment2 fragment;

    public ContextResultObserver(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;

        // Does nothing while fragment.isVisible() returns false.
        if (fragment.isVisible()) {
            ChatFragment2 cf = fragment;

            if (!TextUtils.isEmpty(json)) {
                com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
                // showToast goes through CommonUtils.toInt before it is compared with 1.
                int isDeDuplicate = CommonUtils.toInt(root.getInteger("showToast"));
                Integer startType = root.getInteger("makeType");
                com.alibaba.fastjson.JSONObject param = root.getJSONObject("resultJson");

                Integer code = param.getInteger("code");
                if (code == 1) {
                    String contextId = param.getJSONObject("result").getString("contextId");

                    // The id is stored when none is held or when it differs; an equal id means the
                    // user is already in a new conversation.
                    if (TextUtils.isEmpty(cf.freeCatalogue.contextId) || !cf.freeCatalogue.contextId.equals(contextId)) {
                        cf.freeCatalogue.contextId = contextId;
                    } else if (isDeDuplicate == 1) {
                        CharStrategyFactory.showCustomToast(AppBootstrap.getCurrentActivity(), R.layout.ai_chat_toast_custom, "已经在新对话中");
                    }

                    // Reset runs whether or not the id changed, so the screen always starts an
                    // empty conversation on success.
                    ChatSessionHolder.getInstance().roundCount = 0;
                    cf.chatList.clear();
                    // Only when the adapter holds items are they cleared by a runnable posted to
                    // the list view, with pull-to-refresh disabled.
                    if (cf.chatAdapter.items.size() > 0) {
                        cf.binding.chatList.post(new ClearListRunnable(cf));
                        cf.binding.refreshLayout.setEnabled(false);
                    }

                    // makeType 0 shows the new-chat title and tip; any other value hides both.
                    if (startType == 0) {
                        cf.binding.newChatTitleView.setVisibility(View.VISIBLE);
                        cf.binding.newChatTipView.setVisibility(View.VISIBLE);
                    } else {
                        cf.binding.newChatTitleView.setVisibility(View.GONE);
                        cf.binding.newChatTipView.setVisibility(View.GONE);
                    }

                    cf.binding.contextHintView.setVisibility(View.GONE);
                }
            }
        }
    }
}
