/*
 * Receives the report-type reply for the single fragment's dance reminder popup and stores the
 * value on that popup.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.utils.CommonUtils;

public final class DoubleFragmentZaltaRelObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment f;
    public DoubleFragmentZaltaRelObserver(AiImgVideoSingleFragment f) { this.f = f; }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        // Empty replies and any code other than 1 are ignored.
        if (!TextUtils.isEmpty(json)) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);
            int code = jsonObject.getInteger("code");
            if (code == 1) {
                String reportType = jsonObject.getString("result");
                // The result string is converted with CommonUtils.toInt before it is stored.
                int convertedReportType = CommonUtils.toInt(reportType);
                // If no popup has been created yet, the value is dropped;
                // SingleFragmentZaltaRelObserver creates the popup.
                if (f.danceRemindPopup != null) {
                    f.danceRemindPopup.reportType = convertedReportType;
                }
            }
        }
    }
}
