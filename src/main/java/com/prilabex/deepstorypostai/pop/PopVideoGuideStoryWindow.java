/*
 * Shows a story video guide overlay, without the popup fade, that closes when its guide layout is
 * tapped.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.RelativeLayout;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoGuideStoryWindow extends BasePopupWindow implements View.OnClickListener {

    public RelativeLayout guideLayout;

    public PopVideoGuideStoryWindow(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_story_guide);
    }

    @Override
    public void onClick(View view) {
        // The guide layout is the only view registered, so any tap on it closes the guide.
        if (view == guideLayout) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View parentView) {
        // Turns off the popup fade, as PopPublicTipWindow also does.
        setPopupFadeEnable(false);

        guideLayout = (RelativeLayout) parentView.findViewById(R.id.flou_view);
        guideLayout.setOnClickListener(this);
    }

}
