/*
 * Handles each JSON string delivered to the inspiration pic-sing activity, parsing it with
 * fastjson. On code 1 it shows the demo preview, stores the parsed "result" as playDetail, and
 * sets the points view from consumerPoints. Any other code only toasts the "msg" field.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;

public final class InspirationPicSingObserver implements Observer {
    public final AiInspirationPicSingActivity activity;

    public InspirationPicSingObserver(AiInspirationPicSingActivity aiInspirationPicSingActivity) {
        this.activity = aiInspirationPicSingActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        // Null or empty strings are ignored entirely.
        if (!TextUtils.isEmpty(str)) {
            com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSON.parseObject(str);
            if (CommonUtils.toInt(j.getInteger("code")) == 1) {
                this.activity.showDemoPreview();
                this.activity.playDetail = (AiGamePlayDetailEntity) StringHelper.fromJson(AiGamePlayDetailEntity.class, j.getString("result"));
                // The points count is shown only when the user is VIP and the detail parsed;
                // otherwise the view is hidden.
                if (UserManage.isVip() && this.activity.playDetail != null) {
                    ((AiBoxPointsView) this.activity.binding.pointsView).setPointsCount(this.activity.playDetail.consumerPoints);
                    ((AiBoxPointsView) this.activity.binding.pointsView).setVisibility(View.VISIBLE);
                    return;
                }
                ((AiBoxPointsView) this.activity.binding.pointsView).setVisibility(View.GONE);
                return;
            }
            String r = j.getString("msg");
            // An empty or missing msg gives no feedback at all.
            if (!TextUtils.isEmpty(r)) {
                Toast.makeText(this.activity, r, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
