package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import chat.PresetWord;

import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

public final class PresetWordClickListener implements View.OnClickListener {
    public final PresetWordAdapter adapter;
    public final PresetWord word;

    public PresetWordClickListener(PresetWordAdapter adapter, PresetWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        PresetWordAdapter.PresetWordListener presetWordListener = adapter.listener;
        if (presetWordListener != null) {
            PresetWord presetWord = word;
            // The listener must be a ChatRecordFragment; any other implementation throws
            // ClassCastException here.
            ChatRecordFragment fragment = (ChatRecordFragment) presetWordListener;

            // Clear, fill, then press send, so exactly the preset text is sent with nothing left
            // over from earlier typing.
            fragment.binding.inputView.clearInput();
            fragment.binding.inputView.setInputContent(presetWord.word);
            fragment.binding.btnSend.performClick();
        }
    }
}
