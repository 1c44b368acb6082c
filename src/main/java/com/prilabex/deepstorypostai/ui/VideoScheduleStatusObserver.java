/*
 * Parses the response of a code request for the sendDyPop dialog. A non-normal response resets the
 * dialog's get-code button; a normal one sets countdownSeconds to 60 and posts a CountdownTask on
 * the dialog's handler.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;

import response.ResponseParser;
import app.popup.BindPhoneDialog;
import app.popup.CountdownTask;

/** 请求失败时重置按钮，成功时开始 60 秒倒计时。 */
public final class VideoScheduleStatusObserver implements Observer {
    public final AiVideoScheduleActivity activity;

    public VideoScheduleStatusObserver(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String responseJson = (String) obj;
        ResponseDataEntity responseEntity = ResponseParser.parse(responseJson);
        if (!responseEntity.isNormal) {
            BindPhoneDialog dialog = activity.sendDyPop;
            if (dialog != null) {
                dialog.resetGetCodeButton();
            }
            return;
        }
        BindPhoneDialog dialog = activity.sendDyPop;
        // countdownSeconds is set before the task is posted, so the CountdownTask starts counting
        // from 60.
        dialog.countdownSeconds = 60;
        CountdownTask countdownRunnable = new CountdownTask(dialog);
        dialog.handler.post(countdownRunnable);
    }
}
