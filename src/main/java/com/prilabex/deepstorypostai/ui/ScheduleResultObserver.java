/*
 * Watches the result of the generate request on the schedule screen. A normal response closes the
 * send pop-up, shows loading and posts the share command for the current book.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;

import response.ResponseParser;

/**
 * 监听生成的状态
 */
public final class ScheduleResultObserver implements Observer {
    public final AiVideoScheduleActivity activity;

    public ScheduleResultObserver(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o1) {
        String result = (String) o1;
        ResponseDataEntity data = ResponseParser.parse(result);
        // Responses that are not normal are ignored with no message shown.
        if (data.isNormal) {
            //生成成功，查询生成状态
            activity.sendDyPop.saveLoginAndExit();
            activity.loadingPop.showPopupWindow();

            // activity.book must be set before a normal result arrives.
            activity.videoViewModel.postShareCommand(activity.book.id);
        }
    }
}
