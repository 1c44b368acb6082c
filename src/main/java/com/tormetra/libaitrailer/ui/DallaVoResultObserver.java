/*
 * Applies a human task history response to DallaVoWorksFragment. A blank body or a param code
 * other than 1 shows the empty view and a toast and returns. Otherwise it filters the parsed list
 * to successful, unexpired items and clears hasMore when paging should end. The kept items either
 * replace the adapter contents (root is_refresh 1) or are appended, and the views are updated on
 * the thread that delivers the value.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;
import json.JsonParser;

public final class DallaVoResultObserver implements Observer {

    public final DallaVoWorksFragment fragment;

    public DallaVoResultObserver(DallaVoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String json = (String) obj;
        // Reset before any early return, so DallaVoLoadMoreObserver is not left blocked after a
        // failed response.
        fragment.loading = false;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }

        JsonObject root = JsonParser.parse(json);
        JsonObject param = root.getJsonObject("param");
        int isRefresh = root.getInt("is_refresh");
        Integer code = param.getInt("code");
        // A failure shows the empty view even when the adapter still holds rows from earlier
        // pages.
        if (code != 1) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            LogHelpers.saveUserInfo("&code=", code, "humantaskhistory", msg);
            return;
        }

        String resultJson = param.getString("result");
        // The anonymous DallaVoWorksFragment$5 supplies the Type passed to CommonHelpers.fromJson.
        List<DallaVoHistoryItemEntity> rawList = (List<DallaVoHistoryItemEntity>) CommonHelpers.fromJson(resultJson, new DallaVoWorksFragment$5().getType());
        ArrayList<DallaVoHistoryItemEntity> validList = new ArrayList<>();
        for (DallaVoHistoryItemEntity item : rawList) {
            boolean expired = FileUtils.isExpired(item.addTime);
            if (item.getIsSuccess() && !expired) {
                validList.add(item);
            }
        }

        // Paging stops on any count but 50. The full server page is counted, before failed or
        // expired items are dropped, so a full page keeps paging on; a page with none left ends
        // it, as the cursor (the last shown item) could not move on.
        if (rawList.size() != 50 || validList.isEmpty()) {
            fragment.hasMore = false;
        }
        // Example: a load-more page (is_refresh 0) with no valid items leaves the view hidden
        // while rows exist, but a refresh with no valid items shows it.
        if (validList.size() == 0 && (isRefresh == 1 || fragment.adapter.items.size() == 0)) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.emptyView.setVisibility(View.GONE);
        }

        if (isRefresh == 1) {
            // setItems swaps in the new list, and both branches call refreshOnMain to redraw.
            fragment.adapter.setItems(validList);
            fragment.adapter.refreshOnMain();
        } else {
            fragment.adapter.items.addAll(validList);
            fragment.adapter.refreshOnMain();
        }
    }
}
