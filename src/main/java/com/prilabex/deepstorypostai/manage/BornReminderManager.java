/*
 * Keeps one lazily created shared instance that holds a reminder popup reference. getInstance uses
 * double-checked locking on the class together with the volatile field, so concurrent first calls
 * still create only one instance.
 */
package com.prilabex.deepstorypostai.manage;

import com.prilabex.deepstorypostai.pop.PopBoardBornReminder;

/**
 * 提醒保存相关
 */
public final class BornReminderManager {

    /**
     * 任务提醒弹窗
     */
    public PopBoardBornReminder reminderPopup;

    // 单例实例
    public static volatile BornReminderManager instance;

    // 获取单例实例
    public static BornReminderManager getInstance() {
        if (instance == null) {  // 第一次检查
            synchronized (BornReminderManager.class) {
                if (instance == null) {  // 第二次检查
                    instance = new BornReminderManager();
                }
            }
        }
        return instance;
    }
}
