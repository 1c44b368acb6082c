/*
 * Popup that inflates pop_test_video_show_layout and exposes its close button and platform
 * VideoView as public fields. The close button dismisses the popup. Nothing here gives the video
 * view any content, so whoever shows the popup must set it up through the public field.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopTestVideoShow extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public VideoView videoView;

    public PopTestVideoShow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_test_video_show_layout);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.close_button);
        videoView = contentView.findViewById(R.id.video_view);
        closeButton.setOnClickListener(PopTestVideoShow.this);
    }

    @Override
    public final void onClick(View v) {
        // Only the close button is registered with this listener, so this branch is the only path
        // through onClick.
        if (v == closeButton) {
            dismiss();
        }
    }
}
