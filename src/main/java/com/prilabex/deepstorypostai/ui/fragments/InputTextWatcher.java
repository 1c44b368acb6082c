/*
 * Text watcher for the inspiration popup's input. After each edit it shows the count against
 * UserManage.pageSize, toggles the clear button and restarts a 500 ms debounce.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.Editable;
import android.text.Html;

import android.view.View;
import app.callbacks.CommonHelpers;
import com.prilabex.baselib.mgr.UserManage;

/**
 * 文本输入监听器
 * <p>
 * 负责字数统计显示（上限 UserManage.pageSize，超出时标红）、
 * 清空按钮与提示视图的显隐控制，
 * 并在停止输入 500ms 后投递延迟任务。
 * </p>
 */
public final class InputTextWatcher extends EmptyTextWatcher {

    /** 停止输入后投递的延迟任务 */
    public final PendingCheckRunnable delayedCheck = new PendingCheckRunnable();

    public final InspirationPopup owner;

    public InputTextWatcher(InspirationPopup inspirationPopup) {
        owner = inspirationPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String editable2 = editable.toString();
        // 统计字数时不计换行和空格
        int length = editable2.replaceAll("\n", "").replaceAll(" ", "").length();
        // For example, with a pageSize of 100, "ab c\n" counts 3 and shows 3/100, while 101
        // counted characters show 101 in red.
        if (length > UserManage.pageSize) {
            owner.binding.tvEndUnderLineWithInput.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/" + UserManage.pageSize));
        } else {
            owner.binding.tvEndUnderLineWithInput.setText(String.valueOf(length).concat("/").concat(String.valueOf(UserManage.pageSize)));
        }
        if (length == 0) {
            owner.binding.tvClear.setVisibility(View.GONE);
            owner.binding.tvEndUnderLineWithInputExpand.setVisibility(View.GONE);
        } else {
            // The clear button appears only while the popup is not printing and the input is
            // enabled. An empty input hides it together with the expanded tip.
            if (!owner.isPrinting && owner.inputEditText.isEnabled()) {
                owner.binding.tvClear.setVisibility(View.VISIBLE);
                owner.binding.tvEndUnderLineExpand.setEnabled(true);
            }
        }
        // Removing the pending callback before posting it again means that, after a burst of
        // edits, only one run is left scheduled, 500 ms after the last edit.
        owner.mainHandler.removeCallbacks(delayedCheck);
        owner.mainHandler.postDelayed(delayedCheck, 500L);
    }
}
