/*
 * Sends a preset word as a chat message: the word is written into the input view of the listener,
 * which must be a ChatRecordFragment, and the send button is clicked in code.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import prompts.PromptWord;

import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

public final class PresetWordClickListener implements View.OnClickListener {
    public final PresetWordAdapter adapter;
    public final PromptWord word;

    public PresetWordClickListener(PresetWordAdapter adapter, PromptWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        PresetWordAdapter.PresetWordListener presetWordListener = adapter.listener;
        if (presetWordListener != null) {
            PromptWord presetWord = word;
            ChatRecordFragment fragment = (ChatRecordFragment) presetWordListener;

            // An empty string is written first and the word second, so the word is the last
            // content set before the send button is clicked.
            fragment.binding.inputView.setInputContent("");
            fragment.binding.inputView.setInputContent(presetWord.word);
            fragment.binding.sendButton.performClick();
        }
    }
}
