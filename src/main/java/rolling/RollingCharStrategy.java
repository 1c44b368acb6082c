package rolling;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

/**
 * A RollingTextView strategy that rolls each changed character to its new value (the text view's
 * own rolling), as the VIP page's price card uses it.
 */
public final class RollingCharStrategy implements CharOrderStrategy {
}
