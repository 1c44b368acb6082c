/*
 * Ends a trailer composition request for the board activity. Success records the AI trailer tab
 * action and finishes the activity, while a failure code is handed to a UiUpdateTask run on the
 * activity's UI thread.
 */
package com.tormetra.libaitrailer.ui;

import sytevo.HomeTab;
import app.ui.dispatch.UiUpdateTask;

import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.ActionRecorder;

public final class TrailerCompositeCallback implements Contact.CompositeVideoCallBack {
    public final AiChangeTrailerBoardListActivity activity;

    public TrailerCompositeCallback(AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity) {
        this.activity = aiChangeTrailerBoardListActivity;
    }

    @Override
    public final void onSuccess(String str) {
        ActionRecorder.getInstance().record(HomeTab.AI_TRAILER.id);
        this.activity.finish();
    }

    @Override
    public final void onFailure(int i) {
        this.activity.runOnUiThread(new UiUpdateTask(i, this, 1));
    }
}
