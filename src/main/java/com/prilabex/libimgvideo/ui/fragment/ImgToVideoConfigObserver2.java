package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import java.util.ArrayList;

/**
 * Applies the image-to-video config to the single-image page, as ConfigLoadObserver does for the
 * two-image page: the points, the guru entry (shown only with the Hailuo switch on), the idea
 * lists (without "拥抱" inspirations for these users), the person and scenery presets, the word
 * inspirations, and a history item that arrived before the config.
 */
public final class ImgToVideoConfigObserver2 implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public ImgToVideoConfigObserver2(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String response = (String) o;
        AiImgVideoSingleFragment frag = this.fragment;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(frag.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = JSON.parseObject(response);
        if (json.getIntValue("code") != 1) {
            String msg = json.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                UserManage.reportRequestError("imgtovideoconfig", msg);
                Toast.makeText(frag.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        frag.videoConfig = new Gson().fromJson(json.getString("result"), ImgToVideoConfigResultEntity.class);
        if (frag.videoConfig == null) {
            return;
        }
        frag.viewBinding.dsModeView.setVisibility(UserManage.isHailuoSwitchOn() ? View.VISIBLE : View.INVISIBLE);
        if (UserManage.isToutiaoOrAttributed() && frag.videoConfig.referenceVideos != null) {
            ArrayList<ImgToVideoConfigResultEntity.IdeaEntity> filtered = new ArrayList<>();
            for (ImgToVideoConfigResultEntity.IdeaEntity idea : frag.videoConfig.referenceVideos) {
                ImgToVideoConfigResultEntity.IdeaEntity copy = new ImgToVideoConfigResultEntity.IdeaEntity();
                copy.labelName = idea.labelName;
                copy.inspirationList = new ArrayList<>();
                for (InspirationListDTO item : idea.inspirationList) {
                    if (!item.inspirationWords.contains("拥抱")) {
                        copy.inspirationList.add(item);
                    }
                }
                filtered.add(copy);
            }
            frag.ideaEntities = filtered;
        } else {
            frag.ideaEntities = frag.videoConfig.referenceVideos;
        }
        if (frag.videoConfig.person != null) {
            frag.imageAdapter.replaceItems(frag.videoConfig.person);
        }
        if (frag.videoConfig.scenery != null) {
            frag.ideaAdapter.replaceItems(frag.videoConfig.scenery);
        }
        frag.showWordInspiration();
        if (frag.historyItem != null) {
            // Covers history that arrived before the config; HistoryDetailObserver covers the
            // opposite order.
            frag.applyHistoryItem();
        }
    }
}
