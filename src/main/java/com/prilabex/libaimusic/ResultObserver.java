package com.prilabex.libaimusic;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.net.HttpResult;

import app.callback2.TaskRunnable;

public final class ResultObserver implements Observer {
    public final AiMusicScriptAnswerActivity activity;

    public ResultObserver(AiMusicScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        HttpResult result = (HttpResult) obj;
        // Handling is posted to uiHandler rather than run inline in onChanged.
        activity.uiHandler.post(new TaskRunnable(this, 4, result));
    }
}
