/*
 * Decides which popup the personal center shows after a share-command check. An abnormal reply,
 * haveShareCommand equal to 1, or a bookId of 0 or less shows PopHXLoginRemind. Otherwise
 * PopSendKLVideoRemind is shown, with bookId and paramType copied into its selectedIndex and
 * selectedCount fields.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.pop.PopHXLoginRemind;
import com.prilabex.baselib.pop.PopSendKLVideoRemind;
import com.prilabex.baselib.utils.CommonUtils;

import json.JsonObject;
import json.JsonParser;
import response.ResponseParser;

public final class PersonalCenterShareObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterShareObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiPersonalCenterActivity aiPersonalCenterActivity = this.activity;
        int defaultPage = AiPersonalCenterActivity.DEFAULT_PAGE;
        aiPersonalCenterActivity.getClass();
        ResponseDataEntity parse = ResponseParser.parse(str);
        if (!parse.isNormal) {
            new PopHXLoginRemind(aiPersonalCenterActivity).showPopupWindow();
            return;
        }
        JsonObject resultJson = JsonParser.parse(parse.result);
        // An existing share command takes precedence: bookId and paramType are not read at all in
        // that case.
        if (CommonUtils.toInt(resultJson.get("haveShareCommand")) == 1) {
            new PopHXLoginRemind(aiPersonalCenterActivity).showPopupWindow();
            return;
        }
        int bookId = CommonUtils.toInt(resultJson.get("bookId"));
        int paramType = CommonUtils.toInt(resultJson.get("paramType"));
        // For example, bookId 0 falls back to the same popup as the failure cases, while bookId 12
        // with paramType 2 opens the send popup with selectedIndex 12 and selectedCount 2.
        if (bookId <= 0) {
            new PopHXLoginRemind(aiPersonalCenterActivity).showPopupWindow();
        } else {
            PopSendKLVideoRemind popSendKLVideoRemind = new PopSendKLVideoRemind(aiPersonalCenterActivity, aiPersonalCenterActivity);
            // Both fields are assigned before showPopupWindow, so they are in place when the popup
            // appears.
            popSendKLVideoRemind.selectedIndex = bookId;
            popSendKLVideoRemind.selectedCount = paramType;
            popSendKLVideoRemind.showPopupWindow();
        }
    }
}
