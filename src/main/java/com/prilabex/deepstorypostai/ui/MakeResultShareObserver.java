/*
 * Receives the share-command reply for the video result screen. It always dismisses the loading
 * popup. When the response is normal, it reads shareCommand from the result, fills a
 * PopKLTweetSendDyRemind with it, triggers the popup's copy button and shows the popup.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.pop.PopKLTweetSendDyRemind;

import json.JsonParser;
import response.ResponseParser;

public final class MakeResultShareObserver implements Observer {
    public final AiVideoMakeResultActivity activity;

    public MakeResultShareObserver(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        // Dismissing first means the loading popup also closes on an abnormal reply, when nothing
        // else is shown.
        this.activity.loadingPop.dismiss();
        AiVideoMakeResultActivity aiVideoMakeResultActivity = this.activity;
        aiVideoMakeResultActivity.getClass();
        ResponseDataEntity parse = ResponseParser.parse(str);
        if (parse.isNormal) {
            String string = JsonParser.parse(parse.result).getString("shareCommand");
            PopKLTweetSendDyRemind popKLTweetSendDyRemind = new PopKLTweetSendDyRemind(aiVideoMakeResultActivity, aiVideoMakeResultActivity);
            popKLTweetSendDyRemind.klCode = string;
            // klCode and the edit text both get the command before the click, so the copy handler
            // runs with the text already set.
            popKLTweetSendDyRemind.contentEdit.setText(string);
            popKLTweetSendDyRemind.copyButton.performClick();
            popKLTweetSendDyRemind.showPopupWindow();
        }
    }
}
