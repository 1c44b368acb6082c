// Stand-in for the RollingText library (com.yy.mobile.rollingtextview; no registry here serves
// it): a TextView that shows its text; when the text changes, digits in the char order roll from
// the old to the new value over the animation (animator f), then the new text stands.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

public class RollingTextView extends TextView {
    /** Runs each roll; listeners added to it hear when the new text stands. */
    public final ValueAnimator f = ValueAnimator.ofFloat(0f, 1f);
    private CharSequence fromText = "";
    private CharSequence toText = "";
    private String charOrder = "";
    /** Kept as given; this stand-in rolls every digit the same way whatever the strategy. */
    private CharOrderStrategy charStrategy;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f.setDuration(750L);
        f.addUpdateListener(animation -> showRoll(animation.getAnimatedFraction()));
        toText = getText();
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    public void setAnimationDuration(long duration) {
        f.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        f.setInterpolator(interpolator);
    }

    /** Lets digits roll: adds 0-9 to the char order. */
    public void c() {
        if (!charOrder.contains("0123456789")) {
            charOrder += "0123456789";
        }
    }

    /** Brings a roll to its end at once (the new text stands and its listeners are told). */
    public static void a(ValueAnimator animator) {
        animator.end();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets the text before this class's fields exist.
        if (f == null) {
            super.setText(text, type);
            return;
        }
        CharSequence next = text == null ? "" : text;
        if (f.isRunning()) {
            // A running roll goes on to the new text (no cancel, so its end is reported once).
            toText = next;
            return;
        }
        fromText = getText();
        toText = next;
        f.start();
    }

    /** Shows toText with each char in the order between its old and new place by fraction. */
    private void showRoll(float fraction) {
        if (fraction >= 1f || charOrder.isEmpty()) {
            super.setText(toText, BufferType.NORMAL);
            return;
        }
        StringBuilder sb = new StringBuilder();
        int n = toText.length();
        int shift = fromText.length() - n;
        for (int i = 0; i < n; i++) {
            char to = toText.charAt(i);
            int j = i + shift;
            char from = j >= 0 && j < fromText.length() ? fromText.charAt(j) : charOrder.charAt(0);
            int a = charOrder.indexOf(from);
            int b = charOrder.indexOf(to);
            sb.append(a >= 0 && b >= 0 ? charOrder.charAt(Math.round(a + (b - a) * fraction)) : to);
        }
        super.setText(sb, BufferType.NORMAL);
    }
}
