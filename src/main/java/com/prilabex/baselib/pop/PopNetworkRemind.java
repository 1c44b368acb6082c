/*
 * Shows a network-error popup with a close icon and a retry button, and reports each through
 * RetryCallback. Close dismisses the popup and then calls onClose. Retry leaves the popup open and
 * calls onRetry, so the callback decides when to hide it.
 */
package com.prilabex.baselib.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import views.ViewFinder;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopNetworkRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeView;
    public TextView retryView;
    /**
     * Set through this public field. When it is unset, close still dismisses the popup and retry
     * does nothing.
     */
    public RetryCallback retryCallback;

    public PopNetworkRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public PopNetworkRemind(Dialog dialog) {
        super(dialog);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.network_error);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            // ViewFinder.isFastClick drops rapid repeat taps on either view before any action
            // runs.
            if (ViewFinder.isFastClick(v)) return;
            dismiss();
            if (retryCallback != null) {
                retryCallback.onClose();
            }
        } else if (v == retryView) {
            if (ViewFinder.isFastClick(v)) return;
            if (retryCallback != null) {
                retryCallback.onRetry();
            }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        closeView = view.findViewById(R.id.close_dialog);
        closeView.setOnClickListener(this);
        retryView = view.findViewById(R.id.retry_network);
        retryView.setOnClickListener(this);
    }

    public interface RetryCallback {
        void onRetry();
        void onClose();
    }
}
