/*
 * Turns a book-detail response into a BookEntity kept on the result screen and shows the
 * tweet-type label from it. A share that was asked for before the book arrived runs once the book
 * is set.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.ResponseDataEntity;

import app.user.JsonParser;
import response.ResponseParser;

/**
 * 监听书籍信息
 */
public final class BookInfoObserver implements Observer {
    /**
     * Screen that receives the parsed book and owns the label and the pending-share flag.
     */
    public final AiVideoMakeResultActivity activity;

    public BookInfoObserver(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String result = (String) o;
        // Responses that are not normal are ignored, so the label stays in its current state.
        ResponseDataEntity entity = ResponseParser.parse(result);
        if (entity.isNormal) {
            // The field is overwritten even when parsing yields null, so a failed parse clears any
            // earlier book.
            activity.bookEntity = new JsonParser().fromJson(BookEntity.class, entity.result);
            if (activity.bookEntity != null) {
                activity.binding.tvTweetType.setVisibility(View.VISIBLE);
                // Only tweetType 1 takes the first label and drawable. Every other value,
                // including 0 or unknown codes, falls to the second branch.
                if (activity.bookEntity.tweetType == 1) {
                    activity.binding.tvTweetType.setText("口令推文");
                    activity.binding.tvTweetType.setBackground(activity.getDrawable(2131231586));
                } else {
                    activity.binding.tvTweetType.setText("直链推文");
                    activity.binding.tvTweetType.setBackground(activity.getDrawable(2131231587));
                }
                // A share request is waited on until the book is known and then carried out here.
                if (activity.sendDyRequested) {
                    activity.shareVideoToDy();
                }
            }
        }
    }
}
