/*
 * Sensitive-word check callback for InspirationPopup. onWarnUpdate parses the raw JSON into a
 * WarnCheckEntity and hands it to onWarnEntity. onWarnEntity hides the loading view and sends
 * network errors to ActionRunnable 11 and a missing entity to UiActionTask 12. Otherwise it
 * gathers the risk words, removes duplicates, joins them with commas and posts a WarnCheckRunnable
 * to the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionTask;

import sytevo.ResultCode;
import app.user.JsonParser;
import app.anim.base.WarnCheckDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 敏感词检测回调
 * <p>
 * 处理敏感词检测结果。
 * 包含风险词的去重与逗号拼接，以及后续的脚本请求流程。
 * </p>
 */
public final class WarnCheckCallback extends WarnCheckDispatcher {
    public final InspirationPopup fragment;

    public WarnCheckCallback(InspirationPopup inspirationPopup) {
        fragment = inspirationPopup;
    }

    @Override
    public final void onWarnUpdate(String originInput, String response, boolean hasRisk, int code) {
        onWarnEntity(code, (WarnCheckEntity) new JsonParser().fromJson(originInput, new TypeToken<WarnCheckEntity>() {}.getType()), response, hasRisk);
    }

    /**
     * 处理敏感词检测结果
     * @param code 错误码
     * @param entity 解析后的结果
     * @param sourceText 原始输入
     * @param hasRisk 是否包含敏感词
     */
    @Override
    public final void onWarnEntity(int code, WarnCheckEntity entity, String sourceText, boolean hasRisk) {
        fragment.hideLoading();
        Objects.toString(entity);
        // On a network error the method returns before dismissNetworkRemind runs.
        if (code == ResultCode.NetworkError.code) {
            fragment.activity.runOnUiThread(new ActionRunnable(11, this));
            return;
        }
        fragment.dismissNetworkRemind();
        if (entity == null) {
            fragment.activity.runOnUiThread(new UiActionTask(12, this));
            return;
        }
        ArrayList list = new ArrayList();
        // Words are collected only when hasRisk is set and the list is non-empty. Otherwise an
        // empty string is passed on.
        if (hasRisk && entity.result.riskWords != null && entity.result.riskWords.size() > 0) {
            Iterator<String> it = entity.result.riskWords.iterator();
            while (true) {
                if (it.hasNext()) {
                    String strTrim = it.next();
                    // An empty word is skipped, and the scan goes on to later words.
                    if (TextUtils.isEmpty(strTrim)) {
                        continue;
                    }
                    if (strTrim.contains(",")) {
                        // An entry that contains commas is split without trimming. For example,
                        // "a,b" and "b" yield a, b, b before duplicates are removed.
                        list.addAll(Arrays.asList(strTrim.split(",")));
                    } else {
                        list.add(strTrim);
                    }
                } else {
                    break;
                }
            }
        }
        // The HashSet drops duplicates but keeps no fixed order, so the joined words can come out
        // in any order.
        List listR = (List) new ArrayList(new HashSet(list));
        StringBuilder sb = new StringBuilder();
        // The last word gets no trailing comma, so {x, y} joins to "x,y".
        for (int i6 = 0; i6 < listR.size(); i6++) {
            if (i6 == listR.size() - 1) {
                sb.append((String) listR.get(i6));
            } else {
                sb.append((String) listR.get(i6)).append(",");
            }
        }
        fragment.activity.runOnUiThread(new WarnCheckRunnable(this, hasRisk, sb, entity, sourceText));
    }
}
