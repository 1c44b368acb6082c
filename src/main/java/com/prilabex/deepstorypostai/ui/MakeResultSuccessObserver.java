/*
 * On a normal reply, this closes the send dialog through saveLoginAndExit, shows the loading popup
 * and requests the share command for the current book. Abnormal replies are ignored.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import response.ResponseParser;

public final class MakeResultSuccessObserver implements Observer {
    public final AiVideoMakeResultActivity activity;

    public MakeResultSuccessObserver(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiVideoMakeResultActivity aiVideoMakeResultActivity = this.activity;
        aiVideoMakeResultActivity.getClass();
        if (ResponseParser.parse(str).isNormal) {
            aiVideoMakeResultActivity.sendDyDialog.saveLoginAndExit();
            // MakeResultShareObserver dismisses this same loadingPop when its reply arrives. Both
            // sendDyDialog and bookEntity must be non-null here.
            aiVideoMakeResultActivity.loadingPop.showPopupWindow();
            aiVideoMakeResultActivity.videoViewModel.postShareCommand(aiVideoMakeResultActivity.bookEntity.id);
        }
    }
}
