/*
 * Takes the raw JSON response of a share request and closes the loading popup. On a normal
 * response it builds a PopKLTweetSendDyRemind filled with the shareCommand field, clicks its copy
 * button and shows it.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.pop.PopKLTweetSendDyRemind;

import json.JsonParser;
import response.ResponseParser;

/** 接收分享文案数据，组装弹窗。 */
public final class VideoScheduleShareObserver implements Observer {
    public final AiVideoScheduleActivity activity;

    public VideoScheduleShareObserver(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String responseJson = (String) obj;
        // The loading popup is dismissed before parsing, so it closes even when the response is
        // not normal and nothing else is shown.
        this.activity.loadingPop.dismiss();
        ResponseDataEntity responseEntity = ResponseParser.parse(responseJson);
        if (responseEntity.isNormal) {
            String shareCommand = JsonParser.parseObject(responseEntity.result).getString("shareCommand");
            PopKLTweetSendDyRemind sendPop = new PopKLTweetSendDyRemind(activity, activity);
            sendPop.klCode = shareCommand;
            sendPop.contentEdit.setText(shareCommand);
            sendPop.copyButton.performClick();
            sendPop.showPopupWindow();
        }
    }
}
