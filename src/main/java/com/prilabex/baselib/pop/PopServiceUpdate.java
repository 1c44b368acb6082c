/*
 * Shows a service notice in a popup. The caller puts the text into tipText, and the confirm button
 * only dismisses the popup.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 服务调整/停服公告：显示服务端给的提示语，点“知道了”关闭。
 */
public class PopServiceUpdate extends BasePopupWindow {
    /**
     * This class never writes the text; the caller has to fill it, or the notice shows only what
     * the layout holds.
     */
    public TextView tipText;
    public TextView confirmButton;

    public PopServiceUpdate(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_service_update);
    }

    @Override
    public void onViewCreated(View contentView) {
        tipText = contentView.findViewById(R.id.tv_content);
        confirmButton = contentView.findViewById(R.id.tv_correct);
        confirmButton.setOnClickListener(v -> dismiss());
    }
}
