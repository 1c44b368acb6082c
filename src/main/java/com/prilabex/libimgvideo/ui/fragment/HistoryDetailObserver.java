/*
 * Parses a history JSON string and stores it on the single-image fragment. The item is applied
 * only once the fragment's video config is also present.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import app.user.JsonParser;

public final class HistoryDetailObserver implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public HistoryDetailObserver(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiImgVideoSingleFragment aiImgVideoSingleFragment = this.fragment;
        String str = (String) obj;
        int i = AiImgVideoSingleFragment.INITIAL_STATE;
        AiImgVideoHistoryEntity.ListDTO listDTO = new JsonParser().fromJson(str, AiImgVideoHistoryEntity.ListDTO.class);
        // Stored even when parsing gives null, so an unparsable value clears the previous history
        // item.
        aiImgVideoSingleFragment.historyItem = listDTO;
        if (listDTO != null && aiImgVideoSingleFragment.videoConfig != null) {
            aiImgVideoSingleFragment.applyHistoryItem();
        }
    }
}
