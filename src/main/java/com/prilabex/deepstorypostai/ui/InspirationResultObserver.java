/*
 * Turns the reply body of the picture-to-video submit into a result on the banner video page. The
 * body arrives as a String through the LiveData this observer watches, and an empty body stands
 * for a failed call. Otherwise the JSON "code" picks one of four branches: record success, show an
 * upload tip, list risk words in a dialog, or show the server's message. All effects land on the
 * activity passed in, through its binding, its videoType and its videoParam.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import sytevo.HomeTab;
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

/**
 * Reply to the banner video page's picture-to-video submit, read as its sibling pages read it:
 * 1 success (history page opened), 2 risk words listed, 3 the named image's tip shown, any other
 * code shows msg.
 */
public final class InspirationResultObserver implements Observer {
    public final AiInspirationBannerVideoActivity activity;

    public InspirationResultObserver(AiInspirationBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null or empty body is caught here, before parsing, so JsonParser never sees it.
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = JsonParser.parse(str);
        int code = json.getInteger("code").intValue();
        if (code == 1) {
            // On success "result" holds the new item's id; it is logged only when the page has no
            // videoParam set.
            int id = CommonUtils.toInt(json.get("result"));
            if (activity.videoParam == null) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
            }
            UserManage.recordOppoBiometricCollect();
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        } else if (code == 3) {
            // Single mode shows its tip; double mode the tip of the image result names (0 left).
            if (activity.videoType == 1) {
                activity.binding.tvUploadTip.setVisibility(View.VISIBLE);
            } else if (activity.videoType == 2) {
                if (CommonUtils.toInt(json.getString("result")) == 0) {
                    activity.binding.tvLeftTip.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.tvRightTip.setVisibility(View.VISIBLE);
                }
            }
        } else if (code == 2) {
            // "result" is itself a JSON string decoded into ResultDTO; if it cannot be decoded, an
            // empty text is shown and nothing else happens.
            WarnCheckEntity.ResultDTO resultDTO = (WarnCheckEntity.ResultDTO) StringHelper.fromJson(WarnCheckEntity.ResultDTO.class, json.getString("result"));
            if (resultDTO == null) {
                RemindDialogs.showTextOnUi("");
                return;
            }
            List<String> words = new ArrayList<>();
            if (resultDTO.riskWords != null) {
                for (String word : resultDTO.riskWords) {
                    if (!TextUtils.isEmpty(word)) {
                        // One entry can hold several comma-joined words, so ["a,b", "b"] becomes
                        // a, b, b here.
                        words.addAll(Arrays.asList(word.split(",")));
                    }
                }
            }
            // The HashSet drops duplicates, so a, b, b is shown as "a,b" (the order is not fixed).
            RemindDialogs.showTextOnUi(TextUtils.join(",", new ArrayList<>(new HashSet<>(words))));
        } else {
            // The message toast is skipped when msg is missing or empty.
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
