/*
 * Test popup for choosing an ad type and three flags that are written into UserManage's user bean.
 * onViewCreated looks up the views, attaches this object as the radio, checkbox and confirm
 * listener, then ticks all three boxes and saves switchAbTest as true. Radio changes set adType,
 * and the auto-switch box sets attributionType to 1 or 0. Confirm passes these to
 * UserManage.setAbTestInfo, stores attributionAdType and switchAbTest, saves, and dismisses. The
 * close view instead resets attributionAdType to 0 before dismissing.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopAiTypeTest extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    public TextView confirmButton;
    public RadioButton radioAdType2;
    public RadioButton radioAdType3;
    public RadioButton radioAdType4;
    public RadioButton radioAdType5;
    public RadioButton radioAdType6;
    public RadioButton radioAdType9;
    public RadioButton radioAdType10;
    public RadioButton radioAdType11;
    public RadioButton radioAdType12;
    public CheckBox autoSwitchCheckBox;
    public CheckBox attributionCheckBox;
    public RadioButton radioAdType13;
    public RadioButton radioAdType14;
    public RadioGroup adTypeGroup;
    public CheckBox switchAbTestCheckBox;

    /**
     * Defaults to 0 until a radio is chosen. A checkedId matching no button, such as -1 after the
     * group is cleared, leaves the previous value in place.
     */
    public int adType;
    /**
     * Only onCheckedChanged for the auto-switch box changes this value; it is 1 while that box is
     * ticked and 0 otherwise.
     */
    public int attributionType;

    public PopAiTypeTest(Context context) {
        super(context);
        // The popup's view is inflated from pop_ai_type_test at construction, so each field below
        // is set from that layout.
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_type_test);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView closeView = contentView.findViewById(R.id.close_view);
        adTypeGroup = contentView.findViewById(R.id.ad_type_group);
        radioAdType2 = contentView.findViewById(R.id.radio_ad_type_2);
        radioAdType3 = contentView.findViewById(R.id.radio_ad_type_3);
        radioAdType4 = contentView.findViewById(R.id.radio_ad_type_4);
        radioAdType5 = contentView.findViewById(R.id.radio_ad_type_5);
        radioAdType6 = contentView.findViewById(R.id.radio_ad_type_6);
        radioAdType9 = contentView.findViewById(R.id.radio_ad_type_9);
        radioAdType10 = contentView.findViewById(R.id.radio_ad_type_10);
        radioAdType11 = contentView.findViewById(R.id.radio_ad_type_11);
        radioAdType12 = contentView.findViewById(R.id.radio_ad_type_12);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        radioAdType13 = contentView.findViewById(R.id.radio_ad_type_13);
        radioAdType14 = contentView.findViewById(R.id.radio_ad_type_14);
        autoSwitchCheckBox = contentView.findViewById(R.id.cb_auto_change);
        attributionCheckBox = contentView.findViewById(R.id.cb_attribution);
        switchAbTestCheckBox = contentView.findViewById(R.id.cb_switch_ab_test);
        EditText promptEdit = contentView.findViewById(R.id.prompt_edit);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Closing discards the chosen ad type by storing 0 and saving, then dismisses
                // without calling setAbTestInfo.
                UserManage.getUserBean().attributionAdType = 0;
                UserManage.saveUserBean();
                PopAiTypeTest.this.dismiss();
            }
        });
        adTypeGroup.setOnCheckedChangeListener(this);
        autoSwitchCheckBox.setOnCheckedChangeListener(this);
        attributionCheckBox.setOnCheckedChangeListener(this);
        switchAbTestCheckBox.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(PopAiTypeTest.this);
        // These setChecked calls come after the listeners are attached, so any box that changes
        // state here also runs onCheckedChanged; for example, the auto-switch box moving to
        // checked sets attributionType to 1.
        autoSwitchCheckBox.setChecked(true);
        attributionCheckBox.setChecked(true);
        switchAbTestCheckBox.setChecked(true);
        // Stored explicitly because setChecked triggers the listener only when the state actually
        // changes, so the saved flag would not be set if the box started out ticked.
        UserManage.getUserBean().switchAbTest = true;
        UserManage.saveUserBean();
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio to its number, for example radio_ad_type_9 gives adType 9; there
        // are no buttons for 1, 7 or 8.
        if (checkedId == radioAdType2.getId()) {
            adType = 2;
        } else if (checkedId == radioAdType3.getId()) {
            adType = 3;
        } else if (checkedId == radioAdType4.getId()) {
            adType = 4;
        } else if (checkedId == radioAdType5.getId()) {
            adType = 5;
        } else if (checkedId == radioAdType6.getId()) {
            adType = 6;
        } else if (checkedId == radioAdType9.getId()) {
            adType = 9;
        } else if (checkedId == radioAdType10.getId()) {
            adType = 10;
        } else if (checkedId == radioAdType11.getId()) {
            adType = 11;
        } else if (checkedId == radioAdType12.getId()) {
            adType = 12;
        } else if (checkedId == radioAdType13.getId()) {
            adType = 13;
        } else if (checkedId == radioAdType14.getId()) {
            adType = 14;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == attributionCheckBox.getId()) {
            // the attribution checkbox is only read on confirm
        } else if (id == switchAbTestCheckBox.getId()) {
            // The A/B switch is saved immediately on every toggle, and again on confirm.
            UserManage.getUserBean().switchAbTest = isChecked;
            UserManage.saveUserBean();
        } else if (id == autoSwitchCheckBox.getId()) {
            if (isChecked) {
                attributionType = 1;
            } else {
                attributionType = 0;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // The attribution box is read only here, as 1 or 0, and passed as the second argument
            // to setAbTestInfo along with attributionType and 0.
            int data = attributionCheckBox.isChecked() ? 1 : 0;
            UserManage.setAbTestInfo(attributionType, data, 0);
            // Whatever adType holds is saved, so confirming with no radio chosen stores 0, the
            // same value the close view writes.
            UserManage.getUserBean().attributionAdType = adType;
            UserManage.saveUserBean();
            boolean open = switchAbTestCheckBox.isChecked();
            UserManage.getUserBean().switchAbTest = open;
            UserManage.saveUserBean();
            int data2 = switchAbTestCheckBox.isChecked() ? 1 : 0;
            dismiss();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true without calling dismiss, so the back key does not close the popup; it
        // closes through the close view or confirm.
        return true;
    }
}
