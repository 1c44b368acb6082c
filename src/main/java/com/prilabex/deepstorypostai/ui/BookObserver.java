/*
 * Turns a raw string response into the activity's book and refreshes its tweet-type badge.
 * ResponseParser.parse builds the entity, and only a normal response is decoded with Gson into a
 * BookEntity, which is stored on the activity before any view is touched. Once a book exists the
 * badge is shown and styled, and a pending share request runs, so sharing starts only after the
 * book has loaded.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.deepstorypostai.R;

import response.ResponseParser;

public final class BookObserver implements Observer {
    public final AiVideoScheduleActivity activity;

    public BookObserver(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ResponseDataEntity responseDataEntity = ResponseParser.parse((String) obj);
        AiVideoScheduleActivity aiVideoScheduleActivity = activity;
        // A response that is not normal changes nothing, so any book loaded earlier stays in
        // place.
        if (responseDataEntity.isNormal) {
            aiVideoScheduleActivity.book = new com.google.gson.Gson().fromJson(responseDataEntity.result, BookEntity.class);
            if (activity.book != null) {
                activity.binding.tweetTypeView.setVisibility(View.VISIBLE);
                // Only tweetType 1 gets the first label and the blue badge; every other value gets
                // the second label and the purple badge.
                if (activity.book.tweetType == 1) {
                    activity.binding.tweetTypeView.setText("口令推文");
                    activity.binding.tweetTypeView.setBackground(activity.getDrawable(R.drawable.hook_blue_btn));
                } else {
                    activity.binding.tweetTypeView.setText("直链推文");
                    activity.binding.tweetTypeView.setBackground(activity.getDrawable(R.drawable.hook_purple_btn));
                }
                if (activity.toSendDy) {
                    activity.shareVideo();
                }
            }
        }
    }
}
