/*
 * Turns a history-page JSON response into list contents for CalnoVikWorksFragment. A blank body or
 * a param code other than 1 shows the empty view and a toast and returns. Otherwise it keeps only
 * successful, unexpired items, clears shouldRefresh when paging should stop, and then, on the
 * activity's UI thread, either replaces the adapter items (is_refresh 1) or appends to them. The
 * isLoading flag it resets is the one CalnoVikLoadMoreObserver sets.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;

import com.prilabex.baselib.utils.FileUtils;


import json.JsonObject;
import json.JsonParser;

public final class CalnoVikResultObserver implements Observer {

    public final CalnoVikWorksFragment fragment;

    public CalnoVikResultObserver(CalnoVikWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String json = (String) obj;
        // Reset before any early return, so a failed response still lets the next load-more signal
        // send a request.
        fragment.isLoading = false;
        if (TextUtils.isEmpty(json)) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject root = JsonParser.parse(json);
        JsonObject param = root.getJsonObject("param");
        // is_refresh is read from the root, while code, msg and result sit inside param; only
        // is_refresh 1 replaces the list below.
        int isRefresh = root.getInt("is_refresh");
        Integer code = param.getInt("code");
        if (code != 1) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            // The failure is logged with its code and message, and the current list is left as it
            // was.
            LogHelpers.saveUserInfo("&code=", code, "humantaskhistory", msg);
            return;
        }

        String resultJson = param.getString("result");
        // The anonymous CalnoVikWorksFragment$5 supplies the Type that CommonHelpers.fromJson uses
        // to build the list.
        List<CalnoVikHistoryItemEntity> rawList = (List<CalnoVikHistoryItemEntity>) CommonHelpers.fromJson(resultJson, new CalnoVikWorksFragment$5().getType());
        ArrayList validList = new ArrayList<>();
        for (CalnoVikHistoryItemEntity item : rawList) {
            boolean expired = FileUtils.isExpired(item.addTime);
            if (item.getIsSuccess() && !expired) {
                validList.add(item);
            }
        }

        // Any count but 50 clears shouldRefresh, which stops further load-more requests. Items
        // dropped above still count toward the 50; a page with none left ends paging, as the
        // cursor (the last shown item) could not move on.
        if (rawList.size() != 50 || validList.isEmpty()) {
            fragment.shouldRefresh = false;
        }

        fragment.fragmentActivity.runOnUiThread(() -> {
            // Example: a load-more page with no valid items keeps the empty view hidden while the
            // adapter already has rows, but a refresh with no valid items shows it.
            fragment.binding.emptyView.setVisibility(validList.isEmpty() && (isRefresh == 1 || fragment.adapter.items.isEmpty()) ? View.VISIBLE : View.GONE);
            if (isRefresh == 1) {
                fragment.adapter.replaceItems(validList);
            } else {
                fragment.adapter.items.addAll(validList);
            }
            fragment.adapter.refreshOnMain();
        });
    }
}
