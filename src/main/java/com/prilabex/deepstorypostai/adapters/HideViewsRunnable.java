/*
 * Hides an answer's thinking views and clears the answering state when run, then asks the chat
 * listener to remove the dialogue at the stored position. The views and the position are captured
 * at construction, so the runnable acts on the row that created it even when it runs later. Both
 * the adapter's isThinking flag and the session-wide answering flag are reset before the removal
 * callback fires.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.prilabex.baselib.widgets.DeepReadTextWidget;

import session.ChatSessionHolder;

public final class HideViewsRunnable implements Runnable {
    public final ChatAnswerHandler owner;
    public final Group group;
    public final ImageView firstImage;
    public final DeepReadTextWidget textWidget;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final int position;

    public HideViewsRunnable(ChatAnswerHandler owner, Group group, ImageView firstImage, DeepReadTextWidget textWidget, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, int position) {
        this.owner = owner;
        this.group = group;
        this.firstImage = firstImage;
        this.textWidget = textWidget;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.position = position;
    }

    @Override
    public final void run() {
        ChatAnswerHandler owner = this.owner;
        Group group = this.group;
        ImageView firstImage = this.firstImage;
        DeepReadTextWidget textWidget = this.textWidget;
        ImageView secondImage = this.secondImage;
        ImageView thirdImage = this.thirdImage;
        ImageView fourthImage = this.fourthImage;
        int position = this.position;
        group.setVisibility(View.GONE);
        firstImage.setVisibility(View.GONE);
        textWidget.setVisibility(View.GONE);
        secondImage.setVisibility(View.GONE);
        thirdImage.setVisibility(View.GONE);
        fourthImage.setVisibility(View.GONE);
        // Both flags are cleared before onDialogueRemoved, so code run from that callback sees no
        // answer in progress. presenterCallback must be set, since it is called without a null
        // check.
        Boolean falseValue = Boolean.FALSE;
        owner.adapter.isThinking = falseValue;
        ChatSessionHolder.getInstance().answering = falseValue;
        owner.adapter.presenterCallback.onDialogueRemoved(position);
    }
}
