/*
 * Reads the check that decides whether an image can be generated. Failure codes show the server
 * message as a toast. Success starts generation, stores the play detail and shows its points cost
 * only to VIP users.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.widgets.AiBoxPointsView;

import app.callbacks.StringHelper;
import com.prilabex.baselib.utils.CommonUtils;
import json.JsonObject;
import json.JsonParser;

/**
 * 检查是否可以生图
 */
public final class PicToPicResultObserver implements Observer {

    public final AiInspirationPicToPicActivity activity;

    public PicToPicResultObserver(AiInspirationPicToPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String info = (String) o;
        // A null or empty response is dropped without any feedback.
        if (!TextUtils.isEmpty(info)) {
            JsonObject ret = JsonParser.parse(info);
            int code = CommonUtils.toInt(ret.getInteger("code"));
            // Every code except 1 counts as refusal. A refusal without a message shows nothing.
            if (code != 1) {
                String msg = ret.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                //查询成功，生成图片
                activity.startGenerate();
                activity.detailEntity = (AiGamePlayDetailEntity) StringHelper.parseObject(AiGamePlayDetailEntity.class, ret.getString("result"));
                // The points view is shown only for a VIP user with a parsed detail. Otherwise it
                // is hidden, including when parsing returns null.
                if (UserManage.isVip() && activity.detailEntity != null) {
                    ((AiBoxPointsView) activity.binding.pointsView).setPointsCount(activity.detailEntity.consumerPoints);
                    ((AiBoxPointsView) activity.binding.pointsView).setVisibility(View.VISIBLE);
                } else {
                    ((AiBoxPointsView) activity.binding.pointsView).setVisibility(View.GONE);
                }
            }
        }
    }
}
