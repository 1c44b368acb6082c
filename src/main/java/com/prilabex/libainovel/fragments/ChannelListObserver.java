/*
 * Receives the channel list response as a JSON string. It fills the fragment's adapter, or shows
 * the network view when the response is abnormal or the parsed list is null or empty.
 */
package com.prilabex.libainovel.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import app.base.BaseRecyclerAdapter;
import app.user.JsonParser;
import parsing.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class ChannelListObserver implements Observer {
   public final NovelAllChannelFragment fragment;

   public ChannelListObserver(NovelAllChannelFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      String jsonString = (String)value;
      NovelAllChannelFragment channelActivity = this.fragment;
      int channelId = NovelAllChannelFragment.defaultChannel;
      // ResponseParser sets isNormal; an abnormal response skips list parsing entirely.
      ResponseDataEntity responseEntity = ResponseParser.parse(jsonString);
      if (!responseEntity.isNormal) {
         channelActivity.binding.networkView.setVisibility(View.VISIBLE);
      } else {
         // NovelAllChannelFragment$3 supplies the full generic list type through getType(), so
         // JsonParser can build typed elements.
         Type novelListType = (new NovelAllChannelFragment$3()).getType();
         List novelList = (List)(new JsonParser()).fromJson(responseEntity.result, novelListType);
         if (novelList != null && novelList.size() != 0) {
            channelActivity.binding.networkView.setVisibility(View.GONE);
            BaseRecyclerAdapter novelAdapter = channelActivity.adapter;
            // Items are replaced as a whole, not appended, before refreshOnMain redraws the list.
            novelAdapter.items = novelList;
            channelActivity.adapter.refreshOnMain();
         } else {
            channelActivity.binding.networkView.setVisibility(View.VISIBLE);
         }
      }

   }
}
