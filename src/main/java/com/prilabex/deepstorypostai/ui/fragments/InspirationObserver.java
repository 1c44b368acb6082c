/*
 * Observes a string result for one of two fragments chosen by mode: 0 treats it as a
 * DrawingFragment result, and any other value as a PowerPointFragment inspiration list. The
 * drawing branch hides loading on an empty result and otherwise passes the string to handleResult.
 * The PowerPoint branch parses JSON into PowerPointInspirationEntity and falls back to a built-in
 * topic list when the code is not 1. In audit mode it trims one bracketed title from the topics.
 * It then fills the inspiration adapter and, in mode 1, uses the first topic as the input hint.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;

import android.view.View;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaippt.entities.PowerPointInspirationEntity;

import java.util.Iterator;

import app.base.BaseBindFragment;
import app.user.JsonParser;

public final class InspirationObserver implements Observer {
    /**
     * Decides which fragment cast onChanged applies; it must match the fragment given to the
     * constructor.
     */
    public final int mode;
    public final BaseBindFragment fragment;

    public InspirationObserver(BaseBindFragment baseBindFragment, int i) {
        this.mode = i;
        this.fragment = baseBindFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                DrawingFragment drawingFragment = (DrawingFragment) this.fragment;
                String str = (String) obj;
                int i = DrawingFragment.defaultIndex;
                drawingFragment.getClass();
                // A null or empty result means nothing arrived, so only the loading state is
                // cleared.
                if (TextUtils.isEmpty(str)) {
                    drawingFragment.hideLoading();
                    return;
                } else {
                    drawingFragment.handleResult(str);
                    return;
                }
            default:
                com.prilabex.libaippt.ui.fragment.PowerPointFragment powerPointFragment = (com.prilabex.libaippt.ui.fragment.PowerPointFragment) this.fragment;
                String str2 = (String) obj;
                int i2 = com.prilabex.libaippt.ui.fragment.PowerPointFragment.typeIndex;
                powerPointFragment.getClass();
                JsonParser jsonParser = new JsonParser();
                PowerPointInspirationEntity powerPointInspirationEntity = jsonParser.fromJson(str2, PowerPointInspirationEntity.class);
                // Fall back to built-in topics when the request fails
                if (powerPointInspirationEntity.getCode().intValue() != 1) {
                    // The fallback carries code 1 and nine topics, so the list is not empty on
                    // this path.
                    powerPointInspirationEntity = jsonParser.fromJson("{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"职业生涯规划\"},{\"content\":\"自我介绍\"},{\"content\":\"中国传统文化艺术的魅力\"},{\"content\":\"生态环境保护倡议\"},{\"content\":\"大学生创新创业计划书\"},{\"content\":\"春节传统习俗的演变\"},{\"content\":\"《黑神话悟空》文化分析\"},{\"content\":\"学生会述职报告\"},{\"content\":\"职业生涯规划\"}]}", PowerPointInspirationEntity.class);
                }
                // When audit applies, the bracketed title is cut out of any topic containing it;
                // entries are edited in place, not removed, so the list size stays the same.
                if (UserManage.shouldAudit(AuditWay.Audit)) {
                    Iterator<PowerPointInspirationEntity.ResultBean> it = powerPointInspirationEntity.getResult().iterator();
                    while (it.hasNext()) {
                        PowerPointInspirationEntity.ResultBean next = it.next();
                        if (next.getContent().contains("黑神话悟空")) {
                            next.setContent(next.getContent().replace("《黑神话悟空》", ""));
                        }
                    }
                }
                // An empty server list hides the inspiration area and adds nothing to the adapter.
                if (powerPointInspirationEntity.getResult().size() == 0) {
                    powerPointFragment.binding.inspirationLayout.setVisibility(View.GONE);
                    return;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the area shows only when the fragment's
                // mode is 1, though the items are added in every mode.
                powerPointFragment.binding.inspirationLayout.setVisibility(powerPointFragment.mode == 1 ? 0 : 8);
                powerPointFragment.inspirationAdapter.addItems(powerPointInspirationEntity.getResult());
                if (powerPointFragment.mode == 1) {
                    // get(0) is reached only after the size check above has ruled out an empty
                    // list.
                    powerPointFragment.binding.inputEdit.setHint(powerPointInspirationEntity.getResult().get(0).getContent());
                    return;
                }
                return;
        }
    }
}
