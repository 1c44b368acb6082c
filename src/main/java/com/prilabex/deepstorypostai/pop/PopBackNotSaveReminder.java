/*
 * Asks before leaving without saving. Cancel and confirm both only dismiss, and the checkbox
 * stores a no-remind preference in the user bean.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopBackNotSaveReminder extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public TextView cancelView;
    public TextView confirmView;
    public CheckBox noRemindCheck;

    public PopBackNotSaveReminder(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_back_not_save_reminder);
    }

    @Override
    public final void onViewCreated(View anchor) {
        TextView title = (TextView) anchor.findViewById(R.id.title);
        cancelView = (TextView) anchor.findViewById(R.id.cancelView);
        confirmView = (TextView) anchor.findViewById(R.id.confirmView);
        noRemindCheck = (CheckBox) anchor.findViewById(R.id.noRemindCheck);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        noRemindCheck.setOnCheckedChangeListener(this);
    }

    /**
     * The two buttons are handled the same way, and this class keeps no record of which one was
     * pressed.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserManage.getUserBean().hadBackNotSaveNoRemind = isChecked;
        UserManage.saveUserBean();
    }
}
