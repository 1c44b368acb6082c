/*
 * Click handler that collapses or expands a ConstraintLayout Group and rotates an arrow to match.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class ExpandToggleClickListener implements View.OnClickListener {

    public final ImageView arrow;
    public final Group contentGroup;

    public ExpandToggleClickListener(ImageView arrow, Group contentGroup) {
        this.arrow = arrow;
        this.contentGroup = contentGroup;
    }

    @Override
    public final void onClick(View v) {
        // Rotation 0 marks the expanded state: a click turns the arrow to 180 and hides the group,
        // and any other rotation is reset to 0 and the group shown.
        if (arrow.getRotation() == 0) {
            arrow.setRotation(180);
            contentGroup.setVisibility(View.GONE);
        } else {
            arrow.setRotation(0);
            contentGroup.setVisibility(View.VISIBLE);
        }
    }
}
