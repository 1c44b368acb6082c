/*
 * Completion callback for the edge image written by SmearMosaicSaver; it passes the saved path to
 * the smear view's listener through onSmearAreaSaved, and does nothing when no listener is set.
 */
package com.prilabex.baselib.widgets;

import com.prilabex.baselib.utils.FileUtils;

public final class SmearPathCallback implements FileUtils.BitmapSaveCallback {
    public final AiBoxSmearImageView smearView;


    public SmearPathCallback(AiBoxSmearImageView smearView) {
        this.smearView = smearView;
    }

    @Override
    public final void onSaved(String imageSavePath) {
        AiBoxSmearImageView.OnSmearListener callback = smearView.smearListener;
        if (callback != null) {
            callback.onSmearAreaSaved(imageSavePath);
        }
    }
}
