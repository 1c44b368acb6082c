/*
 * Shows chat history grouped by time. Each row prints its group's time label and holds a nested
 * vertical list of that group's sessions. The listener given to the constructor is passed
 * unchanged to every nested ChatSessionAdapter, so a session click from any group reaches the same
 * handler.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.baselib.entities.ChatSessionTimeListEntity;
import com.prilabex.libaichat.R;

/**
 * 按时间分组的聊天历史列表
 */
public final class ChatHistoryAdapter extends BaseRecyclerAdapter<ChatSessionTimeListEntity> {

    /**
     * Shared by every nested session list this adapter creates. It is stored as given and may be
     * null.
     */
    public ChatSessionAdapter.ChatSessionListener listener;

    public ChatHistoryAdapter(Context context, ChatSessionAdapter.ChatSessionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * item的绑定事件
     */
    @Override
    public void bindItem(BaseViewHolder holder, ChatSessionTimeListEntity data, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        RecyclerView rvSeason = holder.getView(R.id.rv_chat_detail);
        tvTitle.setText(data.time);
        // A new layout manager and a new nested adapter are made on every bind, so a recycled row
        // never keeps the previous group's sessions.
        rvSeason.setLayoutManager(new LinearLayoutManager(AppBootstrap.getCurrentActivity()));
        BaseRecyclerAdapter<ChatSessionListEntity> listAdapter = new ChatSessionAdapter(AppBootstrap.getCurrentActivity(),listener);
        rvSeason.setAdapter(listAdapter);
        listAdapter.replaceItems(data.chatSessionList);
    }

    /**
     * 获取item的间距
     */
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /**
     * 获取item布局
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_chat_history;
    }
}
