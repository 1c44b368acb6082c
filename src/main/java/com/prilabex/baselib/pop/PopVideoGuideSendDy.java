package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown once a made video is in the album (pop_video_novel_guide_dy): suggests posting it on
 * Douyin. tv_send_dy closes the guide and opens Douyin; img_close only closes it.
 */
public class PopVideoGuideSendDy extends BasePopupWindow implements View.OnClickListener {
    public View sendButton;
    public View closeButton;

    public PopVideoGuideSendDy(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_novel_guide_dy);
    }

    @Override
    public void onViewCreated(View contentView) {
        sendButton = contentView.findViewById(R.id.tv_send_dy);
        closeButton = contentView.findViewById(R.id.img_close);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == sendButton) {
            CommonUtils.openDouyin();
        }
    }
}
