/*
 * Applies a dance task history response to ZaltaRelWorksFragment. A blank body or a code other
 * than 1 shows the empty view and a toast and returns. Otherwise it keeps only successful,
 * unexpired entities and clears hasMore when paging should end. It then either replaces the
 * adapter items (isRefresh 1) or appends them, and redraws on the delivering thread.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.CommonHelpers;
import app.callbacks.LogHelpers;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;
import json.JsonParser;

public final class ZaltaRelResultObserver implements Observer {

    public final ZaltaRelWorksFragment fragment;

    public ZaltaRelResultObserver(ZaltaRelWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String json = (String) obj;
        // Reset before any early return, so ZaltaRelLoadMoreObserver can request again after a
        // failure.
        fragment.loading = false;
        if (TextUtils.isEmpty(json)) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject root = JsonParser.parse(json);
        // This response uses the keys responseParam and isRefresh, not the param and is_refresh
        // keys read by the other history observers.
        JsonObject param = root.getJsonObject("responseParam");
        int isRefresh = root.getInt("isRefresh");
        Integer code = param.getInt("code");
        if (code != 1) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            // Failures are logged under dancetaskworks with their code and message, and the list
            // is left unchanged.
            LogHelpers.saveUserInfo("&code=", code, "dancetaskworks", msg);
            return;
        }

        String resultJson = param.getString("result");
        // The anonymous MellaZoDanceWorksFragment$5 supplies the Type for CommonHelpers.fromJson.
        List<ZaltaRelHistoryEntity> rawList = (List<ZaltaRelHistoryEntity>) CommonHelpers.fromJson(resultJson, new MellaZoDanceWorksFragment$5().getType());
        ArrayList<ZaltaRelHistoryEntity> validList = new ArrayList<>();
        for (ZaltaRelHistoryEntity entity : rawList) {
            boolean expired = FileUtils.isExpired(entity.addTime);
            if (entity.getIsSuccess() && !expired) {
                validList.add(entity);
            }
        }

        // Paging stops on any count but 50. The count is taken from the server page, before
        // failed or expired items are dropped above; a page with none left ends paging, as the
        // cursor (the last shown item) could not move on.
        if (rawList.size() != 50 || validList.isEmpty()) {
            fragment.hasMore = false;
        }
        // Example: a load-more page (isRefresh 0) with nothing valid keeps the view hidden while
        // rows exist, but a refresh with nothing valid shows it.
        if (validList.size() == 0 && (isRefresh == 1 || fragment.adapter.items.size() == 0)) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.emptyView.setVisibility(View.GONE);
        }

        if (isRefresh == 1) {
            // replaceItems swaps in the new list, and both branches redraw through refreshOnMain.
            fragment.adapter.replaceItems(validList);
            fragment.adapter.refreshOnMain();
        } else {
            fragment.adapter.items.addAll(validList);
            fragment.adapter.refreshOnMain();
        }
    }
}
