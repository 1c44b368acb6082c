/*
 * Reacts to a get-code reply through the activity's BindPhoneDialog. An abnormal reply resets the
 * dialog's get-code button; a normal one starts a 60-second CountdownTask on the dialog's handler.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import app.popup.BindPhoneDialog;
import app.popup.CountdownTask;
import response.ResponseParser;

public final class MakeResultStatusObserver implements Observer {
    public final AiVideoMakeResultActivity activity;

    public MakeResultStatusObserver(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiVideoMakeResultActivity aiVideoMakeResultActivity = this.activity;
        aiVideoMakeResultActivity.getClass();
        if (!ResponseParser.parse(str).isNormal) {
            // The failure path tolerates a null sendDyDialog, but the success path dereferences
            // it, so the dialog must be set before a normal reply arrives.
            BindPhoneDialog bindPhoneDialog = aiVideoMakeResultActivity.sendDyDialog;
            if (bindPhoneDialog != null) {
                bindPhoneDialog.resetGetCodeButton();
            }
        } else {
            BindPhoneDialog bindPhoneDialog = aiVideoMakeResultActivity.sendDyDialog;
            // countdownSeconds is set before posting, so the task starts counting from 60.
            bindPhoneDialog.countdownSeconds = 60;
            CountdownTask countdownTask = new CountdownTask(bindPhoneDialog);
            bindPhoneDialog.handler.post(countdownTask);
        }
    }
}
