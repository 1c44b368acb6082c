package app.handlers;

import android.view.View;

/**
 * Does nothing when clicked. Attaching it still makes the view clickable.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
