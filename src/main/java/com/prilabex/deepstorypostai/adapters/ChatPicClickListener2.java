/*
 * Starts the crop screen for one picture of the chat picture list when it is tapped, passing the
 * picture path, its list position and a crop type of 1. The ChatRecordFragment listener is made
 * the crop callback before the activity starts, so the crop result can reach it along with that
 * position. With no listener on the adapter, the tap is ignored.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.deepstorypostai.ui.ChatPicCropActivity;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

import views.ViewFinder;

public final class ChatPicClickListener2 implements View.OnClickListener {

    public final ChatPicAdapter adapter;
    public final ChatPicEntity entity;
    public final int position;

    public ChatPicClickListener2(ChatPicAdapter adapter, ChatPicEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatPicAdapter.ChatPicListener listener = this.adapter.listener;
        if (listener != null) {
            ChatPicEntity entity = this.entity;
            int position = this.position;
            ChatRecordFragment chatFragment = (ChatRecordFragment) listener;
            Activity activity = chatFragment.fragmentActivity;
            String picPath = entity.picPath;
            // The callback is assigned before startActivity so it is in place when the crop screen
            // reports back. Because it is a static field, a later crop launch replaces it.
            ViewFinder.cropCallback = chatFragment;
            Intent intent = new Intent(activity, ChatPicCropActivity.class);
            intent.putExtra("picPath", picPath);
            intent.putExtra("position", position);
            intent.putExtra("cropType", 1);
            activity.startActivity(intent);
        }
    }
}
