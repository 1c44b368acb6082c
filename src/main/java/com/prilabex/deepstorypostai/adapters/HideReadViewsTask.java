/*
 * Runnable that hides one chat item's read-aloud views: the group, the text widget and three
 * icons. It also clears the answering flag in two places, the chat adapter and the
 * ChatSessionHolder singleton, so both report the same state. All views are given at construction;
 * position is stored but run does not read it.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import session.ChatSessionHolder;

import com.prilabex.baselib.widgets.DeepReadTextWidget;

public class HideReadViewsTask implements Runnable {
    public final ChatStreamCallback owner;
    public final Group group;
    public final DeepReadTextWidget readText;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final int position;

    public HideReadViewsTask(ChatStreamCallback owner, Group group, DeepReadTextWidget readText, ImageView imageOne, ImageView imageTwo, ImageView imageThree, int position) {
        this.owner = owner;
        this.group = group;
        this.readText = readText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.position = position;
    }


    @Override
    public void run() {
        // 隐藏朗读相关的控件并重置朗读状态
        group.setVisibility(View.GONE);
        readText.setVisibility(View.GONE);
        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.GONE);
        // The chained assignment writes FALSE to the adapter first and then reuses that same value
        // for the session holder.
        Boolean reading = owner.chatAdapter.answering = Boolean.FALSE;
        ChatSessionHolder.getInstance().answering = reading;
    }
}
