/*
 * Reacts to layout changes for two owners chosen by kind. Kind 0 repositions the
 * StyledPlayerControlView's c1 while it is showing, once the view's size has changed. Any other
 * kind posts a task for the CarouselLayoutManager once any edge has moved.
 */
package app.ui.dialog;

import android.view.View;

import androidx.media3.ui.StyledPlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * 类：{@link LayoutChangeListener} 功能描述：布局改变监听器
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                StyledPlayerControlView view = (StyledPlayerControlView) target;
                // Only size is compared, not position. A view moved without resizing, e.g. left 0
                // to 10 and right 100 to 110 (width 100 both times), is not repositioned.
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    int i = StyledPlayerControlView.o1;
                    view.getClass();
                } else {
                    if (view.c1.isShowing()) {
                        view.q();
                        // With view width 500, c1 width 200 and e1 16, x is 284; y is negative, so
                        // the offset goes upward from v.
                        int x = view.getWidth() - view.c1.getWidth() - view.e1;
                        int y = -view.c1.getHeight() - view.e1;
                        view.c1.update(v, x, y, -1, -1);
                    }
                }
                break;
            }
            default: {
                CarouselLayoutManager mgr = (CarouselLayoutManager) target;
                mgr.getClass();
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // The work is posted to run later on the view's thread rather than inside this
                    // layout callback.
                    v.post(new androidx.activity.d_2(10, mgr));
                    break;
                }
                break;
            }
        }
    }
}
