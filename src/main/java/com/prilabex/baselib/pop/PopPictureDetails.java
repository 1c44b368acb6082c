/*
 * Shows a picture enlarged in a popup over a dimmed background that outside taps and back presses
 * can close. Callers put a file path in ratio and then call showPopupWindow. If the file exists,
 * its aspect ratio chooses the image view's width before the popup appears. Any click routed to
 * this listener, including the close button, dismisses the popup.
 */
package com.prilabex.baselib.pop;

import app.callbacks.StartupHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.k_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopPictureDetails extends BasePopupWindow implements View.OnClickListener {


    public ImageView closeButton;
    public ImageView imageView;

    public String ratio;
    public static final int defaultMode = 0;

    public PopPictureDetails(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        setOutSideDismiss(true);
        setBackPressEnable(true);
        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
    }


    @Override
    public void onClick(View v) {

        dismiss();

    }

    @Override
    public void showPopupWindow() {

        // A null or empty ratio skips both the resizing and the posted task, leaving the width as
        // the layout defines it.
        if (!TextUtils.isEmpty(ratio)) {

            Context con = getContext();
            View view = imageView;
            String url = ratio;
            if(StartupHelper.fileExists(url)){
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only "9:16" gets the dp_250 width. Every other result, listed or not, gets
                // dp_300, so a 9:16 portrait image is drawn narrower than the rest.
                String aspectRatio = CommonUtils.getAspectRatio(url);

                if (aspectRatio.equals("9:16")) {
                    layoutParams.width = con.getResources().getDimensionPixelSize(R.dimen.dp_250);
                } else if (aspectRatio.equals("4:3")) {
                    layoutParams.width = con.getResources().getDimensionPixelSize(R.dimen.dp_300);
                } else if (aspectRatio.equals("3:4")) {
                    layoutParams.width = con.getResources().getDimensionPixelSize(R.dimen.dp_300);
                } else if (aspectRatio.equals("16:9")) {
                    layoutParams.width = con.getResources().getDimensionPixelSize(R.dimen.dp_300);
                } else {
                    layoutParams.width = con.getResources().getDimensionPixelSize(R.dimen.dp_300);
                }
                view.setLayoutParams(layoutParams);
            }

            // The task is posted to the image view, so it runs later on the UI thread, after this
            // method and the show call below have returned.
            imageView.post(new k_2(18,this));
        }

        // The width is set before super.showPopupWindow() runs.
        super.showPopupWindow();
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        ConstraintLayout container = contentView.findViewById(R.id.pop_container);
        imageView = contentView.findViewById(R.id.img_show);

        closeButton.setOnClickListener(this);

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_picture_detail);
    }
}
