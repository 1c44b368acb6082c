/*
 * A reminder popup built from pop_ppt_making_remind. Both its close icon and its check button
 * dismiss it, and only the check button then calls the optional MakingRemindCallback.
 */
package com.prilabex.libaippt.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.libaippt.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPPTMakingRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmText;
    public ImageView closeImage;

    public PopPPTMakingRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ppt_making_remind);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // onClick compares by identity against the fields bound in onViewCreated, so the close
        // icon falls through after dismissing.
        if (v == confirmText) {
            if (callback != null)
                callback.onClickCheck();
        }
    }

    @Override
    public void onViewCreated(View view) {
        confirmText = (TextView) view.findViewById(R.id.tv_click_check);
        closeImage = (ImageView) view.findViewById(R.id.img_pop_close);
        confirmText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public interface MakingRemindCallback {
        void onClickCheck();
    }

    /**
     * May stay null; a check tap then only dismisses.
     */
    public MakingRemindCallback callback;
}
