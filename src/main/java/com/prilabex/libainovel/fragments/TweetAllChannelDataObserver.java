/*
 * Applies each channel response to TweetAllChannelFragment. The string is parsed, a normal result
 * is deserialized into a list, and binding.groupView is hidden when that list has items and shown
 * otherwise.
 */
package com.prilabex.libainovel.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import app.user.JsonParser;
import parsing.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class TweetAllChannelDataObserver implements Observer {

    public final TweetAllChannelFragment fragment;

    public TweetAllChannelDataObserver(TweetAllChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The LiveData value must be a String, or this cast fails.
        String response = (String) object;
        TweetAllChannelFragment fragment = this.fragment;
        ResponseDataEntity entity = ResponseParser.parse(response);
        // An abnormal response leaves the adapter untouched and only shows the view.
        if (!entity.isNormal) {
            ((ConstraintLayout) fragment.binding.groupView).setVisibility(View.VISIBLE);
        } else {
            // The type token's Type describes the target list for the JSON parser.
            Type type = new TweetAllChannelFragment$3().getType();
            List list = (List) new JsonParser().fromJson(entity.result, type);
            // An empty result shows the network hint instead of the list
            if (list != null && list.size() != 0) {
                ((ConstraintLayout) fragment.binding.groupView).setVisibility(View.GONE);
                // The adapter is replaced only in this branch, so earlier items survive empty or
                // failed responses.
                fragment.adapter.replaceItems(list);
            } else {
                ((ConstraintLayout) fragment.binding.groupView).setVisibility(View.VISIBLE);
            }
        }
    }
}
