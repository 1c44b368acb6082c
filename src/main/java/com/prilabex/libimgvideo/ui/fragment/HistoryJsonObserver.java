/*
 * Parses the emitted JSON with Gson into a history ListDTO stored as historyItem on
 * AiImgVideoThreeFragment. It calls restoreFromHistory only when configResult is already set, so
 * history that comes first is kept but not yet applied.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

/**
 * 历史 JSON 数据观察者
 */
public final class HistoryJsonObserver implements Observer {

    public final AiImgVideoThreeFragment fragment;

    public HistoryJsonObserver(AiImgVideoThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiImgVideoThreeFragment frag = this.fragment;
        int i = AiImgVideoThreeFragment.IDLE_STATE;

        com.google.gson.Gson parser = new com.google.gson.Gson();
        frag.historyItem = parser.fromJson(str, AiImgVideoHistoryEntity.ListDTO.class);
        if (frag.historyItem != null && frag.configResult != null) {
            frag.restoreFromHistory();
        }
    }
}
