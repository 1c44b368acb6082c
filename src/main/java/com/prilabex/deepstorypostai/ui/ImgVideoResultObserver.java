/*
 * Handles the server reply to an image-to-video request. An empty reply shows a network error
 * toast; otherwise the JSON code picks the branch. Code 1 counts the make for tracking, saves or
 * logs the new record and records the action. Code 2 shows the flagged risk words, code 3 reveals
 * one of three result tips, and any other code toasts the server message.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import sytevo.HomeTab;
import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import json.JsonObject;
import json.JsonParser;

public final class ImgVideoResultObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public ImgVideoResultObserver(AiViDuImgVideoActivity aiViDuImgVideoActivity) {
        this.activity = aiViDuImgVideoActivity;
    }

    @Override
    public final void onChanged(Object value) {
        String str = (String) value;
        AiViDuImgVideoActivity activity = this.activity;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject e = JsonParser.parseObject(str);
        int intValue = e.getInteger("code").intValue();
        if (intValue == 1) {
            // The make count lives in preferences, and the next value picks a tracking event.
            // Makes one to five report events 4 to 8, every make from ten on reports 9, and makes
            // six to nine report none.
            int inspirationPlayMakeNum = AppPrefs.getInspirationPlayMakeNum() + 1;
            if (inspirationPlayMakeNum == 1) {
                activity.trackManager.report(4, AppSetup.makeCountTrackKey);
            }
            if (inspirationPlayMakeNum == 2) {
                activity.trackManager.report(5, AppSetup.makeCountTrackKey);
            }
            if (inspirationPlayMakeNum == 3) {
                activity.trackManager.report(6, AppSetup.makeCountTrackKey);
            }
            if (inspirationPlayMakeNum == 4) {
                activity.trackManager.report(7, AppSetup.makeCountTrackKey);
            }
            if (inspirationPlayMakeNum == 5) {
                activity.trackManager.report(8, AppSetup.makeCountTrackKey);
            }
            if (inspirationPlayMakeNum >= 10) {
                activity.trackManager.report(9, AppSetup.makeCountTrackKey);
            }

            AppPrefs.setInspirationPlayMakeNum(inspirationPlayMakeNum);
            // The sameId event is reported only when the user same number is 1 and requestParam
            // carries a positive sameId3.
            if (UserManage.getUserSameNum() == 1 && activity.requestParam != null && activity.requestParam.sameId3 > 0) {
                activity.trackManager.report(4, AppSetup.sameIdTrackKey);
            }

            // The result field carries the id of the new task. With request params it is saved
            // together with the three image paths; without them it is only logged as an event.
            int num = CommonUtils.toInt(e.getInteger("result"));
            if (activity.requestParam != null) {
                CropImageManager.getInstance().saveImageVideoRecord(num, activity.leftImagePath, activity.middleImagePath, activity.rightImagePath);
            }
            if (activity.requestParam == null) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + num);
            }

            UserManage.recordOppoBiometricCollect();
            ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
        } else if (intValue == 2) {
            // Code 2 carries a warning check result as JSON. If it cannot be parsed, showTextOnUi
            // is still called, with empty text.
            WarnCheckEntity.ResultDTO resultDTO = (WarnCheckEntity.ResultDTO) StringHelper.fromJson(WarnCheckEntity.ResultDTO.class, e.getString("result"));
            if (resultDTO == null) {
                RemindDialogs.showTextOnUi("");
                return;
            }

            List<String> list = resultDTO.riskWords;
            ArrayList arrayList = new ArrayList();
            // An entry can hold several comma-separated words, so it is split. For example,
            // ["a,b", "c"] becomes a, b, c, and empty entries are skipped.
            if (list != null && list.size() > 0) {
                for (String str2 : list) {
                    if (!TextUtils.isEmpty(str2)) {
                        if (str2.contains(",")) {
                            arrayList.addAll(Arrays.asList(str2.split(",")));
                        } else {
                            arrayList.add(str2);
                        }
                    }
                }
            }
            // Passing the words through a HashSet removes duplicates but does not keep their
            // order.
            ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
            StringBuilder sb = new StringBuilder();
            // Joins the words with commas and no trailing comma, so a and b become "a,b".
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                if (i2 == arrayList2.size() - 1) {
                    sb.append((String) arrayList2.get(i2));
                } else {
                    sb.append((String) arrayList2.get(i2));
                    sb.append(",");
                }
            }
            RemindDialogs.showTextOnUi(sb.toString());
        } else if (intValue == 3) {
            // The result is a tip index: 0, 1 and 2 each make one tip view visible, and any other
            // value shows nothing.
            String result = e.getString("result");
            if (CommonUtils.toInt(result) == 0) {
                activity.binding.resultTipZero.setVisibility(View.VISIBLE);
            } else if (CommonUtils.toInt(result) == 1) {
                activity.binding.resultTipOne.setVisibility(View.VISIBLE);
            } else if (CommonUtils.toInt(result) == 2) {
                activity.binding.resultTipTwo.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other code the message is shown only when it is not empty.
            String msg = e.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
