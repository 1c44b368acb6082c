/*
 * Applies a picture-example result to DrawingFragment after hiding its loading indicator, and acts
 * only when status is 1. Mode 1 gives the list to the history adapter and redraws row 0. Mode 3
 * applies the first example. Any other mode saves the list as JSON on the user bean, redraws the
 * last row and posts UiActionRunnable(3) after 300 ms.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;

import java.util.List;

public final class PictureExampleRunnable implements Runnable {
    public final int mode;
    public final DrawingFragment fragment;
    public final List items;
    public final int status;

    public PictureExampleRunnable(DrawingFragment fragment, int status, int mode, List items) {
        this.fragment = fragment;
        this.status = status;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.hideLoading();

        if (status == 1) {
            if (mode == 1) {
                fragment.historyAdapter.examples = items;
                fragment.historyAdapter.notifyItemChanged(0);
            } else if (mode == 3 && !items.isEmpty()) {
                fragment.applyExample((PictureExampleResultBean) items.get(0));
            } else if (!items.isEmpty()) {
                // Serialised with Gson and saved as drawLastExampleJsonStr on the user bean.
                String exampleJson = new com.google.gson.Gson().toJson(items);
                UserManage.getUserBean().drawLastExampleJsonStr = exampleJson;
                UserManage.saveUserBean();

                fragment.historyAdapter.notifyItemChanged(fragment.historyAdapter.getItemCount() - 1);
                fragment.binding.exampleList.postDelayed(new UiActionRunnable(3, fragment), 300);
            }
        }
    }
}
