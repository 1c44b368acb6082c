package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;

import parser.ResponseParser;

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
        if (data.isNormal) {
            //生成成功，查询生成状态
            activity.sendDyPop.refresh();
            activity.loadingPop.startLoading();

            activity.scheduleController.querySchedule(activity.book.id);
        }
    }
}
