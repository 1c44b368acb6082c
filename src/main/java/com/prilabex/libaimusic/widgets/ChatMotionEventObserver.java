package com.prilabex.libaimusic.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicTaskCodes;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;

import sytevo.VideoMakeAction;

/**
 * Follows the music input: the counter shows the characters typed (spaces and line feeds not
 * counted) against the tab's limit (100 for an idea; for words, the limit of the model in use),
 * the fragment gets the count, and its button reads "继续" while the input is empty, else the
 * tab's action.
 */
public final class ChatMotionEventObserver implements TextWatcher {
    public final AiMusicEditWidget widget;

    public ChatMotionEventObserver(AiMusicEditWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.toString().replaceAll("\n", "").replaceAll(" ", "").length();
        int limit = widget.songWordsMode ? (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB) : 100;
        widget.wordsLimitText.setText(count + "/" + limit);
        if (widget.musicBornModeListener instanceof AiMusicFragment) {
            AiMusicFragment fragment = (AiMusicFragment) widget.musicBornModeListener;
            fragment.wordCount = count;
            if (fragment.actionButton == null) {
                return;
            }
            if (count == 0) {
                fragment.actionButton.setText(VideoMakeAction.Continue.name);
            } else if (widget.songWordsMode) {
                fragment.actionButton.setText(R.string.string_use_words_born_song);
            } else if (widget.musicWithWordsMode) {
                fragment.actionButton.setText(R.string.string_use_inspiration_born_song_words);
            } else {
                fragment.actionButton.setText(R.string.string_use_idea_born_music_without_words);
            }
        }
    }
}
