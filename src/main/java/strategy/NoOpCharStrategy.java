package strategy;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

/**
 * A RollingTextView strategy that shows the new text at once, without rolling.
 */
public final class NoOpCharStrategy implements CharOrderStrategy {
}
