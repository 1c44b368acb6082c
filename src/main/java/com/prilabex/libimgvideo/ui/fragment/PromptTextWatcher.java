/*
 * Reacts to edits of the text-to-video prompt, but only while the fragment is visible. Each edit
 * reports an event, refreshes the character counter and drops the linked history item or
 * inspiration once the text no longer equals its stored prompt. It then enables the make button
 * whenever the text is not empty.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class PromptTextWatcher implements TextWatcher {
    public final AiWordVideoFragment fragment;

    public PromptTextWatcher(AiWordVideoFragment aiWordVideoFragment) {
        this.fragment = aiWordVideoFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        AiWordVideoFragment aiWordVideoFragment = this.fragment;
        if (aiWordVideoFragment.isVisible()) {
            aiWordVideoFragment.appSetup.report(2, AppSetup.AI_VIDEO_PAGE);
            String obj = editable.toString();
            // Newlines and spaces are not counted, but tabs are; for example, "a b\nc" gives 3 and
            // shows "3/300".
            int length = obj.replaceAll("\n", "").replaceAll(" ", "").length();
            // Above 300 the count turns red; exactly 300 still shows in plain text.
            if (length > 300) {
                aiWordVideoFragment.binding.tvWords.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/300"));
            } else {
                aiWordVideoFragment.binding.tvWords.setText(length + "/" + String.valueOf(300));
            }
            AiImgVideoHistoryEntity.ListDTO listDTO = aiWordVideoFragment.historyItem;
            // Compared with the whole raw text, so even a changed space clears the link.
            if (listDTO != null && !obj.equals(listDTO.prompt)) {
                aiWordVideoFragment.historyItem = null;
            }
            InspirationListDTO inspirationListDTO = aiWordVideoFragment.inspirationDto;
            if (inspirationListDTO != null && !obj.equals(inspirationListDTO.inspirationWords)) {
                aiWordVideoFragment.inspirationDto = null;
            }
            // Uses the raw text, so a prompt of only spaces enables the button while the counter
            // shows 0.
            aiWordVideoFragment.refreshMakeButton(!TextUtils.isEmpty(obj));
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
