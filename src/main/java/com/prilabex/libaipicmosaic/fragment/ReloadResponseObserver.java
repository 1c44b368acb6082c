/*
 * Handles the retry response from the view model's redrawRetryJson. An empty response shows a
 * network-error toast. Code 1 requests the first page again, and any other code shows the server
 * message when there is one.
 */
package com.prilabex.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class ReloadResponseObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public ReloadResponseObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment = this.fragment;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject param = JSON.parseObject(str).getJSONObject("param");
        // Success doesn't patch the row in place; the whole first page is requested again, and the
        // list observer handles the response.
        if (param.getInteger("code").intValue() == 1) {
            mellaZoMosaicHistoryFragment.viewModel.loadRedrawList(0, 1);
            return;
        }
        String msg = param.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mellaZoMosaicHistoryFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
