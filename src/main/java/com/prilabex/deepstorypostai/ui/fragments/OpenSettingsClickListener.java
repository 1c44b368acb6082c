/*
 * Click handler for a reminder popup in ChatRecordFragment. It dismisses the popup and opens the
 * system app-details settings screen for this package through the fragment's permissionLauncher.
 * The result then reaches that launcher's callback when the user comes back.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilabex.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final ChatRecordFragment fragment;
    public final PopReminder popup;
    public final Context context;

    public OpenSettingsClickListener(ChatRecordFragment fragment, PopReminder popup, Context context) {
        this.fragment = fragment;
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ChatRecordFragment chatFragment = this.fragment;
        BasePopupWindow popupWindow = this.popup;
        Context ctx = this.context;
        int code = ChatRecordFragment.DEFAULT_FLAG;

        // The popup is dismissed before the settings screen opens.
        popupWindow.dismiss();
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package URI built from the context's package name points the settings screen at this
        // app's own details page.
        settingsIntent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
        settingsIntent.putExtra("requestCode", 1001);
        chatFragment.permissionLauncher.launch(settingsIntent);
    }
}
