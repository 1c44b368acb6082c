/*
 * Receives the script-loading response as a JSON string and applies it to an
 * AiVideoAnswerActivity. A failed response or a null parsed book drops the activity into custom
 * mode, but history mode is never overwritten on any path. A parsed book fills the input, word
 * count and points request only when the activity did not come from history.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.mgr.UserManage;

import sytevo.MusicCreationMode;
import app.user.JsonParser;
import response.ResponseParser;

/**
 * 剧本数据加载回调
 */
public final class BookLoadCallback implements androidx.lifecycle.Observer {
    public final AiVideoAnswerActivity activity;

    public BookLoadCallback(AiVideoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        String json = (String) result;
        AiVideoAnswerActivity activity = this.activity;
        // The Observer is raw, so the value is cast to String; a non-String value throws
        // ClassCastException.
        ResponseDataEntity entity = ResponseParser.parse(json);
        if (!entity.isNormal) {
            if (activity.fromType != MusicCreationMode.History.id) {
                activity.fromType = MusicCreationMode.Custom.id;
            }
        } else {
            BookEntity book = new JsonParser().fromJson(BookEntity.class, entity.result);
            // currentBook is assigned even when it is null and also in history mode.
            activity.currentBook = book;
            if (book == null) {
                if (activity.fromType != MusicCreationMode.History.id) {
                    activity.fromType = MusicCreationMode.Custom.id;
                }
            } else if (activity.fromType != MusicCreationMode.History.id) {
                activity.inputText.setTextNow(book.bookContent);
                activity.updateWordCount(activity.currentBook.bookContent);
                activity.inputText.setEnabled(true);
                activity.requestPointsCalc();
                // Content at or above the word limit
                if (!TextUtils.isEmpty(activity.currentBook.bookContent)
                        && activity.countWords(activity.currentBook.bookContent) >= UserManage.maxWordCount) {
                    // Runs only when the content is non-empty and has at least maxWordCount words;
                    // with a limit of 500, exactly 500 words already refreshes the count and shows
                    // the tip.
                    activity.updatePointsCount();
                    activity.showOverLimitTip();
                }
            }
        }
    }
}
