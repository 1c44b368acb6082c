package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/** Tip under the result page's progress button: where the making progress of a trailer is kept. */
public class PopWatchProgressWindow extends BasePopupWindow {
    public final TextView tipText;

    public PopWatchProgressWindow(Context context) {
        super(context);
        tipText = new TextView(context);
        tipText.setText("宣传片生成需要几分钟，可以先离开本页，生成进度可在历史记录中查看");
        tipText.setTextColor(Color.WHITE);
        tipText.setBackgroundColor(Color.parseColor("#CC000000"));
        tipText.setPadding(24, 16, 24, 16);
        setContentView(tipText);
        setOutSideDismiss(true);
    }
}
