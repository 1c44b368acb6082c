/*
 * Forwards a Boolean loading state from LiveData to NovelAllChannelFragment, showing its loading
 * indicator on true and hiding it on false.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

public final class FragmentLoadingObserver implements Observer {
   public final NovelAllChannelFragment fragment;

   public FragmentLoadingObserver(NovelAllChannelFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      Boolean loading = (Boolean)value;
      // Unboxing requires the LiveData to carry non-null values.
      boolean show = loading;
      if (show) {
         this.fragment.showLoading();
      } else {
         this.fragment.hideLoading();
      }
   }
}
