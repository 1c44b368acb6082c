/*
 * Handles the JSON reply to a video submission from AiImgVideoBFragment2, and the reply's code
 * picks the path. Code 1 turns guru mode off, then logs and counts the result. Code 2 shows the
 * server's risk words. Code 3 marks the left or right image's violation view and disables
 * submitting. Any other code toasts the server message. An empty reply only shows a
 * connection-failure toast.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import sytevo.HomeTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import json.JsonParser;

public final class SameIdeaResultObserver implements Observer {
    public final AiImgVideoBFragment2 fragment;

    public SameIdeaResultObserver(AiImgVideoBFragment2 aiImgVideoBFragment2) {
        this.fragment = aiImgVideoBFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoBFragment2 aiImgVideoBFragment2 = this.fragment;
        aiImgVideoBFragment2.getClass();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiImgVideoBFragment2.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
        Integer code = json.getInteger("code");
        if (code.intValue() == 1) {
            // Guru mode is switched off before anything else on this path.
            aiImgVideoBFragment2.setGuruMode(false);
            int id = CommonUtils.toInt(json.getInteger("result"));
            // The event is logged only when the fragment holds no videoParam.
            if (aiImgVideoBFragment2.videoParam == null) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
            }
            // Drops the stored detailBean after this reply.
            if (aiImgVideoBFragment2.detailBean != null) {
                aiImgVideoBFragment2.detailBean = null;
            }
            UserManage.recordOppoBiometricCollect();
            // The counter reads 0 when unset, so the first counted reply stores 1.
            AppPrefs.setImgVideoMakeNum(AppPrefs.getPreferences().getInt("img_video_make_num", 0) + 1);
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        } else if (code.intValue() == 2) {
            WarnCheckEntity.ResultDTO resultDTO = JsonParser.fromJson(WarnCheckEntity.ResultDTO.class, json.getString("result"));
            // A result that cannot be parsed ends with a reminder call that has empty text.
            if (resultDTO == null) {
                RemindDialogs.showTextOnUi("");
                return;
            }
            // Comma-joined entries are split, empty ones skipped and duplicates removed. So
            // riskWords ["x,y", "y"] shows "x,y" or "y,x", because HashSet order is not fixed.
            ArrayList words = new ArrayList();
            List<String> list = resultDTO.riskWords;
            if (list != null && list.size() > 0) {
                for (String word : list) {
                    if (!TextUtils.isEmpty(word)) {
                        if (word.contains(",")) {
                            words.addAll(Arrays.asList(word.split(",")));
                        } else {
                            words.add(word);
                        }
                    }
                }
            }
            ArrayList distinctWords = new ArrayList(new HashSet(words));
            StringBuilder sb = new StringBuilder();
            // A comma goes between words but not after the last one.
            for (int index = 0; index < distinctWords.size(); index++) {
                if (index == distinctWords.size() - 1) {
                    sb.append((String) distinctWords.get(index));
                } else {
                    sb.append((String) distinctWords.get(index));
                    sb.append(",");
                }
            }
            RemindDialogs.showTextOnUi(sb.toString());
        } else if (code.intValue() == 3) {
            // Only 0 means the left image; every other result, not just 1, marks the right image.
            if (CommonUtils.toInt(json.getString("result")) == 0) {
                aiImgVideoBFragment2.binding.doubleLeftViolation.setVisibility(View.VISIBLE);
            } else {
                aiImgVideoBFragment2.binding.doubleRightViolation.setVisibility(View.VISIBLE);
            }
            // Submitting is disabled whichever side was marked.
            aiImgVideoBFragment2.updateSubmitButton(false);
        } else {
            // With no usable msg, an unrecognised code ends silently.
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(aiImgVideoBFragment2.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
