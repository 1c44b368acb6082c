/*
 * Observes the string reply to a task submission from the inspiration banner screen and turns it
 * into UI feedback. A null or empty reply shows a network toast. Code 1 does the success
 * bookkeeping: the activity's task count, a first-use report, an event log when no
 * imageToVideoParam is set, and action records. Code 2 collects the server's risk words into one
 * deduplicated, comma-joined text for a remind dialog. Code 3 shows an image warning, and any
 * other code shows the server's "msg" as a toast.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import sytevo.HomeTab;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import com.google.gson.Gson;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.AppSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import json.JsonObject;
import json.JsonParser;

/**
 * 提交任务提交网络回调
 */
public final class InspirationResponseObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    public InspirationResponseObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // A null value also passes the isEmpty check, so it gets the same network toast as an
        // empty string.
        String result = (String) o;
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject jsonObject = JsonParser.parse(result);
            Integer code = jsonObject.getInteger("code");
            if (code == 1) {
                activity.recordTaskCount();
                // The && pairs bind before ||, so the report needs a same-count of 1 plus a remote
                // ("http") image in whichever mode is active: the first image in single mode, the
                // right image in double mode.
                if (UserManage.getUserSameNum() == 1 && (activity.isSinglePicMode() && activity.firstImagePath.startsWith("http") || activity.isDoublePicMode() && activity.rightImagePath.startsWith("http"))) {
                    activity.builder.report(4, AppSetup.firstUseEvent);
                }
                // The id is used only for the event logged when imageToVideoParam is null.
                int id = CommonUtils.toInt(jsonObject.getInteger("result"));
                if (activity.imageToVideoParam == null){
                    UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
                }
                UserManage.recordOppoBiometricCollect();
                ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
            } else if (code == 2) {
                // In this branch the "result" field holds JSON text that Gson maps to the
                // risk-check DTO. A null DTO shows an empty text.
                WarnCheckEntity.ResultDTO resultDTO = new Gson().fromJson(jsonObject.getString("result"), WarnCheckEntity.ResultDTO.class);
                if (resultDTO == null) {
                    RemindDialogs.showTextOnUi("");
                } else {
                    List<String> tempList = new ArrayList();
                    List<String> riskWords = resultDTO.riskWords;
                    if (riskWords != null && riskWords.size() > 0) {
                        for (String riskWord : riskWords) {
                            if (TextUtils.isEmpty(riskWord)) continue;
                            // One entry may hold several comma-joined words, so ["a,b", "c"]
                            // becomes a, b and c.
                            if (riskWord.contains(",")) {
                                String[] words = riskWord.split(",");
                                tempList.addAll(Arrays.asList(words));
                            } else {
                                tempList.add(riskWord);
                            }
                        }
                    }
                    // The HashSet drops duplicates but not their order, so ["a", "b", "a"] yields
                    // two words in an unspecified order.
                    List<String> resultList = new ArrayList<>(new HashSet<>(tempList));
                    StringBuilder sb = new StringBuilder();
                    // Joins with commas and no trailing comma, so [x, y] gives "x,y" and an empty
                    // list gives "".
                    for (int i = 0; i < resultList.size(); i++) {
                        if (i == resultList.size() - 1) {
                            sb.append(resultList.get(i));
                        } else {
                            sb.append(resultList.get(i)).append(",");
                        }
                    }
                    RemindDialogs.showTextOnUi(sb.toString());
                }
            } else if (code == 3) {
                String result2 = jsonObject.getString("result");
                if (activity.isSinglePicMode()) {
                    activity.binding.singleImageWarning.setVisibility(View.VISIBLE);
                } else if (activity.isDoublePicMode()) {
                    // Only double mode reads result2. A value of 0 marks the left image, and any
                    // other value marks the right.
                    if (CommonUtils.toInt(result2) == 0) {
                        activity.binding.leftImageWarning.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.rightImageWarning.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Any other code shows the server's message, and only if it is non-empty.
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
