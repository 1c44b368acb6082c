/*
 * Interprets the reply to an image-to-video submission for AiWordVideoFragment. An empty reply
 * shows a network toast. Code 1 records a successful creation. Code 2 shows the risk words the
 * server flagged. Any other code toasts the server's msg when it has one.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;

import app.activity.AppBootstrap;
import sytevo.HomeTab;
import app.callbacks.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import json.JsonParser;

/**
 * 提交结果观察者
 */
public final class SubmitResultObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public SubmitResultObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiWordVideoFragment frag = this.fragment;

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(frag.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
            Integer code = json.getInteger("code");
            if (code.intValue() == 1) {
                frag.onGuruModeChanged(false);
                int resultId = CommonUtils.toInt(json.getInteger("result"));
                // Only submissions not started from an inspiration, where inspirationDto is null,
                // log the imageToVideoParam event with the returned id.
                if (frag.inspirationDto == null) {
                    UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam",
                            "&id=" + resultId);
                }
                UserManage.refreshUserInfo();
                // Reads the img_video_make_num preference, defaulting to 0, and writes it back
                // plus one, so the first success stores 1.
                AppPrefs.setImgVideoMakeNum(
                        AppPrefs.getPreferences().getInt("img_video_make_num", 0) + 1);
                ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
            } else if (code.intValue() == 2) {
                WarnCheckEntity.ResultDTO resultDTO = 
                        JsonParser.fromJson(WarnCheckEntity.ResultDTO.class, json.getString("result"));
                // A result that does not parse into a ResultDTO still opens the dialog, with an
                // empty string.
                if (resultDTO == null) {
                    RemindDialogs.showTextOnUi("");
                } else {
                    ArrayList arrayList = new ArrayList();
                    List<String> riskWords = resultDTO.riskWords;
                    if (riskWords != null && riskWords.size() > 0) {
                        for (String s : riskWords) {
                            if (!TextUtils.isEmpty(s)) {
                                // An entry may hold several words joined by commas, which are
                                // split apart; empty entries are skipped.
                                if (s.contains(",")) {
                                    arrayList.addAll(Arrays.asList(s.split(",")));
                                } else {
                                    arrayList.add(s);
                                }
                            }
                        }
                    }
                    // The HashSet removes duplicates but not in the server's order; for example,
                    // ["x,y", "y"] yields the two words x and y in either order.
                    ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
                    StringBuilder sb = new StringBuilder();
                    // Joins the words with commas and no trailing separator, so x and y become
                    // "x,y"; with no words the dialog gets an empty string.
                    for (int i = 0; i < arrayList2.size(); i++) {
                        if (i == arrayList2.size() - 1) {
                            sb.append((String) arrayList2.get(i));
                        } else {
                            sb.append((String) arrayList2.get(i)).append(",");
                        }
                    }
                    RemindDialogs.showTextOnUi(sb.toString());
                }
            } else {
                String errMsg = json.getString("msg");
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(frag.fragmentActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
