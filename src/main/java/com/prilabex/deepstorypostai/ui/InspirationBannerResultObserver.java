/*
 * Parses the gameplay-detail JSON response for the banner video page. If code is not 1 it toasts
 * the server message. On success it shows the video, stores the parsed detail, and shows the
 * points cost only for VIP users who have a detail.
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
import json.JsonObject;
import json.JsonParser;

public final class InspirationBannerResultObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    public InspirationBannerResultObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String result = (String) obj;

        // A null or empty response is ignored.
        if (!TextUtils.isEmpty(result)) {
            JsonObject json = JsonParser.parse(result);
            int code = CommonUtils.toInt(json.get("code"));
            // Any code other than 1 counts as failure; the toast appears only when msg is not
            // empty.
            if (code != 1) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.showGameplayVideo();
                activity.gamePlayDetail = (AiGamePlayDetailEntity) StringHelper.parseEntity(AiGamePlayDetailEntity.class, json.getString("result"));

                // The points view shows only if the user is VIP and the parsed detail is not null;
                // the early return stops the GONE line below from hiding it, and every other
                // success case hides it.
                if (UserManage.isVip()) {
                    AiGamePlayDetailEntity detail = activity.gamePlayDetail;
                    if (detail != null) {
                        activity.binding.pointsView.setPointsCount(detail.consumerPoints);
                        activity.binding.pointsView.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                activity.binding.pointsView.setVisibility(View.GONE);
            }
        }
    }
}
