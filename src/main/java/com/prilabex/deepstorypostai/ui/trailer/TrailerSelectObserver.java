/*
 * Reacts to each change of the selected-works list: with no items it disables the confirm button,
 * shows the empty hint and resets the label; otherwise it enables the button, hides the hint and
 * shows the count. Every change, the empty list included, is also saved into the last trailer
 * settings kept by UserManage.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.util.List;
import java.util.Locale;

public final class TrailerSelectObserver implements Observer {
    public final AiTrailerWorksSelectActivity activity;

    public TrailerSelectObserver(AiTrailerWorksSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast is unchecked; a null value would fail at size().
        List selectList = (List) obj;
        AiTrailerWorksSelectActivity activity = this.activity;
        int likeListSize = selectList.size();
        if (likeListSize == 0) {
            activity.confirmButton.setEnabled(false);
            activity.emptyHint.setVisibility(View.VISIBLE);
            activity.confirmButton.setText("确定");
        } else {
            activity.confirmButton.setEnabled(true);
            activity.emptyHint.setVisibility(View.GONE);
            // For example, three picks give the label "确定（已选3个）".
            activity.confirmButton.setText(String.format(Locale.CHINA, "确定（已选%s个）", likeListSize));
        }
        LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
        lastTrailerSetEntity.setTrailerSelectList(selectList);
        UserManage.saveLastTrailerSet(lastTrailerSetEntity);

    }
}
