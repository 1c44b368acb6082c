package listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.prilabex.libaimusic.widgets.AiMusicEditWidget;

/**
 * Touching the words box of the music input hands the touch to the editor inside it, so a tap
 * anywhere in the box puts the caret there and opens the keyboard.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    public final AiMusicEditWidget widget;

    public ScrollTouchListener(AiMusicEditWidget widget) {
        this.widget = widget;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && widget.editText.isEnabled()) {
            widget.editText.requestFocus();
        }
        return false;
    }
}
