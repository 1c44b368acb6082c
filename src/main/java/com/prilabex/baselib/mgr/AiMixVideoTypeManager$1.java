/*
 * Request callback that turns the mix-video tab list response into a UI-thread dispatch for an
 * AiVideoAnswerListener. A request failure, a body that parses to null, or a server code other
 * than 1 all run a DispatchRunnable with case 6 and a null list on the listener's activity. Only
 * code 1 passes the parsed tab list instead. The listener is stored as a Callback2 and cast back
 * to AiVideoAnswerListener on every path, so the constructor's parameter type is what keeps those
 * casts valid.
 */
package com.prilabex.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerListener;

import json.JsonParser;

import java.util.List;

public final class AiMixVideoTypeManager$1 extends RequestCallback {
    public final CallbackHolder.Callback2 activity;

    public AiMixVideoTypeManager$1(AiVideoAnswerListener fragment) {
        super();
        this.activity = fragment;
    }

    @Override
    public final void onFailed(java.lang.String errorMsg) {
        AiVideoAnswerListener answerListener = (AiVideoAnswerListener) this.activity;
        answerListener.activity.runOnUiThread(new DispatchRunnable(answerListener, 6, (List) null));
    }

    @Override
    public final void onSuccess(java.lang.String data) {
        // The anonymous TypeToken subclass keeps the full generic type, so result is read as a
        // list of tab entities.
        HttpResult httpResult = (HttpResult) new JsonParser().fromJson(data, new TypeToken<HttpResult<List<AiMixVideoTabEntity>>>() {
        }.getType());
        if (httpResult == null) {
            AiVideoAnswerListener answerListener = (AiVideoAnswerListener) this.activity;
            answerListener.activity.runOnUiThread(new DispatchRunnable(answerListener, 6, (List) null));
        } else if (httpResult.code == 1) {
            CallbackHolder.Callback2 callback2 = this.activity;
            List<AiMixVideoTabEntity> list = (List) httpResult.result;
            AiVideoAnswerListener answerListener2 = (AiVideoAnswerListener) callback2;
            answerListener2.activity.runOnUiThread(new DispatchRunnable(answerListener2, 6, list));
        } else {
            AiVideoAnswerListener answerListener3 = (AiVideoAnswerListener) this.activity;
            answerListener3.activity.runOnUiThread(new DispatchRunnable(answerListener3, 6, (List) null));
        }
    }
}
