/*
 * Popup explaining that a permission must be changed in system settings. The confirm button closes
 * it and opens this app's details page in system settings. The cancel button only closes it.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 权限设置说明：权限需在系统设置里开关，“去设置”打开本应用的系统设置页，“取消”关闭。
 */
public class PermissionSetReminder extends BasePopupWindow implements View.OnClickListener {

    /** The page that opened the reminder. */
    public interface PermissionSetCallback {
    }

    public final PermissionSetCallback callback;
    public TextView confirmButton;
    public TextView cancelButton;

    public PermissionSetReminder(Context context, PermissionSetCallback callback) {
        super(context);
        this.callback = callback;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_permission_set_reminder);
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.tv_correct);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs first for either button, so the popup is gone before the settings screen
        // starts.
        dismiss();
        if (v == confirmButton) {
            Context context = getContext();
            // A package: URI with this app's own package name makes the settings screen open this
            // app's details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
