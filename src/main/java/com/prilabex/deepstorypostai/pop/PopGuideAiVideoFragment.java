/*
 * A guide popup that inflates its own layout in the constructor and, once BasePopupWindow passes
 * the content view to onViewCreated, registers itself as the click listener of the confirm and
 * skip buttons.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.prilabex.deepstorypostai.R;

import razerdp.basepopup.BasePopupWindow;

public class PopGuideAiVideoFragment extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView skipButton;


    public PopGuideAiVideoFragment(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_frame_guide_ai_video);
    }

    /**
     * Only the confirm and skip buttons are stored in fields and wired to this popup.
     */
    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(2131364217);
        LinearLayoutCompat guideLayout = contentView.findViewById(R.id.tv_guide_layout);
        skipButton = contentView.findViewById(R.id.tv_skip);
        confirmButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {

    }
}
