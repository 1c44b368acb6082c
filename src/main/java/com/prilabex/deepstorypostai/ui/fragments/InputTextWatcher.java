package com.prilabex.deepstorypostai.ui.fragments;

import android.text.Editable;
import android.text.Html;

import app.activity.EmptyTextWatcher;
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
        // The red form appears only when the count is strictly over the limit; exactly pageSize
        // shows plain "n/pageSize".
        if (length > UserManage.pageSize) {
            owner.binding.countText.setText(Html.fromHtml(CommonHelpers.builderOf("<font color='#FF0000'>", length, "</font>/")
                    .append(UserManage.pageSize).toString()));
        } else {
            owner.binding.countText.setText(String.valueOf(length).concat("/").concat(String.valueOf(UserManage.pageSize)));
        }
        if (length == 0) {
            owner.binding.clearView.setVisibility(8);
            owner.binding.warnTipsView.setVisibility(8);
        } else {
            // Send is enabled only while not printing and input is unlocked; an empty field does
            // not disable it here.
            if (!owner.isPrinting && !owner.inputEditText.inputLocked) {
                owner.binding.clearView.setVisibility(0);
                owner.binding.sendButton.setEnabled(true);
            }
        }
        // Removing first restarts the 500 ms wait, so only the last edit in a burst fires.
        owner.mainHandler.removeCallbacks(delayedCheck);
        owner.mainHandler.postDelayed(delayedCheck, 500L);
    }
}
