/*
 * Removes one picture from the chat picture list when its delete control is tapped, and keeps the
 * fragment's upload and send controls in line with what is left. The list can end with an upload
 * entry marked isUploadDoor. When the list holds ten or more items and the end item is a picture,
 * an upload entry is appended as the picture goes. The listener must be the ChatRecordFragment,
 * whose adapter items and view binding are changed directly.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;
import com.prilabex.libaichat.R;

import java.util.List;

import app.callbacks.LogHelpers;

public final class ChatPicDeleteClickListener implements View.OnClickListener {

    public final ChatPicAdapter adapter;
    public final ChatPicEntity entity;

    public ChatPicDeleteClickListener(ChatPicAdapter adapter, ChatPicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        ChatPicAdapter.ChatPicListener listener = this.adapter.listener;
        if (listener != null) {
            ChatPicEntity entity = this.entity;
            ChatRecordFragment chatFragment = (ChatRecordFragment) listener;
            List<ChatPicEntity> picList = chatFragment.picAdapter.items;
            // A list of two or fewer items takes the reset path: the counters, tip and clear
            // button are hidden and the upload button is shown again.
            if (picList.size() <= 2) {
                // Last picture removed: back to the empty upload state
                int removeIndex = picList.indexOf(entity);
                chatFragment.picAdapter.removeItem(removeIndex);
                chatFragment.binding.picTipView.setVisibility(View.GONE);
                chatFragment.binding.picCountText.setVisibility(View.GONE);
                chatFragment.binding.picClearButton.setVisibility(View.GONE);
                chatFragment.binding.uploadButton.setVisibility(View.VISIBLE);
                chatFragment.binding.uploadButton.setImageResource(R.mipmap.upload_btn);
                chatFragment.binding.emptyView.setVisibility(View.GONE);
                // Send stays enabled only while the text input still has content. Otherwise it is
                // tinted with color_555555 and disabled, and the hint is hidden.
                if (!TextUtils.isEmpty(chatFragment.inputView.getInputContent())) {
                    chatFragment.binding.sendButton.setImageTintList(null);
                    chatFragment.binding.sendButton.setEnabled(true);
                } else {
                    chatFragment.binding.sendButton.setImageTintList(ColorStateList.valueOf(chatFragment.resources.getColor(R.color.color_555555)));
                    chatFragment.binding.sendButton.setEnabled(false);
                    chatFragment.binding.hintView.setVisibility(View.GONE);
                }
            } else {
                // The item LogHelpers.getFromEnd returns for index 1 decides the path taken. If it
                // is a real picture and the list has ten or more items, the list is treated as
                // full.
                ChatPicEntity last = (ChatPicEntity) LogHelpers.getFromEnd(picList, 1);
                if (!last.isUploadDoor && picList.size() >= 10) {
                    // The list was full, so the upload entry comes back
                    ChatPicEntity uploadEntity = new ChatPicEntity();
                    uploadEntity.isUploadDoor = true;
                    // The upload entry is appended before the picture is removed, and a full
                    // refresh is used rather than a single-item removal. For example, ten pictures
                    // become eleven items, then ten: nine pictures with the upload entry at the
                    // end.
                    picList.add(uploadEntity);
                    picList.remove(entity);
                    chatFragment.picAdapter.refreshOnMain();
                } else {
                    // Here the upload entry is already present or the list is under ten items, so
                    // only the tapped item is removed.
                    int removeIndex = picList.indexOf(entity);
                    chatFragment.picAdapter.removeItem(removeIndex);
                }
            }
        }
    }
}
