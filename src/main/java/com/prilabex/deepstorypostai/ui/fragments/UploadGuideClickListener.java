/*
 * Handles a tap on DrawingFragment's picture upload guide. It sets hadPicUploadGuide and saves the
 * user bean so the flag is persisted, hides the guide, then clicks the add-picture button so the
 * same tap goes on to adding a picture.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.view.View;

import com.prilabex.baselib.mgr.UserManage;

public final class UploadGuideClickListener implements View.OnClickListener {
    public final DrawingFragment owner;

    public UploadGuideClickListener(final DrawingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        UserManage.getUserBean().hadPicUploadGuide = true;
        UserManage.saveUserBean();
        this.owner.guideView.hide();
        this.owner.binding.addPictureButton.performClick();
    }
}
