/*
 * Fills the home fragment's novel list from a recommendation response. Loading is hidden first.
 * The string is then parsed through ResponseParser, and its result is decoded into a list of
 * BookEntity with a Gson TypeToken. An abnormal response, or a null or empty list, falls back to
 * loadBooks; otherwise at most eight books replace the adapter's items.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.entities.BookEntity;
import com.google.gson.reflect.TypeToken;
import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;

import java.lang.reflect.Type;
import java.util.List;

import app.net.ResponseParser;
import app.user.JsonParser;

public final class RecommendListObserver implements Observer {
    public final AiHomeFragment fragment;

    public RecommendListObserver(AiHomeFragment aiHomeFragment) {
        this.fragment = aiHomeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiHomeFragment aiHomeFragment = this.fragment;
        String str = (String) obj;
        boolean firstStart = AiHomeFragment.isFirstStart;
        // Loading is hidden before any branch, so it clears on the fallback paths too.
        aiHomeFragment.hideLoading();
        ResponseDataEntity response = ResponseParser.parse(str);
        if (!response.isNormal) {
            aiHomeFragment.loadBooks();
            return;
        }
        // The anonymous TypeToken subclass keeps the generic List<BookEntity> type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<List<BookEntity>>() {}.getType();
        List list = (List) new JsonParser().fromJson(response.result, type);
        if (list == null || list.size() == 0) {
            aiHomeFragment.loadBooks();
            return;
        }
        // Show at most eight entries
        if (list.size() > 8) {
            // subList returns a view of the parsed list; for example, twelve books keep indices 0
            // to 7.
            list = list.subList(0, 8);
        }
        aiHomeFragment.novelAdapter.items = list;
        aiHomeFragment.novelAdapter.refreshOnMain();
    }
}
