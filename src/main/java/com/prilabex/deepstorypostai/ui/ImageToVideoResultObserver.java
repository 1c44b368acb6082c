/*
 * Handles the raw JSON reply of an image-to-video request for
 * AiInspirationTiaoshiBannerVideoActivity. An empty reply shows a toast about the network
 * connection. Otherwise the integer code picks the path: 1 records the success, 2 collects flagged
 * risk words and shows them through RemindDialogs, 3 reveals a view chosen by the activity's mode
 * and the result, and any other code shows the server's msg as a toast.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import sytevo.HomeTab;
import app.callbacks.StringHelper;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;

import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ImageToVideoResultObserver implements Observer {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public ImageToVideoResultObserver(AiInspirationTiaoshiBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiInspirationTiaoshiBannerVideoActivity aiInspirationTiaoshiBannerVideoActivity = this.activity;
        aiInspirationTiaoshiBannerVideoActivity.getClass();
        // Null and empty replies both count as a failed connection, so no parsing is attempted.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiInspirationTiaoshiBannerVideoActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject parse = JsonParser.parse(str);
        int intValue = parse.getInteger("code").intValue();
        if (intValue == 1) {
            // On code 1, result is read as an integer id. It is logged as an imageToVideoParam
            // event only when the activity holds no videoParam.
            int id = CommonUtils.toInt(parse.get("result"));
            if (aiInspirationTiaoshiBannerVideoActivity.videoParam == null) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
            }
            // Every code-1 reply also calls UserManage's collect step and records the AI_IMG_VIDEO
            // tab id with ActionRecorder, whether or not the event was logged.
            UserManage.recordOppoBiometricCollect();
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
            return;
        }
        if (intValue != 2) {
            if (intValue != 3) {
                // This is reached for codes other than 1, 2 and 3. An empty or missing msg shows
                // nothing.
                String msg = parse.getString("msg");
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                Toast.makeText(aiInspirationTiaoshiBannerVideoActivity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            String result = parse.getString("result");
            // For code 3, mode 1 shows hintView whatever result holds. Mode 2 shows zeroView when
            // result converts to 0 and nonZeroView otherwise. Any other mode changes no view.
            int mode = aiInspirationTiaoshiBannerVideoActivity.mode;
            if (mode == 1) {
                aiInspirationTiaoshiBannerVideoActivity.binding.hintView.setVisibility(View.VISIBLE);
                return;
            } else {
                if (mode == 2) {
                    if (CommonUtils.toInt(result) == 0) {
                        aiInspirationTiaoshiBannerVideoActivity.binding.zeroView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        aiInspirationTiaoshiBannerVideoActivity.binding.nonZeroView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
        }
        // For code 2, result is itself a JSON string parsed into WarnCheckEntity.ResultDTO. If it
        // cannot be read, an empty text is shown instead.
        WarnCheckEntity.ResultDTO resultDTO = (WarnCheckEntity.ResultDTO) StringHelper.fromJson(WarnCheckEntity.ResultDTO.class, parse.getString("result"));
        if (resultDTO == null) {
            RemindDialogs.showTextOnUi("");
            return;
        }
        ArrayList words = new ArrayList();
        List<String> list = resultDTO.riskWords;
        if (list != null && list.size() > 0) {
            for (String word : list) {
                if (!TextUtils.isEmpty(word)) {
                    // One entry may hold several comma-separated words: "a,b" adds "a" and "b",
                    // while "c" is added as is.
                    if (word.contains(",")) {
                        words.addAll(Arrays.asList(word.split(",")));
                    } else {
                        words.add(word);
                    }
                }
            }
        }
        // The HashSet drops duplicates, so [a, b, a] becomes two words. Its iteration order is
        // unspecified, so the shown order may differ from the reply.
        ArrayList uniqueWords = new ArrayList(new HashSet(words));
        StringBuilder sb = new StringBuilder();
        // Joins with commas and no trailing separator: [x, y] gives "x,y", and an empty list gives
        // an empty string.
        for (int index = 0; index < uniqueWords.size(); index++) {
            if (index == uniqueWords.size() - 1) {
                sb.append((String) uniqueWords.get(index));
            } else {
                sb.append((String) uniqueWords.get(index));
                sb.append(",");
            }
        }
        RemindDialogs.showTextOnUi(sb.toString());
    }
}
