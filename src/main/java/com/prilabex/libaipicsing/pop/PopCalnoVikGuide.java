package com.prilabex.libaipicsing.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.libaipicsing.CalnoVikMakeActivity;
import com.prilabex.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;
import sytevo.HomeTab;

/**
 * Shows what kind of photo sings well before the picker opens. "Don't remind again" is kept on
 * the user info, so the make page opens the picker directly next time.
 */
public class PopCalnoVikGuide extends BasePopupWindow implements View.OnClickListener {
    public TextView goText;
    public CheckBox notRemindBox;
    public ImageView closeImage;
    public OnGuideListener listener;

    public PopCalnoVikGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_sing_guide);
    }

    @Override
    public void onViewCreated(View view) {
        goText = view.findViewById(R.id.tv_guide_go);
        notRemindBox = view.findViewById(R.id.cb_not_remind);
        closeImage = view.findViewById(R.id.img_pop_close);
        goText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == goText) {
            if (notRemindBox.isChecked()) {
                UserManage.getUserBean().isNotRemindAiPsGuide = true;
                UserManage.saveUserBean();
            }
            // The listener is the make page, whose launcher takes the picked photo.
            CalnoVikMakeActivity activity = (CalnoVikMakeActivity) listener;
            SelectPictureActivity.callback = null;
            Intent intent = new Intent(activity, SelectPictureActivity.class);
            intent.putExtra("fun_key", HomeTab.AI_PIC_SING.id);
            activity.pickPictureLauncher.launch(intent);
        }
    }

    /** Has no methods: the listener is cast to CalnoVikMakeActivity. */
    public interface OnGuideListener {
    }
}
