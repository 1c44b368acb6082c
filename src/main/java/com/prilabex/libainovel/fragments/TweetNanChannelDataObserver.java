/*
 * Applies each channel response to TweetNanChannelFragment. A normal response with a non-empty
 * list hides binding.networkView and replaces the adapter's items; an abnormal or empty one shows
 * networkView.
 */
package com.prilabex.libainovel.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import app.user.JsonParser;
import parsing.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class TweetNanChannelDataObserver implements Observer {

    public final TweetNanChannelFragment fragment;

    public TweetNanChannelDataObserver(TweetNanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The LiveData value must be a String.
        String response = (String) object;
        TweetNanChannelFragment fragment = this.fragment;
        ResponseDataEntity entity = ResponseParser.parse(response);
        if (!entity.isNormal) {
            // On an abnormal response the adapter keeps its previous items.
            fragment.binding.networkView.setVisibility(View.VISIBLE);
        } else {
            // The token's Type tells the JSON parser which generic list to produce.
            Type type = new TweetNanChannelFragment$3().getType();
            List list = (List) new JsonParser().fromJson(entity.result, type);
            // An empty result shows the network hint instead of the list
            if (list != null && list.size() != 0) {
                fragment.binding.networkView.setVisibility(View.GONE);
                // This is the only place the adapter changes, so it changes only on non-empty
                // results.
                fragment.adapter.replaceItems(list);
            } else {
                fragment.binding.networkView.setVisibility(View.VISIBLE);
            }
        }
    }
}
