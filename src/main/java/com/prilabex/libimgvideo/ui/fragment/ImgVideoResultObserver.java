/*
 * Handles the JSON reply delivered through LiveData after AiImgVideoThreeFragment submits an
 * image-to-video request, and the reply's code picks the path. Code 1 takes the integer result as
 * an id, logs it, counts it and may store the three cropped images under it. Code 2 shows the
 * server's risk words. Code 3 makes one image slot's violation view visible and disables the
 * generate button. Any other code toasts the server's msg. An empty reply only shows a
 * connection-failure toast.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import app.activity.AppBootstrap;
import app.callbacks.StringHelper;
import sytevo.HomeTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import json.JsonParser;

/**
 * 处理图生视频合成结果返回
 */
public final class ImgVideoResultObserver implements Observer {
    public final AiImgVideoThreeFragment fragment;

    public ImgVideoResultObserver(AiImgVideoThreeFragment aiImgVideoThreeFragment) {
        this.fragment = aiImgVideoThreeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoThreeFragment aiImgVideoThreeFragment = this.fragment;
        aiImgVideoThreeFragment.getClass();
        // A null or empty string counts as no reply: only the toast is shown and no JSON is
        // parsed.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiImgVideoThreeFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
            Integer code = json.getInteger("code");
            if (code.intValue() == 1) {
                // This integer becomes the id used in the event log and the key for the saved crop
                // images.
                int id = CommonUtils.toInt(json.getInteger("result"));
                // The event is logged only when the fragment holds no request parameters.
                if (aiImgVideoThreeFragment.requestParam == null) {
                    UserManage.logEvent(AppBootstrap.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
                }
                ImageToVideoPatam imageToVideoPatam = aiImgVideoThreeFragment.requestParam;
                // Crop images are saved only when request parameters exist and their videoType is
                // 3. All three paths are passed, whether or not each one was set.
                if (imageToVideoPatam != null && imageToVideoPatam.videoType == 3) {
                    CropImageManager instance = CropImageManager.getInstance();
                    String leftPath = aiImgVideoThreeFragment.leftImgPath;
                    String middlePath = aiImgVideoThreeFragment.middleImgPath;
                    String rightPath = aiImgVideoThreeFragment.rightImgPath;
                    instance.getClass();
                    CropImageManager.saveCropImages(id, leftPath, middlePath, rightPath);
                }
                // Drops the fragment's stored detailResult after this reply.
                if (aiImgVideoThreeFragment.detailResult != null) {
                    aiImgVideoThreeFragment.detailResult = null;
                }
                UserManage.recordOppoBiometricCollect();
                // Read, increment, write of the make counter: an unset preference reads as 0, so
                // the first handled reply stores 1.
                AppPrefs.setImgVideoMakeNum(AppPrefs.getPreferences().getInt("img_video_make_num", 0) + 1);
                ActionRecorder.getInstance().record(HomeTab.AI_IMG_VIDEO.id);
            } else if (code.intValue() == 2) {
                WarnCheckEntity.ResultDTO resultDTO = JsonParser.fromJson(WarnCheckEntity.ResultDTO.class, json.getString("result"));
                // A result that does not parse still calls the reminder, with empty text, and
                // handling stops there.
                if (resultDTO == null) {
                    RemindDialogs.showTextOnUi("");
                    return;
                }
                // Entries are split on commas, empty entries are skipped, and duplicates are then
                // removed through a HashSet. Example: riskWords ["a,b", "b", ""] gives a, b, b,
                // then the set {a, b}, shown as "a,b" or "b,a" because HashSet order is not
                // defined.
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
                // A comma goes between each pair of words and none after the last.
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
                String result = json.getString("result");
                // The result names the slot: 0 is left, 1 is middle, 2 is right. Any other value
                // marks no slot, yet the generate button is still disabled.
                if (CommonUtils.toInt(result) == 0) {
                    aiImgVideoThreeFragment.binding.thirdLeftViolation.setVisibility(View.VISIBLE);
                } else if (CommonUtils.toInt(result) == 1) {
                    aiImgVideoThreeFragment.binding.thirdMiddleViolation.setVisibility(View.VISIBLE);
                } else if (CommonUtils.toInt(result) == 2) {
                    aiImgVideoThreeFragment.binding.thirdRightViolation.setVisibility(View.VISIBLE);
                }
                aiImgVideoThreeFragment.setGenerateButtonEnabled(false);
            } else {
                // Unrecognised codes fall back to the server's msg, shown only when it is
                // non-empty.
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(aiImgVideoThreeFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
