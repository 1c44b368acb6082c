/*
 * Turns a single tap on a ZoomImageView into a MessagePictureEvent with code 1001 and the picture
 * path, posted on the default EventBus; long presses are ignored.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import org.greenrobot.eventbus.EventBus;

import com.prilabex.baselib.entities.MessagePictureEvent;
import com.prilabex.deepstorypostai.widgets.ZoomImageView;

public final class PicturePreviewTapListener implements ZoomImageView.OnTapListener {
    public final String path;

    public PicturePreviewTapListener(String str) {
        path = str;
    }

    @Override
    public final void onSingleTap() {
        EventBus.getDefault().post(new MessagePictureEvent(1001, path));
    }

    @Override
    public final void onLongPress() {
    }
}
