/*
 * Parses the emitted JSON with Gson into a history ListDTO stored as historyItem on
 * AiImgVideoBFragment2. It restores the form only if configResult is already loaded; otherwise
 * ConfigLoadObserver restores it when the config arrives.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

/**
 * 历史数据 DTO 观察者
 */
public final class HistoryDtoObserver implements Observer {

    public final AiImgVideoBFragment2 fragment;

    public HistoryDtoObserver(AiImgVideoBFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiImgVideoBFragment2 frag = this.fragment;
        int i = AiImgVideoBFragment2.DEFAULT_FLAG;

        com.google.gson.Gson parser = new com.google.gson.Gson();
        frag.historyItem = parser.fromJson(str, AiImgVideoHistoryEntity.ListDTO.class);
        if (frag.historyItem != null && frag.configResult != null) {
            frag.restoreFromHistory();
        }
    }
}
