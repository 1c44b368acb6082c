/*
 * One click handler with two behaviours chosen by type, so the caller must pass target, view and
 * payload objects that match that type. Type 0 takes a PicChatListAdapter, the refresh ImageView
 * and a chat entity, and asks the adapter's listener to resend the entity. Any other type takes a
 * ChatFragment2, a PopReminder and a Context. It dismisses the popup and opens this app's system
 * details page through the fragment's photoFragment launcher.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import views.ViewFinder;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.deepstorypostai.ui.fragments.ChatFragment2;

public class ActionClickListener2 implements View.OnClickListener {
    /**
     * Holds the refresh ImageView for type 0 and the PopReminder for any other type; it is cast in
     * onClick and a mismatch throws ClassCastException.
     */
    public final Object view;
    public final Object target;
    public final Object payload;
    public final int type;


    public ActionClickListener2(Object target, Object view, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.view = view;
        this.payload = payload;
    }


    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                PicChatListAdapter adapter = (PicChatListAdapter) target;
                ImageView btnCommenRefresh = (ImageView) view;
                ChatDialogueEntity entity = (ChatDialogueEntity) payload;
                // isFastClick checks taps on this same button; a tap judged too quick is only
                // logged and the resend is skipped.
                if (ViewFinder.isFastClick(btnCommenRefresh)) {
                    Log.d("wdc", "btnCommenRefresh_快速点击");
                } else {
                    // The adapter's listener is read at click time, so a listener that is null
                    // then makes the tap do nothing.
                    if (adapter.listener != null) {
                        adapter.listener.onResend(entity);
                    }
                }
                break;
            default:
                ChatFragment2 target1 = (ChatFragment2) target;
                PopReminder pop = (PopReminder) view;
                Context context = (Context) payload;
                // The popup is dismissed before the settings page is launched.
                pop.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI built from the payload Context's package name points the
                // settings screen at this app.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // requestCode 1001 travels only as an Intent extra; the result comes back through
                // the photoFragment launcher.
                intent.putExtra("requestCode", 1001);
                target1.photoFragment.launch(intent);
                break;
        }

    }
}
