/*
 * Tells the user that an own template's audio was refused as sensitive. The popup is a fixed
 * notice that the confirm button closes.
 */
package com.prilabex.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that the audio of an own template was refused as sensitive; the button closes it.
 */
public class PopAudioIllegal extends BasePopupWindow {
    public TextView titleText;
    public TextView contentText;
    public TextView confirmText;

    public PopAudioIllegal(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        // The remind layout is shared with the no-sound and too-long notices. Only the texts set
        // in onViewCreated tell them apart, so a change to its view ids breaks all three.
        return createPopupById(R.layout.pop_pic_sing_remind);
    }

    @Override
    public void onViewCreated(View view) {
        titleText = view.findViewById(R.id.tv_remind_title);
        contentText = view.findViewById(R.id.tv_remind_content);
        confirmText = view.findViewById(R.id.tv_remind_confirm);
        titleText.setText("音频不合规");
        contentText.setText("上传的音频包含敏感内容，请更换其他视频后重试");
        // The confirm button only dismisses the popup. No result or callback goes back to the page
        // that showed it.
        confirmText.setOnClickListener(v -> dismiss());
    }
}
