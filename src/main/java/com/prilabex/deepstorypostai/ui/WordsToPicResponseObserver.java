/*
 * Handles the words-to-picture detail reply. An empty string is ignored, and a code other than 1
 * shows the server message as a toast when there is one. Code 1 shows the demo video, parses the
 * result into gameDetail, and fills the prompt and points views. The points view is visible only
 * for VIP users.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import app.callbacks.StringHelper;
import json.JsonObject;
import json.JsonParser;

public final class WordsToPicResponseObserver implements androidx.lifecycle.Observer {
    public final AiInspirationWordsToPicActivity activity;

    public WordsToPicResponseObserver(AiInspirationWordsToPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onChanged(Object obj) {
        String data = (String) obj;
        AiInspirationWordsToPicActivity thiz = activity;
        if (!TextUtils.isEmpty(data)) {
            JsonObject jsonObject = JsonParser.parse(data);
            // The code goes through CommonUtils.toInt. The result field is then read as a string
            // and parsed a second time into the entity.
            int code = CommonUtils.toInt(jsonObject.get("code"));
            if (code != 1) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(thiz, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                thiz.showDemoVideo();

                String resultStr = jsonObject.getString("result");
                thiz.gameDetail = (AiGamePlayDetailEntity) StringHelper.parseEntity(AiGamePlayDetailEntity.class, resultStr);
                // A null parse leaves the prompt and points unchanged, but the demo video has
                // already been shown and the VIP visibility is still applied.
                if (thiz.gameDetail != null) {
                    thiz.binding.promptText.setText(thiz.gameDetail.prompts);
                    thiz.binding.pointsView.setPointsCount(thiz.gameDetail.consumerPoints);
                }
                if (UserManage.isVip()) {
                    thiz.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    thiz.binding.pointsView.setVisibility(View.GONE);
                }
            }
        }
    }
}
