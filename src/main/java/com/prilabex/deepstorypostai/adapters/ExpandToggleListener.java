/*
 * Click handler that toggles a collapsible section, using the arrow's rotation as its only state.
 * At 0 the section counts as expanded, so a click turns the arrow to 180 and hides the group; any
 * other angle expands it again.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class ExpandToggleListener implements View.OnClickListener {
    public final ImageView arrow;
    public final Group content;

    public ExpandToggleListener(ImageView arrow, Group content) {
        this.arrow = arrow;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        if (arrow.getRotation() == 0) {
            // 折叠
            arrow.setRotation(180f);
            content.setVisibility(View.GONE);
        } else {
            // 展开
            arrow.setRotation(0f);
            content.setVisibility(View.VISIBLE);
        }
    }
}
