/*
 * Keeps one Activity per class name and finishes two specific screens on request. register stores
 * an Activity under the fully qualified name of its class. finishPersonalCenter and
 * finishVideoSchedule look up their screen by that same key and finish it if it is present. A
 * screen that was never registered makes the matching finish call do nothing.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.app.Application;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;

import java.util.HashMap;

public final class ActivityStackManage {
    public static volatile ActivityStackManage instance;
    /**
     * A second register for the same class replaces the earlier entry, so only the most recently
     * registered instance of each Activity class can be finished through here.
     */
    public HashMap<String, Activity> activityMap = new HashMap<>();
    public Application application;
    public static ActivityStackManage getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManage.class) {
                if (instance == null) {
                    instance = new ActivityStackManage();
                }
            }
        }
        return instance;
    }
    public final void finishPersonalCenter() {
        ((IApplication) ActionRecorder.getInstance().handler).getClass();
        String className = AiPersonalCenterActivity.class.getName();
        Activity activity = activityMap.get(className);
        if (activity == null) {
            return;
        }
        activity.finish();
    }
    public final void finishVideoSchedule() {
        ((IApplication) ActionRecorder.getInstance().handler).getClass();
        String className =  AiVideoScheduleActivity.class.getName();
        Activity activity = activityMap.get(className);
        if (activity == null) {
            return;
        }
        activity.finish();
    }
    public final void register(Activity activity) {
        String className = activity.getClass().getName();
        activityMap.put(className, activity);
    }
}
