/*
 * Asks once for consent to use a function, in a popup that neither an outside tap nor back can
 * close, so only its two buttons end it. Agreeing sets hadFuncUsePerm on the user bean, saves the
 * bean, then runs permissionCallback. Disagreeing only dismisses and leaves the flag as it was.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;

import razerdp.basepopup.BasePopupWindow;

/**
 * 一次性的功能使用授权（部分渠道要求）：同意后记下 hadFuncUsePerm，之后不再询问，并继续原来的操作；
 * 不同意则只关闭。
 */
public class PopFuncUsePerm extends BasePopupWindow implements View.OnClickListener {

    /** Told when the user agreed, so the held-back action can go on. */
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public TextView agreeButton;
    public TextView disagreeButton;
    /**
     * Optional; when it is null, agreeing still stores the flag but starts no follow-up action.
     */
    public PermissionCallback permissionCallback;

    public PopFuncUsePerm(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_func_use_perm);
    }

    @Override
    public void onViewCreated(View contentView) {
        agreeButton = contentView.findViewById(R.id.tv_protocol_agree);
        disagreeButton = contentView.findViewById(R.id.tv_protocol_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dismiss happens before the flag is saved and before the callback, so the held-back
        // action starts with the popup already gone.
        dismiss();
        if (v == agreeButton) {
            UserManage.getUserBean().hadFuncUsePerm = true;
            UserManage.saveUserBean();
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        }
    }
}
