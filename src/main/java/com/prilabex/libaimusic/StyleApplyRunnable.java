/*
 * Hides the style-loading panel and resets all five song settings, then writes four of them into
 * their rows. With index 1, genre and emotion come from the recommended style; any other index
 * uses fixed values. Instruments, rhythm and gender always get fixed values. The genre row gets a
 * different background drawable from the emotion and instrument rows.
 */
package com.prilabex.libaimusic;

import android.view.View;

import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;

/**
 * 风格样式应用逻辑
 */
public final class StyleApplyRunnable implements Runnable {
    public final int index;
    public final AiMusicRecStyleEntity style;
    public final AiMusicScriptAnswerActivity activity;

    public StyleApplyRunnable(AiMusicScriptAnswerActivity activity, int index, AiMusicRecStyleEntity style) {
        this.activity = activity;
        this.index = index;
        this.style = style;
    }

    @Override
    public void run() {
        AiMusicScriptAnswerActivity act = this.activity;
        int index = this.index;
        AiMusicRecStyleEntity style = this.style;
        act.binding.rlLoadMusicStyle.setVisibility(View.GONE);
        // Only this branch reads style, so with any other index style may be null.
        if (index == 1) {
            act.musicTypeName = style.getMusicGenre();
            act.musicEmotionName = style.getMusicEmotions();
        } else {
            act.musicTypeName = "流行";
            act.musicEmotionName = "欢快";
        }
        act.instrumentsName = "默认";
        act.rhythmName = "默认";
        // musicGender is reset here but shown in no row by this runnable.
        act.musicGender = "随机";
        // The rhythm row's background is left unchanged.
        act.binding.llMusicEmotion.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round8);
        act.binding.llInstrumentsType.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round8);
        act.binding.llMusicType.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_172d48_round8);
        act.binding.tvMusicType.setText(act.musicTypeName);
        act.binding.tvMusicEmotion.setText(act.musicEmotionName);
        act.binding.tvInstrumentsType.setText(act.instrumentsName);
        act.binding.tvMusicRhythm.setText(act.rhythmName);
    }
}
