package com.prilabex.libpicdance.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libpicdance.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows what kind of photo works before the picker opens. Going on marks the guide as seen for
 * today (the key the upload page reads), then hands over to the listener.
 */
public class PopChoicePicGuide extends BasePopupWindow implements View.OnClickListener {

    public TextView choiceText;
    public ImageView closeImage;
    public OnChoiceListener choiceListener;

    public PopChoicePicGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_dance_choice_guide);
    }

    @Override
    public void onViewCreated(View view) {
        choiceText = view.findViewById(R.id.tv_choice_pic);
        closeImage = view.findViewById(R.id.img_pop_close);
        choiceText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == choiceText) {
            AppPrefs.getPreferences().edit().putBoolean("pic_dance_hint_open_" + CommonUtils.todayDateInt(), true).apply();
            if (choiceListener != null) {
                choiceListener.openPicturePicker();
            }
        }
    }

    public interface OnChoiceListener {
        void openPicturePicker();
    }
}
