/*
 * Handles a tap on a chat session. It logs the session id, sets that id as pageNumber on the chat
 * screen's session view model, and then closes the drawer on the start side. Nothing happens while
 * the owning adapter has no listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.util.Log;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.deepstorypostai.ui.ChatActivity;

/**
 * item的点击事件处理类
 */
public final class SessionClickListener implements View.OnClickListener {
    public final ChatSessionListEntity session;
    public final ChatSessionAdapter owner;

    /**
     * 构造方法
     *
     * @param owner   会话适配器引用
     * @param session 当前会话实体
     */
    public SessionClickListener(final ChatSessionAdapter owner, final ChatSessionListEntity session) {
        this.owner = owner;
        this.session = session;
    }

    /**
     * 点击回调，执行会话选择逻辑
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(final View view) {
        if (owner.listener != null) {
            ChatSessionAdapter.ChatSessionListener listener = owner.listener;
            ChatSessionListEntity session1 = session;
            Log.d("wdc", "onChooseSession=" + session1.id);
            // The listener must be the ChatActivity itself, or the cast throws. The long id is
            // narrowed to int, so an id outside int range wraps.
            ChatActivity act = (ChatActivity) listener;
            act.sessionViewModel.pageNumber.setValue((int) session1.id);
            ((DrawerLayout) act.binding.coverView).closeDrawer(GravityCompat.START);
        }
    }
}
