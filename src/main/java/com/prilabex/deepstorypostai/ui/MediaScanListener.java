/*
 * Advances the video load progress popup by one step per run and reposts itself every 50 ms until
 * progress reaches 100. At 100 it dismisses the popup and shows the send guide popup. If the popup
 * is null, the chain stops without changing anything.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.pop.PopNovelVideoLoadProgress;
import com.prilabex.baselib.pop.PopVideoGuideSendDy;

import app.activity.AppBootstrap;

public final class MediaScanListener implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;

    public MediaScanListener(AiFuncTestVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void run() {
        AiFuncTestVideoScheduleActivity thiz = activity;
        PopNovelVideoLoadProgress loadProgressPop = thiz.loadProgressPop;
        if(loadProgressPop != null) {
            // Progress is clamped at 100. Starting from 0, it takes 100 runs, about 5 s plus
            // handler delay.
            thiz.loadProgress++;
            if(thiz.loadProgress >= 100) {
                thiz.loadProgress = 100;
            }
            loadProgressPop.setProgress(thiz.loadProgress);
            if(thiz.loadProgress >= 100){
                thiz.loadProgressPop.dismiss();
                new PopVideoGuideSendDy(AppBootstrap.getCurrentActivity()).showPopupWindow();
            }else{
                thiz.handler.postDelayed(new MediaScanListener(thiz), 50);
            }
        }
    }
}
