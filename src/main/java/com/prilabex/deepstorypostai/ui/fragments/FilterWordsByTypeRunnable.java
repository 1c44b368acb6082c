/*
 * Rebuilds the ChatRecordFragment word list so that it shows only the PromptWord constants whose
 * wordsType equals the given type. They stay in enum declaration order, and when none match the
 * adapter gets an empty list.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import java.util.ArrayList;

import prompts.PromptWord;

public final class FilterWordsByTypeRunnable implements Runnable {
    public final ChatRecordFragment fragment;
    public final int wordsType;
    public FilterWordsByTypeRunnable(ChatRecordFragment fragment, int wordsType) {
        this.fragment = fragment;
        this.wordsType = wordsType;
    }

    @Override
    public final void run() {
        int type = this.wordsType;
        ArrayList<PromptWord> filtered = new ArrayList<PromptWord>();
        for (PromptWord prompt : PromptWord.values()) {
            if (prompt.wordsType == type) {
                filtered.add(prompt);
            }
        }
        this.fragment.wordsAdapter.replaceItems(filtered);
    }
}
