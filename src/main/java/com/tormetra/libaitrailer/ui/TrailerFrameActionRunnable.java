/*
 * Runs one of two updates on the trailer board activity, chosen by the action code. Code 0 plays
 * the frame's video url in the preview and hides every other preview layout. Any other code marks
 * the row at the activity's selectedIndex as changed and shows the given frame with the
 * adjust-done state.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;
import app.base.BaseRecyclerAdapter;

import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;

import java.util.List;

public final class TrailerFrameActionRunnable implements Runnable {
    public final int action;
    public final TrailerFrameEntity entity;
    public final AiChangeTrailerBoardListActivity activity;

    public TrailerFrameActionRunnable(AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity, TrailerFrameEntity trailerFrameEntity, int i) {
        this.action = i;
        this.entity = trailerFrameEntity;
        this.activity = aiChangeTrailerBoardListActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity = this.activity;
            TrailerFrameEntity trailerFrameEntity = this.entity;
            aiChangeTrailerBoardListActivity.videoView.setVisibility(View.VISIBLE);
            aiChangeTrailerBoardListActivity.binding.placeholderLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity.binding.violationLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity.binding.hintLayout.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity.staticFrameView.setVisibility(View.GONE);
            aiChangeTrailerBoardListActivity.videoView.playVideo(trailerFrameEntity.url);
            // The listener is attached after playVideo; when the player is prepared, it mutes the
            // video and hides the loading indicator.
            aiChangeTrailerBoardListActivity.videoView.getVideoView().setOnPreparedListener(new TrailerPreparedListener(aiChangeTrailerBoardListActivity));
        } else {
            AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity2 = this.activity;
            TrailerFrameEntity trailerFrameEntity2 = this.entity;
            BaseRecyclerAdapter baseRecyclerAdapter = aiChangeTrailerBoardListActivity2.frameAdapter;
            int i2 = aiChangeTrailerBoardListActivity2.selectedIndex;
            List list = baseRecyclerAdapter.items;
            // The row updated is the one at selectedIndex, which need not hold this.entity; only
            // that row is redrawn before this.entity is shown.
            TrailerFrameEntity trailerFrameEntity3 = (TrailerFrameEntity) list.get(i2);
            trailerFrameEntity3.status = 4;
            trailerFrameEntity3.isModify = 1;
            list.set(i2, trailerFrameEntity3);
            baseRecyclerAdapter.notifyItemChangedOnMain(i2);
            aiChangeTrailerBoardListActivity2.showFrame(trailerFrameEntity2);
            aiChangeTrailerBoardListActivity2.showAdjustDone();
        }
    }
}
