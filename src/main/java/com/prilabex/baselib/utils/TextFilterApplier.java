/*
 * Keeps a list of filters and, for a given EditText, starts a FilterApplyTask on a newly created
 * cached thread pool. It passes this object, an empty InputFilter array sized to the list, the
 * target and 5.
 */
package com.prilabex.baselib.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.FilterApplyTask;

public final class TextFilterApplier {

    public final ArrayList filters = new ArrayList();

    public final void applyFilters(EditText target) {
        InputFilter[] filterArray = new InputFilter[this.filters.size()];
        ExecutorService executor = Executors.newCachedThreadPool();

        // 使用线程池执行异步任务
        executor.execute(new FilterApplyTask(this, filterArray, target, 5));
    }
}
