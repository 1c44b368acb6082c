/*
 * Lists chat sessions showing each one's first answer, and wires a tap and a long press on every
 * row. The click objects receive this adapter and the bound entity, so they can reach the listener
 * the page passed in.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import com.prilabex.baselib.entities.ChatSessionListEntity;
import com.prilabex.libaichat.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The chat sessions of one day group in the history drawer: a tap shows the session, a long press
 * opens its tool (delete, report).
 */
public final class ChatSessionAdapter extends BaseRecyclerAdapter<ChatSessionListEntity> {
    public final ChatSessionListener listener;

    public ChatSessionAdapter(Context context, ChatSessionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ChatSessionListEntity data, int position) {
        // Only the session's first answer is shown as its label.
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(data.firstAnswer);
        // New listener objects are made on each bind, so a recycled row always acts on the session
        // it currently shows.
        holder.itemView.setOnClickListener(new SessionClickListener(this, data));
        // The long-press listener also gets the holder, for example to anchor the tool on that
        // row.
        holder.itemView.setOnLongClickListener(new ChatSessionLongClickListener(this, data, holder));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_chat_detail;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Declares no methods; the click objects decide what to call on it.
     */
    public interface ChatSessionListener {
    }
}
